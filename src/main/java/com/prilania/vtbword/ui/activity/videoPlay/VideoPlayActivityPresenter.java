/*
 * Loads a playlist and a recommendation list from a remote video service, resolves the current
 * video, fetches its stream address and records watch history and favourites in the local DAO.
 * takeView stores the intent extras and calls init. init sends the recommendation request and,
 * when a playlist id is known, a playlist request; the playlist response picks the current video
 * and then calls play and showVideo. selectVideo changes only the current video, while
 * changeVideoInfo replaces the playlist and reruns init. Results arrive on the main thread and
 * reach the view only while mView is set, between takeView and dropView.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvadex.module_user.net.RetrofitUtils;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.net.VideoFileService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import retrofit2.Retrofit;

public class VideoPlayActivityPresenter extends VideoPlayActivityContract.Presenter {
    private static final String TAG = VideoPlayActivityPresenter.class.getSimpleName();
    private VideoPlayActivityContract.View mView;
    /**
     * mPid is the playlist to load, mVid an optional video to start with, and mPosition the
     * fallback index into that playlist.
     */
    private String mPid;
    private String mVid = "";
    private int mPosition;
    private List<VideoModel> videos = new ArrayList<>();
    private VideoModel video;
    // Set when the user toggles the favourite, so showVideo's stored state does not overwrite it.
    private volatile boolean shouChanged;
    /**
     * init and play build a new Retrofit from this base URL on every call.
     */
    public static String baseVideoUrl = "http://video.example/";
    public VideoPlayActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(VideoPlayActivityContract.View view, Bundle data) {
        mView = view;
        // Without extras, mPid stays null, so init loads only recommendations and nothing plays.
        if (data != null) {
            mPid = data.getString("pid");
            mPosition = data.getInt("position", 0);
            mVid = data.getString("vid", "");
        }
        init();
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    /**
     * Picks one of 13 fixed playlist ids at random. If it equals the current mPid, the next entry
     * is used, wrapping from the last entry to the first: a random index of 12 that matches moves
     * to 13 and wraps to 0.
     */
    private String getTuijianPID() {
        List<String> ids = new ArrayList<>();
        ids.add("iqy_a_19rrh8nkvx");
        ids.add("iqy_a_19rrgjdlb5");
        ids.add("iqy_a_19rrh9sfpx");
        ids.add("iqy_a_19rrgi60od");
        ids.add("iqy_a_19rrgieffh");
        ids.add("iqy_a_19rrgjdaol");
        ids.add("iqy_a_19rrgi8h4x");
        ids.add("iqy_a_19rrh5ma3d");
        ids.add("iqy_a_19rrha0781");
        ids.add("iqy_a_19rrgjed6t");
        ids.add("iqy_a_19rrgi80k9");
        ids.add("iqy_playlist549515102");
        ids.add("iqy_a_19rrgjd6md");
        Random rand = new Random();
        int index = rand.nextInt(ids.size());
        String pid = ids.get(index);
        // 推荐列表避开当前播放的列表
        if (pid.equals(mPid)) {
            index++ ;
            if (index >= ids.size()){
                index = 0;
            }
            pid = ids.get(index);
        }
        return pid;
    }

    private void init() {
        Retrofit retrofit = RetrofitUtils.getBaseRetrofitBuilder(baseVideoUrl).build();
        VideoFileService videoFileService = retrofit.create(VideoFileService.class);
        // The recommendation request is sent whether or not a playlist id is known. Its failures
        // show nothing.
        videoFileService.getVideoList(getTuijianPID(), 1, 999).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Clears the playlist list as soon as this request starts; the playlist
                        // response below refills it.
                        videos.clear();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (mView != null) {
                            List<VideoModel> list = parseVideoResponeJsonData(jsonObject);
                            mView.showTuijian(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // With no playlist id there is nothing to play, so only the recommendations are requested.
        if (mPid == null) {
            return;
        }
        videoFileService.getVideoList(mPid, 1, 999).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        List<VideoModel> list = parseVideoResponeJsonData(jsonObject);
                        videos.clear();
                        videos.addAll(list);
                        // A video is chosen only when mPosition is a valid index. A matching vid
                        // takes precedence; otherwise the item at mPosition is used. With ten
                        // items, mPosition 3 and mVid found at index 5, the item at index 5 plays.
                        if (mPosition >= 0 && mPosition < videos.size()) {
                            if (mVid != null && mVid.length() > 0) {
                                for (VideoModel v : videos) {
                                    if (mVid.equals(v.vid)) {
                                        video = v;
                                        break;
                                    }
                                }
                                if (video == null) {
                                    video = videos.get(mPosition);
                                }
                            } else {
                                video = videos.get(mPosition);
                            }
                        }
                        if (mView != null) {
                            mView.showXuanji(videos, mPosition);
                        }
                        // Both calls return at once when no video has been resolved.
                        play();
                        showVideo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showMessage("加载视频失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resolves the current video's stream in two steps: the service returns a path, and the media
     * cache server turns it into the URL that is actually played.
     */
    private void play() {
        if (video == null) {
            return;
        }

        Retrofit retrofit = RetrofitUtils.getBaseRetrofitBuilder(baseVideoUrl).build();
        VideoFileService videoFileService = retrofit.create(VideoFileService.class);

        videoFileService.getVideo(video.vid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only code 200 starts playback. Any other code, or none, tells the user.
                        if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200){
                            // On code 200, data holds the stream path as a plain string.
                            String path = jsonObject.get("data").getAsString();


                            String proxyUrl = mediaCacheManager.getServer().getProxyUrl(path);
                            if (mView != null) {
                                mView.playVideo(proxyUrl);
                            }
                        } else if (mView != null) {
                            mView.showMessage("播放视频失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showMessage("播放视频失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void selectVideo(VideoModel video) {
        // mPosition is left unchanged; only the current video and its playback change.
        this.video = video;
        play();
        showVideo();
    }

    @Override
    public void changeShoucang() {
        // Toggles isShou between 1 and 0; any value other than 1 becomes 1. Only favouriting sets
        // a new shouTime, so unfavouriting keeps the old time.
        if (video == null) {
            return;
        }
        // Set before the write is scheduled, so a showVideo read still pending on the io thread
        // keeps this toggle instead of the stored state.
        shouChanged = true;
        if (video.isShou == 1) {
            video.isShou = 0;
        } else {
            video.isShou = 1;
            video.shouTime = Calendar.getInstance().getTimeInMillis();
        }
        Log.d(TAG, "changeShoucang status:" + video.isShou);
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The DAO write runs on an io thread. The view is refreshed on the main thread
                // only after it succeeds.
                videoModelDao.insert(video);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mView != null) {
                            mView.showVideoInfo(video);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    void changeVideoInfo(VideoModel obj, int position) {
        // Switches to the chosen recommendation's playlist and reloads both lists, playing it.
        mPid = obj.pid;
        // position is the item's index in the recommendation list. In init it serves only as the
        // fallback index into the new playlist when obj.vid is not found there.
        mPosition = position;
        mVid = obj.vid;
        init();
    }

    /**
     * Marks the current video as watched with the current time, keeps the favourite state already
     * stored for it, writes it to the DAO on an io thread and then refreshes the view.
     */
    private void showVideo() {
        if (video == null) {
            return;
        }
        // Reset before the work is posted, so only toggles made after this point stop the stored
        // state from being restored.
        shouChanged = false;
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The stored favourite state is read before the insert. Otherwise the in-memory
                // model would overwrite it with its own values. A toggle made meanwhile wins.
                VideoModel v = videoModelDao.query(video.vid);
                if (v != null && !shouChanged) {
                    video.isShou = v.isShou;
                    video.shouTime = v.shouTime;
                }
                // The history flag and time are updated every time a video is shown, including
                // repeats.
                video.isLishi = 1;
                video.lishiTime = Calendar.getInstance().getTimeInMillis();
                videoModelDao.insert(video);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mView != null) {
                            mView.showVideoInfo(video);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one VideoModel per entry of data.search_lists. A code other than 200 yields an empty
     * list.
     */
    private List<VideoModel> parseVideoResponeJsonData(JsonObject jsonObject) {
        List<VideoModel> list = new ArrayList<>();
        if (jsonObject.get("code").getAsInt() == 200){
            // 成功响应
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            JsonArray searchLists = data.get("search_lists").getAsJsonArray();
            for (int i = 0; i < searchLists.size(); i++) {
                JsonObject item = searchLists.get(i).getAsJsonObject();
                VideoModel video = new VideoModel();
                video.vid = item.get("vid").getAsString();
                video.pid = item.get("pid").getAsString();
                video.title = item.get("desc").getAsString();
                // The desc field is preferred as the display title; an empty desc falls back to
                // the title field.
                if (TextUtils.isEmpty(video.title)){
                    video.title = item.get("title").getAsString();
                }
                video.image = item.get("img").getAsString();
                // index keeps the raw title field, and duration keeps the badge text.
                video.index = item.get("title").getAsString();
                video.duration = item.get("badge").getAsString();
                video.position = i;
                // nextInt(5000) returns 0 to 4999, so the shown count ranges from 3000 to 7999 and
                // changes on each parse.
                video.watched = new Random().nextInt(5000) + 3000;
                list.add(video);
            }
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Loads and removes video records for one list chosen by type, running database work on an RxJava
 * io thread and delivering results on the Android main thread. takeView stores the view and starts
 * the load. deleteVideoModel writes the given models back with their list flag cleared, then tells
 * the view which models went away. Every callback checks the stored view for null, because
 * dropView clears it and a background job may finish after the activity is destroyed.
 */
package com.prilania.vtbword.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilania.vtbword.model.entity.VideoModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class VideoRecordActivityPresenter extends VideoRecordActivityContract.Presenter {

    private static String TAG = VideoRecordActivityPresenter.class.getSimpleName();

    private VideoRecordActivityContract.View view;
    /**
     * When loading, 1 queries queryShoucang and any other value queryLishi; when deleting, 0
     * clears isLishi and any other value clears isShou.
     */
    private int type = 0;

    public VideoRecordActivityPresenter(Context context,int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void takeView(VideoRecordActivityContract.View view, Bundle extra) {
        this.view = view;

        loadDataFromDB();
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void pauseView() {

    }

    private void loadDataFromDB() {
        // The single item only triggers the chain: subscribeOn moves the query in map onto an io
        // thread, and observeOn brings the list back to the main thread for showData.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> apply(Integer integer) throws Exception {
                        Log.i(TAG, Thread.currentThread().getName());
                        if(type == 1){
                            return videoModelDao.queryShoucang();
                        }else {
                            return videoModelDao.queryLishi();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VideoModel> videoModels) {
                        if (view != null) {
                            view.showData(videoModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing query is reported as a message and the list is left as it was.
                        if (view != null) {
                            view.showMessage("加载记录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete");
                    }
                });
    }

    @Override
    public void deleteVideoModel(List<VideoModel> deleteModels) {
        // doOnNext runs the writes on the io thread chosen by subscribeOn; only if they succeed
        // does onNext reach the view on the main thread, otherwise onError does.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        // Records are not removed from the database: each one has the current
                        // list's flag set to 0 and is written back through insert.
                        for(VideoModel videoModel:deleteModels){
                            if(type == 0) {
                                videoModel.isLishi = 0;
                            }else{
                                videoModel.isShou = 0;
                            }
                        }
                        videoModelDao.insert(deleteModels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // Called on the subscribing thread before any work starts, so the loading
                    // indicator appears at once.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showLoading("正在删除");
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (view != null) {
                            // The same list that was passed in is handed back, so the view removes
                            // exactly those items.
                            view.showDataWithDeleteModels(deleteModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage("删除记录出错，请重试");
                        }
                    }

                    // The loading indicator is closed either here after success or in onError
                    // after a failure.
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.cancelLoading();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

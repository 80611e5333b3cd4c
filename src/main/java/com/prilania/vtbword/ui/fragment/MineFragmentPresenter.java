/*
 * Feeds the screen its cache size and record list. takeView stores the view, starts loadDataFromDB
 * and reads the cache size, while resumeView only reloads. dropView nulls the view, and every
 * callback checks view != null, so results that arrive later are dropped. Cache reads and clears
 * call MediaCacheManager on the caller's thread. Record loading runs two RxJava chains that map on
 * the io scheduler and deliver their results on the main thread.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.util.cache.MediaCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentPresenter extends MineFragmentContract.Presenter {
    private static String TAG = "MineFragmentPresenter";

    private MineFragmentContract.View view;

    /**
     * Stops loadDataFromDB from starting while a load is running: it is set before subscribing and
     * cleared in onComplete.
     */
    private boolean isLoading = false;

    public MineFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    void getCacheFileSize() {
        // The raw size from MediaCacheManager is turned into a display string by getFormatSize
        // before it is passed to the view.
        String fileSize = MediaCacheManager.getFormatSize(MediaCacheManager.getInstance(context).getCacheSize());
        Log.d(TAG, "getCacheFileSize fileSize:" + fileSize);
        if (view != null) {
            view.showCacheFileSize(fileSize);
        }
    }

    @Override
    void clearCacheFileSize() {
        // After clearing, it reports the fixed text "0 KB" instead of measuring the cache again.
        MediaCacheManager.getInstance(context).clear();
        if (view != null) {
            view.showCacheFileSize("0 KB");
        }
    }

    @Override
    public void takeView(MineFragmentContract.View view, Bundle arguments) {
        this.view = view;
        // Starts the asynchronous record load first, then reads the cache size right away on this
        // thread.
        loadDataFromDB();
        //获取缓存文件大小
        getCacheFileSize();
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {
        loadDataFromDB();
    }

    private void loadDataFromDB() {
        // A call while isLoading is true returns at once, so repeated resumes do not stack up
        // loads.
        if (isLoading) {
            return;
        }
        Log.i(TAG, "start loadDataFromDB");
        isLoading = true;
        // just(1) emits a single item, and map runs on an io thread, returning a new empty list.
        // observeOn then delivers onNext and onComplete on the main thread, so showRecordInfo
        // touches the UI there.
        Observable.just(1).subscribeOn(Schedulers.io()).map(new Function<Integer, List<VideoModel>>() {
            @Override
            public List<VideoModel> apply(Integer integer) throws Exception {
                Log.i(TAG, Thread.currentThread().getName());
                return new ArrayList<>();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VideoModel> data) {
                if (view != null) {
                    view.showRecordInfo(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete 0");
                isLoading = false;
            }
        });

        // Same shape as the first chain, but its onNext does nothing with the list; only its
        // onComplete acts, by clearing isLoading.
        Observable.just(1).subscribeOn(Schedulers.io()).map(new Function<Integer, List<VideoModel>>() {
            @Override
            public List<VideoModel> apply(Integer integer) throws Exception {
                Log.i(TAG, Thread.currentThread().getName());
                return new ArrayList<>();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VideoModel> data) {
            }
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete 1");
                isLoading = false;
            }
        });
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Holds the splash view between takeView and dropView. On request it prepares a directory on an
 * I/O thread, then tells the view to continue on the main thread. The resume, pause and activity
 * result hooks do nothing. Because dropView clears the view, setup that ends after the activity is
 * destroyed stops quietly in toNext.
 */
package com.prilania.vtbword.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class SplashActivityPresenter extends SplashActivityContract.Presenter {

    private static final String TAG = "SplashActivityPresenter";

    /**
     * Set by takeView and cleared by dropView; null means there is no view to notify.
     */
    private SplashActivityContract.View view;

    public SplashActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(SplashActivityContract.View view, Bundle data) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void resumeView() {
    }

    @Override
    public void pauseView() {
    }

    @Override
    void initWithPermissions() {
        // Observable.just emits a single item, so the file step runs once on an I/O thread and
        // onNext then runs once on the main thread.
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

                // 读取excel模板资源并确保文件目录存在
                context.getAssets().list("myljb/excel_template");

                File myFile = new File(context.getFilesDir(), "excel_template");

                // The parent of filesDir/excel_template is filesDir itself, so this makes sure the
                // app's files directory exists.
                File file = new File(myFile.getParentFile().getAbsolutePath());

                if (!file.exists() || !file.isDirectory()) {
                    // 创建文件夹
                    file.mkdirs();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Runs only after the file step finishes without throwing; toNext forwards
                        // to toMain only while a view is still attached.
                        toNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void toNext() {
        if (view != null) {
            view.toMain();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

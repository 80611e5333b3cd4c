/*
 * Presenter base for screens that work with WPS files. updateModelInfo asks the WPS service for
 * the current state of one file. On a success code it sets the file type from the download URL,
 * stores the model in the local database and passes it to updateWpsFile, which subclasses override
 * to refresh their views. Network work runs on the io scheduler and results arrive on the main
 * thread. The database write runs as its own io task, so it may still be pending when
 * updateWpsFile is called.
 */
package com.prilania.vtbword.ui;

import android.content.Context;
import android.util.Log;

import com.okoj.excel_lib_rary.Dao.WpsFileModelDao;
import com.okoj.excel_lib_rary.data.WpsService;
import com.okoj.excel_lib_rary.data.entity.Result;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.database.WpsFileModelDatabase;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.util.VTBStrintUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * WPS 文件相关界面的Presenter
 */
public abstract class WpsFilePresenter<T extends BaseView> extends BasePresenter<T>{

    private String TAG = WpsFileModel.class.getSimpleName();

    protected WpsService wpsService;

    /**
     * Hides the base class field of the same name; this constructor fills it from the same
     * database singleton.
     */
    protected WpsFileModelDao wpsFileModelDao;

    public WpsFilePresenter(Context context) {
        super(context);
        wpsService = WpsClient.getInstance().wpsService();
        wpsFileModelDao = WpsFileModelDatabase.getInstance(context).wpsFileModelDao();
    }

    /**
     * 获取单个文件的最新信息并更新
     */
    public void updateModelInfo(final WpsFileModel model){
        // Does nothing for a null model or when no user info is stored, since the request needs
        // the user's token.
        if (model == null){
            return;
        }
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity == null){
            return;
        }
        wpsService.getNewFile(userInfoEntity.getToken(),model.getId(),WpsClient.getAppConfig().getAppid(),1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WpsFileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<WpsFileModel> modelResult) {
                        // Only a code of 0 counts as success; other codes, like errors reaching
                        // onError, leave the stored copy unchanged.
                        if (modelResult.getCode() == 0){
                            WpsFileModel newModel = modelResult.getData();
                            newModel.setFileType(VTBStrintUtils.getModelType(newModel.download_url));
                            updateFileToDB(newModel);
                            updateWpsFile(newModel);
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
     * Hook called on the main thread after a fresh model arrives; here it only logs.
     */
    public void updateWpsFile(WpsFileModel model){
        Log.d(TAG,"updateWpsFile");
    }

    /**
     * 更新 当前存储的文件信息
     */
    private void updateFileToDB(WpsFileModel model){
        // Wraps the blocking insert in a one-item stream so it runs on the io scheduler instead of
        // the main thread.
        Observable.just(1).doOnNext( i -> {
            wpsFileModelDao.insert(model);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.d(TAG,"updateModelInfo finish");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

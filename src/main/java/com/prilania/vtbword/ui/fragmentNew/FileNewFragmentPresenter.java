/*
 * Loads the signed-in user's document list for a fragment view, reading the local database first
 * and asking the server only when no rows are stored, and also shares and deletes those documents.
 * takeView stores the view and starts a load, resumeView starts another, and pauseView clears
 * isRequestServer so the next resume may query again. Database and network work runs on the RxJava
 * io scheduler, and results come back on the main thread, where they are pushed into the stored
 * view. The DAO, the service and context used here are inherited from the contract's Presenter
 * base class.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.okoj.excel_lib_rary.data.entity.Result;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.oss.OssDownloadListener;
import com.okoj.excel_lib_rary.oss.OssManager;
import com.viterbi.common.utils.VtbShareUtils;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.VTBStrintUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileNewFragmentPresenter extends FileNewFragmentContract.Presenter {
    private  String  TAG = FileNewFragmentPresenter.class.getSimpleName();
    private   FileNewFragmentContract.View  mView;
    private Activity mActivity;
    /**
     * Set when a database load starts; while true, loadWpsFile returns at once, so repeated
     * takeView or resumeView calls don't start parallel queries.
     */
    private   boolean   isRequestServer = false;
    /**
     * Written by the database query on the io thread and read in onNext on the main thread; onNext
     * runs only after doOnNext has finished, so the read sees the query's result.
     */
    private List<WpsFileModel> list;

    /**
     * The Activity is kept separately because the download callbacks use runOnUiThread and sharing
     * needs an Activity.
     */
    public FileNewFragmentPresenter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public void takeView(FileNewFragmentContract.View view, Bundle arguments) {
        // The view must be stored before loadWpsFile, because every load result is delivered
        // through mView; arguments are not read.
        mView  = view;
        loadWpsFile();
    }

    @Override
    public void dropView() {
    }

    @Override
    public void pauseView() {
        // Lets the next resumeView load the files again.
        isRequestServer = false;
    }

    @Override
    public void resumeView() {
        //手动更新文件
        loadWpsFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void updateWpsFile(WpsFileModel model) {
        // The base class handles the model first, then the single changed entry is refreshed in
        // the view instead of reloading the whole list.
        super.updateWpsFile(model);
        if(mView != null) {
            mView.updateFileInfo(model);
        }
    }

    private void loadWpsFile() {
        Log.d(TAG, "load Wps File");
        //如果是未登录，显示空列表
        if(UserInfoUtils.getInstance().getUserInfoEntity() == null) {
            if(mView != null) {
                mView.showWpsFileInfo(new ArrayList<>());
            }
            return;
        }

        // The login check comes first, so logged-out calls never set this flag. Once set, only
        // pauseView clears it, so later calls return here until the screen has paused, and the
        // resumeView after a pause loads again.
        if( isRequestServer) {
            return ;
        }
        isRequestServer = true;
        Log.i(TAG, "loadWpsFile");
        // just(1) is a single-item trigger: subscribeOn moves the query in doOnNext onto the io
        // scheduler, and observeOn returns onNext to the main thread so it may touch the view.
        Observable.just(1).doOnNext(integer -> {
            //search data from db
            list = wpsFileModelDao.queryAll();
            Log.i(TAG, Thread.currentThread().getName());
            Log.i(TAG, "search model from db finish:" + list.size());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe");
            }

            @Override
            public void onNext(Integer integer) {
                Log.i(TAG, "loadWpsFile onNext:");
                //数据库没有记录时从服务器获取
                if( list == null || list.size() <= 0) {
                    // An empty or null table sends the request to the server, whose result is
                    // written back by saveModelToDB, so later loads are served from the database.
                    loadWpsFileFromServer();
                }else{
                    if(mView != null) {
                        mView.showWpsFileInfo(list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logged; isRequestServer stays true, so no new load happens until pauseView
                // clears it.
                Log.d(TAG, "onError Msg:" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete");
            }
        });
    }



    @Override
    void shareFileToOtherAPP(ShareType type, WpsFileModel model) {
        //把文件加载到本地路径
        if(model.local_file_path == null || model.local_file_path.isEmpty()) {
            // No local path was ever recorded for this model, so it must be fetched before
            // sharing.
            downloadFileToShare(type, model);
        }else{
            File f = new File(model.local_file_path);
            if(f.exists()) {
                shareFileToOtherApp(type, model.local_file_path);
            }else{
                // A path is recorded but the file no longer exists on disk, so it is downloaded
                // again rather than sharing a missing file.
                downloadFileToShare(type, model);
            }
        }
    }

    private void downloadFileToShare(ShareType type, WpsFileModel model) {
        String  downloadFolder = FileManager.getInstance(context).getWps_down_load_path();
        String  localFilePath = downloadFolder + model.name;
        if(mView != null) {
            mView.showLoading("正在加载文件");
        }
        //如果没有本类型的后缀，加上本类型的后缀（xlsx、pptx，其余docx）
        String ext = "s".equals(model.getFileType()) ? ".xlsx" : "p".equals(model.getFileType()) ? ".pptx" : ".docx";
        if(!VTBStrintUtils.getModelType(localFilePath).equals(VTBStrintUtils.getModelType(ext))) {
            localFilePath += ext;
        }
        // The model's name comes from the server and may contain segments such as "../x"; after
        // canonical resolution such a path can land outside the download folder, and then the
        // download is refused before any request starts.
        if(!isInsideFolder(downloadFolder, localFilePath)) {
            if(mView != null) {
                mView.cancelLoading();
                mView.showMessage("加载文件失败");
            }
            return;
        }
        Log.d(TAG, "shareFileToOtherAPP download:" + model.download_url + " localFilePath:" + localFilePath);
        // Both callbacks go through runOnUiThread because they touch the view; the share uses the
        // path reported by the listener, not localFilePath.
        OssManager.getInstance().downloadWps(localFilePath, model.download_url, new OssDownloadListener() {
            @Override
            public void success(String filePath) {
               //下载完成后
                mActivity.runOnUiThread(()->{
                    if(mView != null) {
                        mView.cancelLoading();
                    }
                    shareFileToOtherApp(type, filePath);
                });
            }

            @Override
            public void failure(Exception e) {
                mActivity.runOnUiThread(()->{
                    if(mView != null) {
                        mView.cancelLoading();
                        mView.showMessage("加载文件失败");
                    }
                });
            }
        });

    }

    /**
     * Canonical paths resolve "." and ".." segments before comparing. The trailing separator stops
     * a sibling such as "/d/down2/a" matching the folder "/d/down", and the folder path itself
     * returns false. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //分享文件到其他APP
    public void shareFileToOtherApp(ShareType type, String filePath) {
        // The type argument is not read; every share goes through the same fixed authority string.
        VtbShareUtils.shareFile(mActivity, "com.zjy.wordzz.fileprovider",filePath);
    }

    private void loadWpsFileFromServer() {
        UserInfoEntity userInfoEntity  = UserInfoUtils.getInstance().getUserInfoEntity();
        Log.i(TAG, "loadWpsFileFromServer");
        // Reached only from loadWpsFile after its login check, so the user entity was non-null
        // when the load began; the token and app id identify the caller.
        wpsService.getUserFileList(userInfoEntity.getToken(), WpsClient.getAppConfig().getAppid(), 1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<WpsFileModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator opened here is closed in both onNext and onError,
                        // so it is dismissed whether the request succeeds or fails.
                        if (mView != null) {
                            mView.showLoading("正在获取文件");
                        }
                    }

                    @Override
                    public void onNext(Result<List<WpsFileModel>> listResult) {
                        //close progress
                        if (mView != null) {
                            mView.cancelLoading();
                        }
                        // A code of 0 is the only value treated as success; any other code shows
                        // the server's message.
                        if (listResult.getCode() == 0) {
                            List<WpsFileModel> modelList = listResult.getData();
                            // Despite its name, the filter keeps every entry and only tags each
                            // with a type derived from its download URL.
                            List<WpsFileModel> list = filterFileWithType(modelList);
                            if (mView != null) {
                                Log.i(TAG, "loadWpsFileFromServer finish size:"+  list.size());
                                mView.showWpsFileInfo(list);
                            }

                            // Saving happens even when the view is gone, so the next load finds
                            // rows in the database and skips the server.
                            saveModelToDB(list);

                        } else {
                            mView.showMessage(listResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                            mView.showMessage(e.getMessage());
                            Log.i(TAG, " loadWpsFileFromServer onError:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns a new list in the same order, but the models are the same objects, changed in place
     * by setFileType; an empty input gives an empty list.
     */
    private List<WpsFileModel> filterFileWithType(List<WpsFileModel> sources) {
        List<WpsFileModel> list = new ArrayList<>();
        for(WpsFileModel model : sources) {
            //根据下载地址设置文件类型
            String type = VTBStrintUtils.getModelType(model.download_url);
            model.setFileType(type);
            list.add(model);
        }
        return list;
    }

    /**
     * Uses the same single-item trigger as loadWpsFile to run the insert on the io scheduler;
     * insert errors reach an onError that does nothing.
     */
    private void saveModelToDB(List<WpsFileModel> modelList) {
        //把此次的文件记录到数据库
        Observable.just(1).doOnNext(integer -> {
            wpsFileModelDao.insert(modelList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG, "saveModelToDB Success");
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
    void deleteFile(WpsFileModel model) {
        // A logged-out user has no token for the request, so the call returns without contacting
        // the server or touching the view.
        UserInfoEntity userInfoEntity  = UserInfoUtils.getInstance().getUserInfoEntity();
        if(userInfoEntity == null) {
            return;
        }
        wpsService.delete(userInfoEntity.getToken(), model.getId(), WpsClient.getAppConfig().getAppid(), 1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.showLoading("正在删除文件");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        //close progress
                        if (mView != null) {
                            mView.cancelLoading();
                        }

                        // The response is read as raw JSON, and its "code" field decides whether
                        // the local row is removed.
                        int code =  jsonObject.get("code").getAsInt();
                        if(code == 0) {
                            // The database row is removed only after the server confirms, so a
                            // failed server delete leaves both copies in place.
                            deleteFileFromDB(model);
                        }else{
                            if(mView != null) {
                                mView.showMessage("删除文件出错，请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                            mView.showMessage("删除文件出错，请重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //从数据库删除文件
    private void deleteFileFromDB(WpsFileModel model) {
        // Removes the row on the io scheduler; the view hears of the deletion through
        // deleteFileFromDBSuccess only after both the server and the database deletes have
        // finished.
        Observable.just(1).doOnNext(integer -> {
            wpsFileModelDao.delete(model);
            Log.i(TAG, "deleteFileFromDB finish id:" + model.getId());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG, "loadWpsFile onNext:");
                        if(mView != null) {
                            mView.deleteFileFromDBSuccess(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

}

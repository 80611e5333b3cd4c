/*
 * Loads, shares and deletes the user's cloud documents for the file list screen, keeps a database
 * copy through wpsFileModelDao, and reports to the view given to takeView. takeView stores the
 * view and loads the list. With no stored user it shows an empty list; otherwise it reads the
 * database on an IO thread and, only if that returns nothing, fetches the list from the server,
 * keeps Word, slide and sheet files, shows them and saves them. Deleting asks the server first and
 * removes the database row and the list item only after code 0. Sharing uses an existing local
 * copy or downloads one first.
 */
package com.prilania.vtbword.ui.fragment;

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
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareFileUtil;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.VTBStrintUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragmentPresenter extends FileFragmentContract.Presenter{
    private String TAG = FileFragmentPresenter.class.getSimpleName();

    /**
     * Set in takeView and null until then.
     */
    private FileFragmentContract.View mView;

    /**
     * Set to true on the first database load and never reset here, so a presenter reads the
     * database at most once. Later loadWpsFile calls return early, though calls made with no
     * stored user return before setting it.
     */
    private boolean isRequestServer = false;

    /**
     * Kept as an Activity so download callbacks can be posted to the main thread with
     * runOnUiThread, and used as the ShareFileUtil context.
     */
    private Activity mActivity;


    /**
     * Filled by queryAll on the IO thread and read in onNext on the main thread. observeOn
     * delivers onNext only after doOnNext has finished, so the read sees the query result.
     */
    private List<WpsFileModel> list;


    public FileFragmentPresenter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public void takeView(FileFragmentContract.View view, Bundle bundle) {
        this.mView = view;
        loadWpsFile();
    }

    @Override
    public void dropView() {

    }

    @Override
    public void updateWpsFile(WpsFileModel wpsFileModel) {
        // The superclass work runs first, then the view adds the model to its list.
        super.updateWpsFile(wpsFileModel);
        if(mView != null){
            mView.updateFileInfo(wpsFileModel);
        }
    }

    private void loadWpsFile() {
        Log.d(TAG,"load Wps File");
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if(userInfoEntity == null){
            if(mView != null){
                mView.showWpsFileInfo(new ArrayList<>());
            }
            return;
        }
        if(isRequestServer){
            return;
        }
        isRequestServer = true;
        Log.i(TAG,"loadWpsFile");
        // The emitted integer is not used. The database read happens in doOnNext on the IO
        // scheduler because of subscribeOn, and onNext runs on the main thread because of
        // observeOn.
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                list = wpsFileModelDao.queryAll();
                Log.i(TAG,Thread.currentThread().getName());
                Log.i(TAG,"search model from db finish:"+list.size());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG,"onSubscribe");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG,"loadWpsFile onNext:");
                        // A non-empty database result is shown and the server is not asked. An
                        // empty one, or a null one, falls through to the server fetch.
                        if(list != null && list.size()>0){
                            if(mView != null){
                                mView.showWpsFileInfo(list);
                            }
                        }else {
                            loadWpsFileFromServer();
                        }
                    }

                    // A failed database read only logs, so the view gets no list and no server
                    // fetch follows.
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG,"onError Msg:"+e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    @Override
    void shareFileToOtherAPP(ShareType type, WpsFileModel fileModel){
        if(fileModel.local_file_path != null && !fileModel.local_file_path.isEmpty()){
            File file = new File(fileModel.local_file_path);
            if(file.exists()){
                shareFileToOtherApp(type, fileModel.local_file_path);
            }else {
                downloadFileToShare(type, fileModel);
            }
        }else {
            downloadFileToShare(type, fileModel);
        }
    }

    /**
     * Shows a loading message, builds the target path and downloads from download_url. Both
     * download callbacks post through runOnUiThread, so view calls and sharing run on the main
     * thread whichever thread OssManager calls them on.
     */
    private void downloadFileToShare(ShareType type, WpsFileModel fileModel){
        // The target is the download directory plus the file name, with the extension of the file's
        // type (".xlsx" for "s", ".pptx" for "p", else ".docx") added unless the name already has
        // one of that type. For example, "report" of type "w" becomes "report.docx" and
        // "notes.doc" or "sales.xls" of type "s" stays as is.
        String localPath = FileManager.getInstance(context).getWps_down_load_path()
                +fileModel.name;
        if(mView != null){
            mView.showLoading("正在加载文件");
        }
        String ext = "s".equals(fileModel.getFileType()) ? ".xlsx" : "p".equals(fileModel.getFileType()) ? ".pptx" : ".docx";
        if(!VTBStrintUtils.getModelType(localPath).equals(VTBStrintUtils.getModelType(ext))){
            localPath += ext;
        }
        Log.d(TAG,"shareFileToOtherAPP download:"+fileModel.download_url+" localFilePath:"+localPath);
        OssManager.getInstance().downloadWps(localPath, fileModel.download_url, new OssDownloadListener() {
            @Override
            public void success(String filePath) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mView != null){
                            mView.cancelLoading();
                        }
                        // Shares the path reported by the downloader rather than the locally built
                        // localPath.
                        shareFileToOtherApp(type, filePath);
                    }
                });

            }

            @Override
            public void failure(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mView != null){
                            mView.cancelLoading();
                            mView.showMessage("加载文件失败");
                        }
                    }
                });

            }
        });
    }

    /**
     * WeChat and QQ each go to their ShareFileUtil call with a File for the path; any other
     * ShareType does nothing.
     */
    public void shareFileToOtherApp(ShareType type, String localPath){
        File file = new File(localPath);
        switch (type){
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(mActivity).shareWechatFriend(file, false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(mActivity).shareImageToQQ(file);
                break;
            default:
                break;
        }
    }


    /**
     * Reached from loadWpsFile's onNext once the database came back empty. The stored user is read
     * again here for its token.
     */
    private void loadWpsFileFromServer() {
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        Log.i(TAG, "loadWpsFileFromServer");
        wpsService.getUserFileList(userInfoEntity.getToken(),
                WpsClient.getAppConfig().getAppid(), 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<WpsFileModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading message shown here is cleared in onNext or onError,
                        // whichever arrives.
                        if(mView != null){
                            mView.showLoading("正在获取文件");
                        }
                    }

                    @Override
                    public void onNext(Result<List<WpsFileModel>> listResult) {
                        if(mView != null){
                            mView.cancelLoading();
                        }
                        int code = listResult.getCode();
                        // Code 0 means success. Any other code shows the server's message and
                        // leaves the list and database unchanged.
                        if( code == 0){
                            List<WpsFileModel> fileModels = listResult.getData();
                            List<WpsFileModel> filterDatas = filterFileWithType(fileModels);
                            if(mView != null){
                                Log.i(TAG,"loadWpsFileFromServer finish size:"+filterDatas.size());
                                mView.showWpsFileInfo(filterDatas);
                            }
                            // The filtered list is shown first and then saved, so a later
                            // presenter with a stored user finds these files in the database and
                            // skips the server.
                            saveModelToDB(filterDatas);
                        }else {
                            mView.showMessage(listResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.cancelLoading();
                            mView.showMessage(e.getMessage());
                            Log.i(TAG," loadWpsFileFromServer onError:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets each model's type in place from its download URL ending and drops the rest. For
     * example, "a.doc" and "a.docx" become "w", "b.pptx" becomes "p", "c.xlsx" becomes "s", and
     * "d.pdf", "e.xls" or "f.ppt" are dropped. The check is on the text ending only, with no dot
     * required.
     */
    private List<WpsFileModel> filterFileWithType(List<WpsFileModel> fileModels){
        List<WpsFileModel> list = new ArrayList<>();
        for (WpsFileModel fileModel : fileModels){
            if(fileModel.download_url.endsWith("docx") || fileModel.download_url.endsWith("doc")){
                fileModel.setFileType("w");
                list.add(fileModel);
            }else if(fileModel.download_url.endsWith("pptx")){
                fileModel.setFileType("p");
                list.add(fileModel);
            }else if(fileModel.download_url.endsWith("xlsx")){
                fileModel.setFileType("s");
                list.add(fileModel);
            }
        }
        return list;
    }

    /**
     * Inserts the whole list on the IO thread; success is only logged and a failure is ignored.
     */
    private void saveModelToDB(List<WpsFileModel>  modelList){
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                wpsFileModelDao.insert(modelList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        Log.i(TAG,"saveModelToDB Success");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    void deleteFile(WpsFileModel model) {
        // With no stored user, the method returns without a message and nothing is deleted.
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity == null) {
            return;
        }
        wpsService.delete(userInfoEntity.getToken(), model.getId(), WpsClient.getAppConfig().getAppid(), 1, 2)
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
                        if (mView != null) {
                            mView.cancelLoading();
                        }
                        // Reads the response's "code" field as an int. Only 0 goes on to the local
                        // removal; any other value shows an error and keeps the file.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 0) {
                            deleteFileFromDB(model);
                        } else {
                            if (mView != null) {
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

    /**
     * The view removes the item only after the database delete finishes, so the list stays matched
     * to the database. A failed database delete leaves the item shown.
     */
    private void deleteFileFromDB(WpsFileModel model){
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                wpsFileModelDao.delete(model);
                Log.i(TAG,"deleteFileFromDB finish id:"+model.getId());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG,"loadWpsFile onNext:");
                        if(mView != null){
                            mView.deleteFileFromDBSuccess(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}

/*
 * Decides how the preview screen gets its file. takeView reads the remote path, file name and type
 * from the extras, then init builds a local path in the download folder. An existing local file
 * goes straight to the view. Otherwise the view shows loading while HttpRequestBase downloads the
 * file, and the result is posted back on the activity's UI thread. dropView clears mView and every
 * callback checks it, so results that arrive after the screen is gone are dropped.
 */
package com.prilania.vtbword.ui.activity.yulan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.HttpRequestBase;

import java.io.File;

public class YulanActivityPresenter extends YulanActivityContract.Presenter {

    private YulanActivityContract.View mView;
    private String path;
    private String filename;

    /**
     * Used when the activity arrives with no extras at all.
     */
    private WpsFileModel.WpsFileType type=WpsFileModel.WpsFileType.word;
    private TemplateFileModel templateFileModel;

    /**
     * Kept as an Activity so download callbacks can be moved to the UI thread with runOnUiThread.
     */
    private Activity mActivity;

    private static final String TAG="YulanActivityPresenter";

    public YulanActivityPresenter(Activity context) {
        super(context);
        this.mActivity=context;
    }

    @Override
    public void takeView(YulanActivityContract.View view, Bundle extras) {
        this.mView=view;

        if(extras!=null){
            path=extras.getString("path");
            filename=extras.getString("fileName");
            // If extras exist but hold no "type", this cast yields null, and init then adds no
            // extension.
            type=(WpsFileModel.WpsFileType)extras.getSerializable("type");
        }
        init();
    }

    @Override
    public void dropView() {
        mView=null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void init(){
        // Without a remote path nothing is shown and no download starts.
        if(TextUtils.isEmpty(path)){
            return;
        }
        String localFilePath=FileManager.getInstance(context).getWps_down_load_path()+filename;
        // A missing extension is added from type: word with filename "report" gives "report.docx",
        // while "report.doc" stays as it is; ppt and excel likewise add .pptx and .xlsx.
        if(type==WpsFileModel.WpsFileType.word){
            if(!localFilePath.endsWith(".docx")&&!localFilePath.endsWith(".doc")){
                localFilePath=localFilePath+".docx";
            }
        }else if(type==WpsFileModel.WpsFileType.ppt){
            if(!localFilePath.endsWith(".ppt")&&!localFilePath.endsWith(".pptx")){
                localFilePath=localFilePath+".pptx";
            }
        }else if(type==WpsFileModel.WpsFileType.excel){
            if(!localFilePath.endsWith(".xls")&&!localFilePath.endsWith(".xlsx")){
                localFilePath=localFilePath+".xlsx";
            }
        }

        File f=new File(localFilePath);
        if(f.exists()){
            if(mView!=null){
                mView.showTemplateInfo(localFilePath);
            }
        }else{
            if(mView!=null){
                mView.showLoading("正在下载文件");
            }
            // localFilePath is passed as the target, and on success the view is given this same
            // path, not the downloadedPath the listener reports.
            downloadFileToShare(localFilePath,path);

        }
    }

    /**
     * 文件下载分享
     * @param urlPath
     */
    private void downloadFileToShare(String localFilePath,String urlPath) {
        Log.d(TAG,"shareFileToOtherAPP download:"+urlPath+" localFilePath:"+localFilePath);
        HttpRequestBase.download(urlPath, localFilePath, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloadSuccess(String downloadedPath) {
                if(mActivity!=null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mView may have been dropped by the time this runs, so the loading
                            // state and the file are only touched while a view is attached.
                            if(mView!=null){
                                mView.cancelLoading();
                                mView.showTemplateInfo(localFilePath);
                            }
                        }
                    });

                }
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                if(mActivity!=null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mView!=null){
                                mView.cancelLoading();
                                mView.showMessage("加载模板失败");
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    void changeShoucang() {

    }
}

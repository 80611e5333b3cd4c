/*
 * Carries out the fragment's template work: downloading a template to local storage, sharing a
 * local file, and opening a file-name dialog that launches EditActivity. downloadFile is the
 * common step. It completes the file extension from the type, reuses an existing file, or
 * downloads through HttpRequestBase and reports back on the UI thread. Share and edit both first
 * look for the file in FileManager's download folder. mView is set by takeView and cleared by
 * dropView, so the share callbacks skip their view calls once the fragment's view is gone.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.common.utils.VtbShareUtils;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.dialog.FileNameInputDialog;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.HttpRequestBase;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.VTBStrintUtils;

import java.io.File;

public class TemplateFileNewFragmentPresenter extends TemplateFileNewFragmentContract.Presenter {
    private String TAG = TemplateFileNewFragmentPresenter.class.getSimpleName();

    private WpsFileModel.WpsFileType type = WpsFileModel.WpsFileType.word;
    /**
     * Used to post download results to the UI thread, to build the edit dialog and to start
     * EditActivity and sharing.
     */
    private Activity mActivity;

    private TemplateFileNewFragmentContract.View mView;

    public TemplateFileNewFragmentPresenter(Activity activity, WpsFileModel.WpsFileType type) {
        super(activity);
        mActivity = activity;
        this.type = type;
    }

    @Override
    public void takeView(TemplateFileNewFragmentContract.View view, Bundle arguments) {
        // The arguments bundle is not used.
        this.mView = view;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    void downloadFile(String localPath, String downloadPath, TemplateFileNewFragmentContract.DownloadFileCallBack downloadFileCallBack) {
        // The extension is added only when none of the type's two accepted ones is present. For
        // word, ".../Resume" becomes ".../Resume.docx" while ".../a.doc" stays as is. Any other
        // type leaves the path unchanged.
        if (type == WpsFileModel.WpsFileType.word) {
            if (!localPath.endsWith(".docx") && !localPath.endsWith(".doc")) {
                localPath += ".docx";
            }
        } else if (type == WpsFileModel.WpsFileType.ppt) {
            if (!localPath.endsWith(".ppt") && !localPath.endsWith(".pptx")) {
                localPath += ".pptx";
            }
        } else if (type == WpsFileModel.WpsFileType.excel) {
            if (!localPath.endsWith(".xls") && !localPath.endsWith(".xlsx")) {
                localPath += ".xlsx";
            }
        }
        // A template already saved under that final name is not fetched again.
        if (new File(localPath).exists()) {
            // The callback then runs synchronously on the caller's thread, not through
            // runOnUiThread.
            downloadFileCallBack.onDownloadSuccess(localPath);
            return;
        }
        Log.d(TAG, "shareFileToOtherAPP download:" + downloadPath + " localFilePath:" + localPath);
        final String finalLocalFilePath = localPath;
        HttpRequestBase.download(downloadPath, localPath, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(String path) {
                // Results are posted to the UI thread; if mActivity is null, the callback is never
                // called.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadFileCallBack != null) {
                                // Reports finalLocalFilePath, the path with its completed
                                // extension, rather than the path HttpRequestBase passes in.
                                downloadFileCallBack.onDownloadSuccess(finalLocalFilePath);
                            }
                        }
                    });
                }

            }

            @Override
            public void onDownloadFailed() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadFileCallBack != null) {
                                downloadFileCallBack.onDownloadFailed();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 分享给QQ/微信/其他应用 其他应用 打开
     */
    @Override
    void shareFileToOtherAPP(ShareType shareType, TemplateFileModel templateModel) {
        // The name as given is checked here; downloadFile checks it again with the extension it adds.
        String downloadFolder = FileManager.getInstance(context).getWps_down_load_path();
        final String localFilePath = downloadFolder + templateModel.name;
        if (!new File(localFilePath).exists()) {
            downloadFile(localFilePath, templateModel.url, new TemplateFileNewFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String path) {
                    // If the view was dropped while downloading, both the loading cancel and the
                    // share are skipped.
                    if (mView != null) {
                        mView.cancelLoading();
                        shareToOtherApp(shareType, path);
                    }
                }

                @Override
                public void onDownloadFailed() {
                    if (mView != null) {
                        mView.cancelLoading();
                        mView.showMessage("加载模板失败");
                    }
                }
            });
        } else {
            // An existing file is shared at once, with no download and no loading cancel.
            shareToOtherApp(shareType, localFilePath);
        }

    }

    @Override
    void editLocalTemplateFile(final String localFilePath) {
        // Nothing happens until the user confirms a name. onYes opens EditActivity on the given
        // path with the entered name as fileName, and onNo does nothing, leaving any downloaded
        // file in place.
        FileNameInputDialog fileNameInputDialog = new FileNameInputDialog(mActivity, new FileNameInputDialog.Callback() {
            @Override
            public void onYes(String reNameStr) {

                Log.i(TAG, "initView onSelectFileToEdit filePath:" + localFilePath);
                Intent intent = new Intent(mActivity, EditActivity.class);
                intent.putExtra("filePath", localFilePath);
                intent.putExtra("mode", 36);
                intent.putExtra("fileName", reNameStr);
                // The file type is derived from the local path, which downloadFile may have
                // extended.
                intent.putExtra("fileType", VTBStrintUtils.getModelType(localFilePath));
                // Started on the activity, so the result goes to the activity's onActivityResult,
                // not to this presenter's.
                mActivity.startActivityForResult(intent, EditActivity.EDIT_WPS_FILE_TYPE_REQUEST);

            }

            @Override
            public void onNo() {

            }
        });
        fileNameInputDialog.show();
    }

    private void shareToOtherApp(ShareType shareType, String filePath) {
        // The file is handed to VtbShareUtils with a fixed authority string.
        VtbShareUtils.shareFile(mActivity, "com.zjy.wordzz.fileprovider", filePath);
    }


    /**
     * The pause, resume and activity-result hooks have empty bodies, so the presenter does no work
     * in them.
     */
    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

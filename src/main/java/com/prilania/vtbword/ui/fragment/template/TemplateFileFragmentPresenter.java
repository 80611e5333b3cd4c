/*
 * Loads the template catalogue JSON, keeps only the entries whose category label matches the
 * fragment's template type, and hands them to the view on the UI thread. It also downloads a
 * template on demand, then passes it to a share target or opens it in an editor. Network callbacks
 * arrive off the main thread, so each result is posted through the activity. Every view call
 * checks mView because dropView may have cleared it in the meantime. takeView and resumeView each
 * start a fresh catalogue load.
 */
package com.prilania.vtbword.ui.fragment.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.dialog.FileNameInputDialog;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.HttpRequestBase;
import com.prilania.vtbword.util.ShareFileUtil;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.SystemConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class TemplateFileFragmentPresenter extends TemplateFileFragmentContract.Presenter {
    private String TAG=TemplateFileFragmentPresenter.class.getSimpleName();

    private TemplateFileFragment.TemplateFileType type;
    private TemplateFileFragmentContract.View mView;

    /**
     * Category label compared against each catalogue entry's classes field. The initial value
     * equals the Contract label, so it stays in force for any type the constructor's switch does
     * not list.
     */
    private String typeString = "合同";

    /**
     * Kept as an Activity rather than a plain Context because results are posted with
     * runOnUiThread and the editor is started with startActivityForResult.
     */
    private Activity mActivity;


    public TemplateFileFragmentPresenter(Activity context, TemplateFileFragment.TemplateFileType type) {
        super(context);
        this.type=type;
        this.mActivity = context;
        // Maps the enum to the exact label text used in the catalogue; a label that differs by
        // even one character makes init hand the view an empty list for that type.
        switch (this.type){
            case Contract:
                typeString = "合同";
                break;
            case Resume:
                typeString = "简历";
                break;
            case Report:
                typeString = "报告";
                break;
            case XinZhi:
                typeString = "信纸";
                break;
            case Letter:
                typeString = "书信函件";
                break;
            case Paper:
                typeString = "手抄报";
                break;
        }
    }

    @Override
    public void takeView(TemplateFileFragmentContract.View view, Bundle bundle) {
        this.mView = view;
        // Loading starts as soon as a view is attached, so showMuban reaches the view without any
        // further call.
        init();
    }

    @Override
    public void dropView() {
        // Pending network callbacks still run after this, but they find mView null and skip the
        // view update.
        mView=null;
    }

    @Override
    public void resumeView() {
        // Each resume refetches the whole catalogue; no result is cached between calls.
        init();
    }

    @Override
    public void pauseView() {

    }

    private void init() {
        // The URL is the template base URL followed by /moban/word_data.json. The listener runs on
        // the HTTP client's thread, not the main thread.
        new HttpRequestBase().httpGetRequest(
                SystemConfig.templateBaseUrl + "/moban" + "/word_data" + ".json",
                new HttpRequestBase.HttpRequestListener() {
                    @Override
                    public void onFailure(IOException e) {
                        Log.d(TAG, "onFailure error:" + e.getMessage());
                        // Failure is posted through runOnUiThread because view methods touch
                        // widgets.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.showMessage("加载模板失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // string() reads the whole body into memory and can be called only once
                        // per response, so the text is kept in body for both the log line and
                        // parsing.
                        String body = response.body().string();
                        Log.d(TAG, "String templateFilePath = FileManager.getInstance(context).getWps_down_load_path() + model.fileName;\n" +
                                "        File fileExist=new File(templateFilePath);\n" +
                                "\n" +
                                "        //如果文件不存在，copy文件到其它目录\n" +
                                "        if(!fileExist.exists())  {\n" +
                                "            if (!copyFile(model.filePath, templateFilePath)) {\n" +
                                "                if (view != null) {\n" +
                                "                    view.showLoading(\"处理文件失败\");\n" +
                                "                    return;\n" +
                                "                }\n" +
                                "            }\n" +
                                "        }\n" +
                                "\n" +
                                "        File shareFile = new File(templateFilePath);\n" +
                                "        switch (type) {\n" +
                                "            case SHARE_WECHAT:\n" +
                                "                ShareFileUtil.getInstance(mActivity).shareWechatFriend(shareFile, false);\n" +
                                "                break;\n" +
                                "            case SHARE_QQ:\n" +
                                "                ShareFileUtil.getInstance(mActivity).shareImageToQQ(shareFile);\n" +
                                "                break;\n" +
                                "            case SHARE_DINGTLAK:\n" +
                                "                break;\n" +
                                "        }" +
                                " body:" + body);

                        Gson gson = new Gson();
                        // The body is expected to be a JSON array of template objects, and it is
                        // parsed into entries for every category at once before filtering.
                        TemplateFileModel[] res = gson.fromJson(body, TemplateFileModel[].class);

                        // Declared final so the Runnable below can capture it.
                        final List<TemplateFileModel> list = new ArrayList<>();

                        for(TemplateFileModel model : res){
                            // Filtering is an exact, case-sensitive equals of model.classes
                            // against typeString.
                            if(model.classes.equals(typeString)){
                                // The display counters are random rather than read from the
                                // server, so they change on every load. For example, Math.random()
                                // of 0.5 gives 0.5*10000+1 = 5001 views. The ranges are 1 to 10000
                                // for see_num and 1 to 9999 for share_num.
                                model.see_num = (int) (Math.random() * 10000 + 1);
                                model.share_num = (int) (Math.random() * 9999 + 1);

                                list.add(model);
                            }
                        }


                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if(mView != null) {
                                    mView.showMuban(list);

                                }
                            }
                        });
                    }
                });
    }

    @Override
    void downloadFile(String localFilePath, String urlPath, TemplateFileFragmentContract.DownloadFileCallBack callBack) {

        String path = localFilePath;
        // Forces a Word extension: report becomes report.docx, while a.doc or a.docx is kept as
        // is.
        if (!path.endsWith(".docx") && !path.endsWith(".doc")) path += ".docx";

        Log.d(TAG, "shareFileToOtherAPP download:" + urlPath + " localFilePath:" + path);

        // A separate final copy is needed because path is reassigned above and so cannot be
        // captured by the listener.
        final String finalLocalFilePath = path;
        HttpRequestBase.download(urlPath, path, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // Both outcomes are dropped if there is no activity to post to.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onDownloadSuccess(finalLocalFilePath);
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
                            if (callBack != null) {
                                callBack.onDownloadFailed(urlPath);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloading(int progress) {

            }
        });
    }

    @Override
    void shareFileToOtherAPP(ShareType type, TemplateFileModel model) {
        // context comes from the base presenter. The local name is the download folder path plus
        // the template's name, so the same template always maps to the same file.
        String localFilePath = FileManager.getInstance(context).getWps_down_load_path() + model.name;
        File fileExist = new File(localFilePath);
        // A file already on disk is shared directly with no network access; otherwise it is
        // downloaded first.
        if (!fileExist.exists()) {
            downloadFile(localFilePath, model.url, new TemplateFileFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    // Sharing after a download only happens while a view is attached. If the view
                    // is dropped during the download, the file is saved but not shared.
                    if (mView != null) {
                        mView.cancelLoading();
                        shareToOtherApp(type, filePath);
                    }
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    if (mView != null) {
                        mView.cancelLoading();
                        // errorMsg here is the template URL passed by downloadFile's failure path.
                        mView.showMessage("加载模板失败:" + errorMsg);
                    }
                }
            });
        } else {
            shareToOtherApp(type, localFilePath);
        }
    }

    @Override
    void editLocalTemplateFile(String localFilePath) {
        // The editor opens only after the user confirms a name in the dialog; onNo closes it
        // without launching anything.
        new FileNameInputDialog(mActivity, new FileNameInputDialog.Callback() {
            @Override
            public void onYes(String newFileFullName) {
                Log.i(TAG, "initView onSelectFileToEdit filePath:" + localFilePath);

                // EditActivity is given the source path, the mode value, the chosen name and a w
                // file type as extras.
                Intent intent = new Intent(mActivity, EditActivity.class);
                intent.putExtra("filePath", localFilePath);
                intent.putExtra("mode", 36);
                intent.putExtra("fileName", newFileFullName);
                intent.putExtra("fileType", "w");

                // Started from the activity, so the result goes to that activity's
                // onActivityResult with EditActivity.EDIT_WPS_FILE_TYPE_REQUEST as the request
                // code.
                mActivity.startActivityForResult(intent, EditActivity.EDIT_WPS_FILE_TYPE_REQUEST);
            }

            @Override
            public void onNo() {
            }
        }).show();
    }

    private void shareToOtherApp(ShareType type, String shareFullFileName) {
        File shareFile = new File(shareFullFileName);
        // WeChat and QQ each have their own share call; any other ShareType matches no case, and
        // nothing is shared.
        switch (type) {
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(mActivity).shareWechatFriend(shareFile, false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(mActivity).shareImageToQQ(shareFile);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

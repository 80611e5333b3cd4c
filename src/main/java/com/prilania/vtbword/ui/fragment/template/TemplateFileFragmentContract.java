/*
 * Defines how TemplateFileFragment and its presenter talk. The view accepts a template list; the
 * presenter, built on BasePresenter with a Context, downloads a template to a path, opens a local
 * file for editing and shares a template to another app. Download results come back through
 * DownloadFileCallBack.
 */
package com.prilania.vtbword.ui.fragment.template;

import android.content.Context;

import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public interface TemplateFileFragmentContract
{
     interface View extends BaseView
    {
        void showMuban(List<TemplateFileModel> templateFiles);
    }

     abstract class Presenter extends BasePresenter<View>
    {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * These abstract methods are package-private, so only a subclass in this package can
         * implement them.
         */
        abstract void downloadFile(String filePath, String url, DownloadFileCallBack downloadFileCallBack);
        abstract void editLocalTemplateFile(String filePath);
        abstract void shareFileToOtherAPP(ShareType type, TemplateFileModel obj);
    }



    interface DownloadFileCallBack{
        void onDownloadSuccess(String filePath);
        void onDownloadFailed(String msg);
    }


}

/*
 * Declares what the template fragment and its presenter agree on. The presenter shares, edits and
 * downloads templates, and the view adds nothing to BaseView.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.content.Context;

import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.util.ShareType;

public interface TemplateFileNewFragmentContract {
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * All three operations are package-private, so only classes in this package can call them.
         */
        abstract void shareFileToOtherAPP(final ShareType shareType, final TemplateFileModel templateModel);

        abstract void editLocalTemplateFile(String path);

        abstract void downloadFile(String localPath, String downloadPath, DownloadFileCallBack downloadFileCallBack);
    }


    /**
     * The presenter reports the download outcome here: on success with the final local path, which
     * may carry an added extension, and on failure with nothing.
     */
    interface DownloadFileCallBack {
        void onDownloadSuccess(String path);

        void onDownloadFailed();
    }

    interface View extends BaseView {
    }

}

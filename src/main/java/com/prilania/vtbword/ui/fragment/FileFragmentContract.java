/*
 * Binds the file list screen to its presenter. The view receives loaded lists, removals and added
 * files, and the presenter, a WpsFilePresenter built from a Context, must also share and delete
 * files.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.ui.WpsFilePresenter;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public interface FileFragmentContract {

    interface View extends BaseView {

        void showWpsFileInfo(List<WpsFileModel> list);

        void deleteFileFromDBSuccess(WpsFileModel model);

        void updateFileInfo(WpsFileModel model);

    }

    public abstract static class Presenter extends WpsFilePresenter<View>{

        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private, so only code in this package can call or implement these two methods.
         */
        abstract void shareFileToOtherAPP(ShareType type, WpsFileModel model);
        abstract void deleteFile(WpsFileModel wpsFileModel);

    }

}

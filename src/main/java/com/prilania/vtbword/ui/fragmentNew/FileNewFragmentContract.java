/*
 * Defines the link between the file fragment and its presenter. The view receives the full file
 * list, a deleted item and an added or updated item. The presenter builds on WpsFilePresenter with
 * a Context and must supply delete and share.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.content.Context;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.ui.WpsFilePresenter;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public interface FileNewFragmentContract {

    interface View extends BaseView {

        void showWpsFileInfo(List<WpsFileModel> list);

        void deleteFileFromDBSuccess(WpsFileModel item);

        void updateFileInfo(WpsFileModel fileModel);
    }

    abstract class Presenter extends WpsFilePresenter<FileNewFragmentContract.View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * 删除文件
         */
        abstract void deleteFile(WpsFileModel fileItem);

        /**
         * 分享文件
         */
        abstract void shareFileToOtherAPP(ShareType shareType, WpsFileModel fileItem);

    }
}

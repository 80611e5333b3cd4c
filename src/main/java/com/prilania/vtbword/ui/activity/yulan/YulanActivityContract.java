/*
 * Pairs the preview screen's view calls, which receive a path or a TemplateFileModel, with an
 * abstract presenter built on BasePresenter.
 */
package com.prilania.vtbword.ui.activity.yulan;

import android.content.Context;

import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

public interface YulanActivityContract {
    interface View extends BaseView {

        void showDoc(String docUrl);

        void showTemplateInfo(TemplateFileModel model);

        void showTemplateInfo(String localFilePath);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private, so only presenters in this package can implement it.
         */
        abstract void changeShoucang();
    }
}

/*
 * Pairs the template screen with its presenter: the View receives a template list together with
 * the type it was requested for, and the Presenter, built on WpsFilePresenter, fetches that list
 * by type.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.ui.WpsFilePresenter;

import java.util.List;

public interface TemplateFragmentContract {
    interface View extends BaseView {
        void showMuban(List<TemplateFileModel> data, String templateFileType);
    }
    abstract class Presenter extends WpsFilePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
        public abstract void getMenu(String type);
    }
}

/*
 * Binds the home screen's view and presenter together: the view accepts the tutorial list, and
 * Presenter fixes BasePresenter's view type to this View.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseView {
        void showJiaoChengVideo(List<JiaoChengModel> list);
    }

    abstract class Presenter extends BasePresenter<HomeFragmentContract.View> {
        public Presenter(Context context) {
            super(context);
        }
    }
}

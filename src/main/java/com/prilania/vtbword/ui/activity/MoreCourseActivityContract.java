/*
 * Pairs the course screen with its presenter: the view adds a call that receives the course list,
 * and the presenter type fixes the base presenter's view parameter to that view.
 */
package com.prilania.vtbword.ui.activity;

import android.content.Context;

import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

import java.util.List;

public interface MoreCourseActivityContract {
    interface View extends BaseView {

        public void showJiaoChengVideo(List<JiaoChengModel> list);

    }
    abstract class Presenter extends BasePresenter<MoreCourseActivityContract.View> {
        public Presenter(Context context) {
            super(context);
        }
    }

}

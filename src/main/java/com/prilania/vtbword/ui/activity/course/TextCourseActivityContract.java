/*
 * Declares the course-list view/presenter pair: calling the presenter's init is expected to
 * deliver course entries to showCourseInfo.
 */
package com.prilania.vtbword.ui.activity.course;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;
import com.prilania.vtbword.model.entity.CourseModel;

import java.util.List;

public interface TextCourseActivityContract {
    interface View extends BaseView {

        void showCourseInfo(List<CourseModel> model);
    }


    interface Presenter extends BasePresenter {

        void init();

    }
}

package com.prilania.vtbword.ui.view;

import android.content.Context;

import com.lorvadex.module_common.BasePresenter;
import com.lorvadex.module_common.BaseView;

import java.util.List;

/**
 * Pairs a view that shows a list of category names with an abstract presenter base typed to that
 * view, passing the context on to the shared base presenter.
 */
public interface HomeHeadViewContract {
    interface View extends BaseView {
        void showCategory(List<String> categories);
    }

    abstract class Presenter extends BasePresenter<HomeHeadViewContract.View> {

        public Presenter(Context context) {
            super(context);
        }
    }
}

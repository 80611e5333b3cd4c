/*
 * Presenter for the main screen that only hands its view to the shared base presenter.
 */
package com.prilania.vtbword.ui.activity.main;

import com.viterbi.common.base.BaseCommonPresenter;

public class MainActivityPresenter extends BaseCommonPresenter<MainActivityContract.View> implements MainActivityContract.Presenter {
    public MainActivityPresenter(MainActivityContract.View view) {
        super(view);
    }
}

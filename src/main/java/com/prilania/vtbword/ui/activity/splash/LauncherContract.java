/*
 * The launch screen's contract: the presenter runs initWithPermissions after consent, and the view
 * exposes toMain.
 */
package com.prilania.vtbword.ui.activity.splash;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface LauncherContract {

    interface View extends BaseView {

        public void toMain();
    }

    interface Presenter extends BasePresenter {

        public void initWithPermissions();
    }
}

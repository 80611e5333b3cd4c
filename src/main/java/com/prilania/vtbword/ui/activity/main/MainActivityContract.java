/*
 * Declares a main-screen view notified through insertModelFinish, paired with a presenter that
 * adds no methods.
 */
package com.prilania.vtbword.ui.activity.main;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface MainActivityContract {
  interface View extends BaseView {
      void insertModelFinish();
  }


  interface Presenter extends BasePresenter {

  }
}

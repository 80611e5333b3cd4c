/*
 * Pairs the splash view with its presenter. The view exposes toMain for the presenter to call, and
 * the presenter adds the package-private initWithPermissions, which the activity calls once
 * privacy consent is known.
 */
package com.prilania.vtbword.ui.activity.splash;

import android.content.Context;
import android.content.Intent;

import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

public interface SplashActivityContract {
    interface View extends BaseView {
        void toMain();
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void initWithPermissions();

        @Override
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}

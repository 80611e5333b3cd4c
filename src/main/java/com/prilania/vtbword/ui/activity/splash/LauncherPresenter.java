package com.prilania.vtbword.ui.activity.splash;

import android.view.View;
import android.widget.Toast;

import com.prilania.vtbword.common.App;

/**
 * Presenter of the launcher. The start-up work is SplashActivityPresenter's: this class runs one
 * and hands it a view that forwards its toMain to the launcher.
 */
public class LauncherPresenter implements LauncherContract.Presenter {

    private final SplashActivityPresenter splashPresenter;

    public LauncherPresenter(final LauncherContract.View view) {
        splashPresenter = new SplashActivityPresenter(App.getInstance());
        splashPresenter.takeView(new SplashActivityContract.View() {
            @Override
            public void toMain() {
                view.toMain();
            }

            @Override
            public void initView(View rootView) {
                // The launcher builds its own view.
            }

            @Override
            public void showMessage(CharSequence msg) {
                Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showLoading() {
                // The launcher shows no loading dialog of its own; only hiding is forwarded.
            }

            @Override
            public void showLoading(CharSequence content) {
                showLoading();
            }

            @Override
            public void cancelLoading() {
                view.hideLoading();
            }
        }, null);
    }

    @Override
    public void initWithPermissions() {
        splashPresenter.initWithPermissions();
    }
}

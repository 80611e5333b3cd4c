/*
 * Calls each screen offers its presenter: view setup, short messages and a loading indicator.
 */
package com.prilania.vtbword.ui;

import android.view.View;

public interface BaseView {

    public void initView(View view);

    public void showMessage(CharSequence msg);

    public void showLoading();

    public void showLoading(CharSequence content);

    public void cancelLoading();
}

/*
 * Base screen for activities that use it: onCreate prepares a single non-cancellable progress
 * dialog and reads a result flag from the launching intent. The view contract is met with short
 * toasts and that dialog. Subclasses must call super.onCreate first so the dialog exists before
 * any loading call.
 */
package com.prilania.vtbword.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilania.vtbword.util.ExcelEditResultCode;

public class BaseActivity extends AppCompatActivity implements BaseView {

    private String TAG = BaseActivity.class.getSimpleName();

    private ProgressDialog progressDialog;

    /**
     * True only when the launching intent carries the common result flag set to true; it is read
     * once in onCreate.
     */
    protected boolean needResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused by both loading methods; neither back presses nor outside
        // touches close it, so cancelLoading is the only way to dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        needResult = getIntent().getBooleanExtra(ExcelEditResultCode.COMMON_RESULT_FLAG, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void showMessage(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void showLoading(CharSequence content) {
        progressDialog.setMessage(content);
        progressDialog.show();
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void cancelLoading() {
        progressDialog.dismiss();
    }

}

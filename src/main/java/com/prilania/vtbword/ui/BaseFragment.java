package com.prilania.vtbword.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the tab and page fragments. Subclasses either build their own view in onCreateView,
 * or name a layout in onSetLayoutId, which this class inflates, binds and hands to initView and
 * initEvent. The loading dialog works like the one in BaseActivity.
 */
public class BaseFragment extends Fragment implements BaseView {

    protected Unbinder unbinder;

    private ProgressDialog progressDialog;

    /**
     * The layout this class inflates; 0 means the subclass builds its view itself.
     */
    public int onSetLayoutId() {
        return 0;
    }

    /**
     * Called after initView when this class built the view.
     */
    public void initEvent() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onSetLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        cancelLoading();
        super.onDestroyView();
        // Cleared first, because a second unbind throws.
        Unbinder bound = unbinder;
        unbinder = null;
        if (bound != null) {
            bound.unbind();
        }
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void showMessage(CharSequence msg) {
        // Messages that arrive after the fragment left its activity are dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(CharSequence content) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(content);
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void cancelLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

// Stands in for the maker's MVP base library (com.viterbi.common.base.BaseActivity). There is no
// data binding here: setDataBindingLayout inflates the layout and gets the view binding VB through
// the static bind(View) of the class named as VB in the subclass's declaration.
package com.viterbi.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VB extends ViewBinding, P extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener {

    protected VB binding;
    protected P presenter;
    protected Activity mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Inflates the layout, binds it as VB, shows it, then calls initView and bindEvent. */
    @SuppressWarnings("unchecked")
    protected void setDataBindingLayout(int layoutId) {
        View root = getLayoutInflater().inflate(layoutId, null, false);
        try {
            binding = (VB) bindingClass().getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind layout of " + getClass().getName(), e);
        }
        setContentView(binding.getRoot());
        initView();
        bindEvent();
    }

    private Class<?> bindingClass() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != BaseActivity.class) {
            c = c.getSuperclass();
        }
        Type vb = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<?>) vb;
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected void showLoadingDialog(CharSequence message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Views may use the activity as their click listener; clicks go to onClickCallback. */
    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);
}

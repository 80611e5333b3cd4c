/*
 * Hosts the template screen: six radio buttons each map, by view id, to a TemplateFileFragment for
 * one TemplateFileType, and checking a button swaps that child into layout_context. initView
 * builds all six children up front, shows the Contract one first, attaches the shared listener and
 * then binds the presenter. onResume and onDestroy pass the lifecycle on to the presenter. Edit
 * results that come back with EditActivity's request code either go to the presenter or clear the
 * stored user info.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.Unbinder;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.BaseFragment;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.fragment.template.TemplateFileFragment;

import java.util.List;

/**
 * 模板页面
 */
public class TemplateFragment extends BaseFragment implements TemplateFragmentContract.View {
    private String TAG = TemplateFragment.class.getSimpleName();
    private TemplateFragmentContract.Presenter presenter;
    Unbinder unbinder;

    /**
     * Keyed by radio button view id, and the listener reads it to pick the child to show, so every
     * button given the listener needs an entry here. It is filled once in initView and set to null
     * in onDestroy.
     */
    private SparseArray<TemplateFileFragment> mapArray = new SparseArray();
    @BindView(R.id.rb_work)
    RadioButton rb_work;
    @BindView(R.id.rb_caiwu)
    RadioButton rb_caiwu;
    @BindView(R.id.rb_gante)
    RadioButton rb_gante;
    @BindView(R.id.rb_jiaoxue)
    RadioButton rb_jiaoxue;
    @BindView(R.id.rb_product)
    RadioButton rb_product;
    @BindView(R.id.rb_xiangmu)
    RadioButton rb_xiangmu;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showMuban(List<TemplateFileModel> data, String templateFileType) {
    }

    @Override
    public void initView(View rootView) {
        presenter = new TemplateFragmentPresenter(getActivity());
        // Kept in a local because the same instance is both stored under rb_work and shown as the
        // first child.
        TemplateFileFragment contractFragment = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Contract);
        mapArray.put(R.id.rb_work, contractFragment);
        mapArray.put(R.id.rb_caiwu, new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Resume));
        mapArray.put(R.id.rb_gante, new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Report));
        mapArray.put(R.id.rb_jiaoxue, new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.XinZhi));
        mapArray.put(R.id.rb_product, new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Letter));
        mapArray.put(R.id.rb_xiangmu, new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Paper));

        // The first child is set directly because the listeners are attached only after this
        // point, so a button checked in the layout never produced a callback.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_context, contractFragment).commit();

        rb_work.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_caiwu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_gante.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_jiaoxue.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_product.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_xiangmu.setOnCheckedChangeListener(onCheckedChangeListener);

        // 绑定presenter
        presenter.takeView(this, getArguments());

    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Unchecking a button also fires this callback with false. Acting only on true means each
        // switch does exactly one replace.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int id = buttonView.getId();
                TemplateFileFragment fragment = mapArray.get(id);
                // replace removes whatever child sits in layout_context and adds the mapped one.
                // Because instances are reused from mapArray, switching back re-adds the same
                // fragment object.
                TemplateFragment.this.getChildFragmentManager().beginTransaction().replace(R.id.layout_context, fragment).commit();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onDestroy() {
        // The presenter is still null if the fragment is destroyed before initView ran.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        mapArray = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//这个会在一个fragment里面的所有Activity Result 调用时；都触发
        Log.d(TAG, "onActivityResult");
        if (requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST//用于编辑
                && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", -1);
            if (code == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");

                // A code of 0 without a WpsFileModel extra is ignored; with one, the model goes to
                // presenter.updateModelInfo.
                if (wpsFileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + wpsFileModel.id);
                    presenter.updateModelInfo(wpsFileModel);
                }
            } else {
                // Any code other than 0 clears the stored user entity. If getUserInfoEntity then
                // returns null, the next edit in TemplateFileFragment.showDialogForEdit opens
                // LoginActivity instead.
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }

        }
    }

}

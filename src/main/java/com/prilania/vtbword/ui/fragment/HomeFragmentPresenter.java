/*
 * Supplies the home screen's tutorial list from fixed in-memory entries. takeView stores the view
 * and builds and pushes the list at once, so the view gets its data before takeView returns. The
 * other lifecycle hooks are empty, so nothing reloads or releases the view afterwards.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {
    private String TAG = HomeFragmentPresenter.class.getSimpleName();
    /**
     * Set only in takeView; init reads it to deliver the list.
     */
    private HomeFragmentContract.View mView;

    public HomeFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(HomeFragmentContract.View view, Bundle bundle) {
        mView = view;
        // Each call builds a new list of eight entries, three "word" and five "ppt", and delivers
        // it straight away.
        init();
    }

    private void init() {
        // word pid 图片
        List<JiaoChengModel> list = new ArrayList<>();
        list.add(new JiaoChengModel("iqy_a_19rrgjdlb5", "新手自学",  R.mipmap.aa_tu_4, "word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjbbrp", "文字基本格式",  R.mipmap.aa_tu_5, "word"));
        list.add(new JiaoChengModel("iqy_playlist487183702", "Word小白系列课程", R.mipmap.aa_tu_6, "word"));
        // ppt
        list.add(new JiaoChengModel("iqy_playlist443091002","PPT零基础入门",26,  R.mipmap.aa_place_img_1, "ppt"));
        list.add(new JiaoChengModel("iqy_playlist416397902","十分钟玩转PPT",10,  R.mipmap.aa_place_img_2, "ppt"));
        list.add(new JiaoChengModel("iqy_yccUKEbKZ8d","PPT基础入门教程",12,  R.mipmap.aa_place_img_3, "ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh9s561","PPT小白脱白系列课程",17,  R.mipmap.aa_place_img_4, "ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh0te2l","冯注龙的PPT实例视频教程",32,  R.mipmap.aa_place_img_5, "ppt"));
        // Skips delivery when takeView was given a null view.
        if (mView != null) {
            mView.showJiaoChengVideo(list);
        }
    }

    @Override
    public void dropView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}

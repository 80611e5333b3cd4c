/*
 * Supplies a course list built in code, with no network or database access. When a view is taken
 * it builds fourteen word entries and fourteen ppt entries, gives each a random cover of its type
 * and pushes the list to the view. The bundle passed to takeView is not read, and the other
 * lifecycle hooks do nothing.
 */
package com.prilania.vtbword.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoreCourseActivityPresenter extends MoreCourseActivityContract.Presenter {

    private MoreCourseActivityContract.View mView;

    public MoreCourseActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void dropView() {

    }

    @Override
    public void takeView(MoreCourseActivityContract.View bindView, Bundle bundle) {
        // The view must be stored before init runs, since init delivers the list to it right away.
        mView = bindView;
        init();
    }

    private void init() {
        // A fresh list is built on every takeView, so each new binding gets new random covers.
        List<JiaoChengModel> list = new ArrayList<>();
        list.add(new JiaoChengModel("iqy_a_19rrgjdlb5","新手自学", R.mipmap.aa_tu_4,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjbbrp","文字基本格式", R.mipmap.aa_tu_5,"word"));
        list.add(new JiaoChengModel("iqy_playlist487183702","Word小白系列课程", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjd6ex","word07文档中图片的设置 office教程", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgieffh","Word操作技巧", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjdaol","word07设置文档中目录索引 office教程", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrha0781","office办公软件word excel ppt制作教程", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjed6t","word07文档中各种符号 office教程", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgi80k9","oeasy教你玩转Word2007", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_playlist549515102","Word 基础教学（26集） 从入门到精通", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgjd6md","计算机二级WPS Office考点精讲", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgi8h4x","word排版技巧", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrgj9bnl","Word自学教程从小白到高手", R.mipmap.aa_tu_6,"word"));
        list.add(new JiaoChengModel("iqy_a_19rrh5ma3d","Word 入门教程", R.mipmap.aa_tu_6,"word"));


        // The ppt entries use the constructor that takes an extra int argument; the word entries
        // use the one without it.
        list.add(new JiaoChengModel("iqy_playlist443091002","PPT零基础入门",26,R.mipmap.aa_place_img_1,"ppt"));
        list.add(new JiaoChengModel("iqy_playlist416397902","十分钟玩转PPT",10,R.mipmap.aa_place_img_2,"ppt"));
        list.add(new JiaoChengModel("iqy_yccUKEbKZ8d","PPT基础入门教程",12,R.mipmap.aa_place_img_3,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh9s561","PPT小白脱白系列课程",17,R.mipmap.aa_place_img_4,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh0te2l","冯注龙的PPT实例视频教程",32,R.mipmap.aa_place_img_5,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrhbkjjt","wps ppt教程演示文稿中常用设置",34,R.mipmap.aa_place_img_6,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrhbkj75","ppt设置演示文稿中的文本框",27,R.mipmap.aa_place_img_7,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrgj9a0l","快速认识Microsoft PPT 2010",6,R.mipmap.aa_place_img_8,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh1nmad","PPT超级实用小技巧，干货满满",9,R.mipmap.aa_place_img_9,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrgi62v9","office幻灯片2003教程 演示文稿中常用设置",34,R.mipmap.aa_place_img_10,"ppt"));
        list.add(new JiaoChengModel("iqy_playlist487001402","ppt制作视频教程",9,R.mipmap.aa_place_img_13,"ppt"));
        list.add(new JiaoChengModel("iqy_GK8REFWAow8","7分钟教你制作最简单的PPT视频",10,R.mipmap.aa_place_img_14,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrha5eoh","冯注龙的PPT实例视频教程",9,R.mipmap.aa_place_img_15,"ppt"));
        list.add(new JiaoChengModel("iqy_a_19rrh9zpj5","冯注龙的零基础PPT教程",50,R.mipmap.aa_place_img_16,"ppt"));

        // Candidate covers for word entries; the random index below must stay within these seven
        // items.
        int[] wordR = new int[]{
                R.mipmap.aa_tu_4,R.mipmap.aa_tu_5,R.mipmap.aa_tu_6,R.mipmap.aa_tu_7,
                R.mipmap.aa_tu_8,R.mipmap.aa_tu_9,R.mipmap.aa_tu_10
        };
        // Candidate covers for ppt entries: seventeen items, indexed 0 to 16.
        int[] pptR = new int[]{
                R.mipmap.aa_place_img_1,R.mipmap.aa_place_img_2,R.mipmap.aa_place_img_3,R.mipmap.aa_place_img_4,
                R.mipmap.aa_place_img_5,R.mipmap.aa_place_img_6,R.mipmap.aa_place_img_7,R.mipmap.aa_place_img_8,
                R.mipmap.aa_place_img_9,R.mipmap.aa_place_img_10,R.mipmap.aa_place_img_11,R.mipmap.aa_place_img_12,
                R.mipmap.aa_place_img_13,R.mipmap.aa_place_img_14,R.mipmap.aa_place_img_15,R.mipmap.aa_place_img_16,
                R.mipmap.aa_place_img_17,
        };
        // 按类型随机替换封面图
        for (JiaoChengModel model : list) {
            // The cover passed to each constructor is overwritten here for word and ppt entries;
            // entries of any other type would keep theirs.
            if ("word".equals(model.type)) {
                // nextInt(7) yields 0 to 6, one for each word cover; for example, 3 selects
                // aa_tu_7. A cover added to wordR without raising this bound is never picked, and
                // an array shorter than seven would throw.
                model.image = wordR[new Random().nextInt(7)];
            } else if ("ppt".equals(model.type)) {
                // nextInt(17) yields 0 to 16 over the seventeen ppt covers, so index 10 picks
                // aa_place_img_11; the bound and the array length must change together.
                model.image = pptR[new Random().nextInt(17)];
            }
        }

        // Skips delivery when init runs with no view bound.
        if (mView != null) {
            mView.showJiaoChengVideo(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}

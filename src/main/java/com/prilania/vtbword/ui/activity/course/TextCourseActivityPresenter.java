/*
 * Builds a fixed catalogue of course entries, each with a title, a picture resource and a link
 * string, and hands it to the view in one call. init creates the entries and appends them in a
 * display order that differs from their declaration order. It then replaces every entry's picture
 * with one picked at random from a seven-item pool, and calls showCourseInfo if a view is
 * attached. Nothing is kept between calls, so each init produces a new list with new random
 * pictures.
 */
package com.prilania.vtbword.ui.activity.course;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.CourseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Declares no fields of its own; the view it reports to is inherited from the base presenter.
 */
public class TextCourseActivityPresenter extends BaseCommonPresenter<TextCourseActivityContract.View> implements TextCourseActivityContract.Presenter {



    /**
     * Passes the view to the base presenter, which keeps it as the view field read at the end of
     * init.
     */
    public TextCourseActivityPresenter(TextCourseActivityContract.View view) {
        super(view);
    }





    /**
     * Runs synchronously on the caller's thread with no I/O; all data is built in memory.
     */
    @Override
    public void init() {
        // A fresh list per call; the view receives this instance itself.
        List<CourseModel>   courseModels =new ArrayList<>();

        // Pool of seven picture resources; its length must stay in step with the bound passed to
        // nextInt below, or indexes run past the end or pictures go unused.
        int images[]={ R.mipmap.aa_tu_4,R.mipmap.aa_tu_5,R.mipmap.aa_tu_6,R.mipmap.aa_tu_7,R.mipmap.aa_tu_8,R.mipmap.aa_tu_9,R.mipmap.aa_tu_10};

        // Every entry starts with the same picture; the loop after the adds overwrites it, so this
        // constructor argument never shows in the result.
        CourseModel courseModel_1=new CourseModel("Word文档高手最常用20个快捷键",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/Km5-H3lfx8lVXHgQNS_vwg");
        CourseModel courseModel_1_= new CourseModel("Word常用快捷键",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/9uxK4L85u_KIPN3EvWdlNg");

        CourseModel courseModel_2=new CourseModel("10个WORD神操作！！原来我只是个小白",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/QAYDP7cIgup680-JIeK9Ew");
        CourseModel courseModel_3=new CourseModel("Word表格插入图片，怎么不变形？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/iE8cVThkRgGd5WOXnayi4w");
        CourseModel courseModel_4=new CourseModel("word分享：导数实用讲义",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/3NABn46yi0RsBSPmj9iJoA");
        CourseModel courseModel_5=new CourseModel("Word中制作流程图，简直不要太容易了~",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/7gG5Qrv_1TLv6-NTK68ECA");
        CourseModel courseModel_6=new CourseModel("在Word文档中快速制作座位表",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/CsUpe1YJUBfETNtm4reZuA");
        CourseModel courseModel_7=new CourseModel("Word排版大杀器",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/U9ZuMSlfVFXpFhIT3HrlaQ");

        CourseModel courseModel_8=new CourseModel("Word样式设置，看这一篇就够了！",R.mipmap.aa_tu_4,"Word样式设置，看这一篇就够了！");
        CourseModel courseModel_9=new CourseModel("Word中的通配符，真香",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/89fflmhPS3ReKFUkbXbERw");
        CourseModel courseModel_10=new CourseModel("Word文档一键排版！高手都在用！",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/_seqA044qHuHkGj1b9X_Rw");

        CourseModel courseModel_11=new CourseModel("word表格技巧：如何快捷调整表格",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/7wxljgl7Z4bdTxiz7twtIA");
        CourseModel courseModel_12=new CourseModel("Word表格处理，这些招数都有用",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/XqctIuzuX1Vi0GAP04jDRg");
        CourseModel courseModel_13=new CourseModel("Word中的下拉菜单，你会用吗？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/pxFeXWBBQHj_bUXz96hG9w");

        CourseModel courseModel_14=new CourseModel("Word网格线怎么打印出来？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/6wiQ3sUYnT9BLqpj91tEbg");
        CourseModel courseModel_15=new CourseModel("Word批注怎么用？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/Im-RGa__cfp_HYaRKJgG0g");
        CourseModel courseModel_16=new CourseModel("Word用制表位来制作下划线，真的太好用了！",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/8Dgm7v2wbh6psA_qvKYHpA");
        CourseModel courseModel_17=new CourseModel("Word修订，你会用吗？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/zj4aW98AyDckiGy7kbwwtA");

        CourseModel courseModel_18=new CourseModel("Word排版速成教程",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/WtgJ4g3_ZtXo9Yac8QjpAQ");
        CourseModel courseModel_19=new CourseModel("Word排版必备神技：文本框的妙用",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/CFZn4ixU2nViI2OE0d2hvA");
        CourseModel courseModel_20=new CourseModel("Word技巧：制作折纸式桌牌",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/MBbU-IOOhoE2M5XjzVp7SQ");
        CourseModel courseModel_21=new CourseModel("Word中如何制作双行标题，多行标题！",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/lpLQlR23IVhuMQinConWSQ");
        CourseModel courseModel_22=new CourseModel("Word高效排版，这些基本操作必须会",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/bBcCIcNSv4_KlQQnu_50Vw");
        CourseModel courseModel_23=new CourseModel("Word中的“移行换位”大法",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/9_rztTGvVqzTI89bTYBm_w");
        CourseModel courseModel_24=new CourseModel("Word 中的题注你会用么？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/RwfoOkqOSvyOzVnNJi-k_g");

        CourseModel courseModel_25=new CourseModel("Word中快速录入技巧",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/_QfF1gBDPGNDkYwJHcIzFA");
        CourseModel courseModel_26=new CourseModel("Word排版技巧大全",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/UKouriAOAl6NOU9XLb1LGQ");
        CourseModel courseModel_27=new CourseModel("Word文档编辑小技巧",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/xoSWZlqYBQX1XB1iQsp_Yg");
        CourseModel courseModel_28=new CourseModel("word/wps排版神器",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/VEb0qZ6sNZvywaoVCgv4jA");
        CourseModel courseModel_29=new CourseModel("Word中字号与磅值、毫（厘）米的对应关系",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/UwBenezmj3MlRYGkKNnfiw");
        CourseModel courseModel_30=new CourseModel("如何快速将 Word 文档转换成 PPT？",R.mipmap.aa_tu_4,"https://mp.weixin.qq.com/s/5FyQyxPZx94b0PcW8LqiKw");



        // Insertion order is the display order: entry 1 comes after entry 12 and entry 1_ after
        // entry 17, and each of the 31 entries is added exactly once.
        courseModels.add(courseModel_2);
        courseModels.add(courseModel_3);
        courseModels.add(courseModel_4);
        courseModels.add(courseModel_5);
        courseModels.add(courseModel_6);
        courseModels.add(courseModel_7);
        courseModels.add(courseModel_8);
        courseModels.add(courseModel_9);
        courseModels.add(courseModel_10);
        courseModels.add(courseModel_11);
        courseModels.add(courseModel_12);
        courseModels.add(courseModel_1);
        courseModels.add(courseModel_13);
        courseModels.add(courseModel_14);
        courseModels.add(courseModel_15);
        courseModels.add(courseModel_16);
        courseModels.add(courseModel_17);

        courseModels.add(courseModel_1_);

        courseModels.add(courseModel_18);
        courseModels.add(courseModel_19);

        courseModels.add(courseModel_20);
        courseModels.add(courseModel_21);
        courseModels.add(courseModel_22);
        courseModels.add(courseModel_23);
        courseModels.add(courseModel_24);
        courseModels.add(courseModel_25);
        courseModels.add(courseModel_26);
        courseModels.add(courseModel_27);
        courseModels.add(courseModel_28);
        courseModels.add(courseModel_29);
        courseModels.add(courseModel_30);



        // Gives each entry its own random picture, so neighbouring entries may share one and the
        // result changes on every init.
        for(CourseModel courseModel:courseModels){
            // nextInt(7) yields 0 through 6, exactly the valid indexes of images; for example,
            // index 3 selects aa_tu_7. A new Random is created for each entry.
            int index = new Random().nextInt(7);
            courseModel.setImage(images[index]);
        }
        // The view may already be gone when init runs; in that case the built list is dropped.
        if(view!=null){
            view.showCourseInfo(courseModels);
        }






    }










}

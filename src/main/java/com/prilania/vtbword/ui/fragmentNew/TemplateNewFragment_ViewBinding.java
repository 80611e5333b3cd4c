/*
 * Connects each view field of TemplateNewFragment to the view with its id in the inflated layout,
 * and clears the fields again later. The constructor fills all nine fields through
 * findRequiredViewAsType, which fails when a view is missing or of the wrong class. unbind drops
 * the target reference and nulls every field.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prilania.vtbword.R;

public class TemplateNewFragment_ViewBinding implements Unbinder {
  private TemplateNewFragment target;

  @UiThread
  public TemplateNewFragment_ViewBinding(TemplateNewFragment target, View source) {
    this.target = target;

    target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_tem_word, "field 'llWord'", LinearLayout.class);
    target.ivWord = Utils.findRequiredViewAsType(source, R.id.iv_tem_word, "field 'ivWord'", ImageView.class);
    target.llExcel = Utils.findRequiredViewAsType(source, R.id.ll_tem_excel, "field 'llExcel'", LinearLayout.class);
    target.ivExcel = Utils.findRequiredViewAsType(source, R.id.iv_tem_excel, "field 'ivExcel'", ImageView.class);
    target.llPpt = Utils.findRequiredViewAsType(source, R.id.ll_tem_ppt, "field 'llPpt'", LinearLayout.class);
    target.ivPpt = Utils.findRequiredViewAsType(source, R.id.iv_tem_ppt, "field 'ivPpt'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateNewFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the layout's views while the
    // fragment object lives on.
    target.llWord = null;
    target.ivWord = null;
    target.llExcel = null;
    target.ivExcel = null;
    target.llPpt = null;
    target.ivPpt = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.container = null;
  }
}

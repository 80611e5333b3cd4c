/*
 * Links HomeFragment's eleven view fields to views found by id under the root passed in, and sets
 * the same eleven to null in unbind. No click listeners are attached here; HomeFragment registers
 * them itself in initView. The one constructor takes the root explicitly, matching HomeFragment's
 * ButterKnife.bind(this, root) call.
 */
package com.prilania.vtbword.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type. Because this happens
    // inside onCreateView's bind call, a layout change fails before initView uses the fields.
    target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_home_word, "field 'llWord'", LinearLayout.class);
    target.llExcel = Utils.findRequiredViewAsType(source, R.id.ll_home_excel, "field 'llExcel'", LinearLayout.class);
    target.llPpt = Utils.findRequiredViewAsType(source, R.id.ll_home_ppt, "field 'llPpt'", LinearLayout.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_home_scan, "field 'tvScan'", TextView.class);
    target.tvDaoru = Utils.findRequiredViewAsType(source, R.id.tv_home_daoru, "field 'tvDaoru'", TextView.class);
    target.tvQianzi = Utils.findRequiredViewAsType(source, R.id.tv_home_qianzi, "field 'tvQianzi'", TextView.class);
    target.tvGaizhang = Utils.findRequiredViewAsType(source, R.id.tv_home_gaizhang, "field 'tvGaizhang'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.container5 = Utils.findRequiredViewAsType(source, R.id.container5, "field 'container5'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.conMore = Utils.findRequiredViewAsType(source, R.id.more_jingxuan, "field 'conMore'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any HomeFragment code that still touches these fields gets null.
    target.llWord = null;
    target.llExcel = null;
    target.llPpt = null;
    target.tvScan = null;
    target.tvDaoru = null;
    target.tvQianzi = null;
    target.tvGaizhang = null;
    target.container = null;
    target.container5 = null;
    target.recyclerView = null;
    target.conMore = null;
  }
}

/*
 * Binds YulanActivity's iv_shoucang image and layoutContent frame to views of its layout. Taps on
 * iv_shoucang and iv_back go to onViewClicked, which tells them apart by the view passed in.
 * unbind clears the fields and both listeners, and throws if called again.
 */
package com.prilania.vtbword.ui.activity.yulan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class YulanActivity_ViewBinding implements Unbinder {
  private YulanActivity target;

  private View ivShoucangView;

  private View ivBackView;

  @UiThread
  public YulanActivity_ViewBinding(YulanActivity target) {
    // The root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YulanActivity_ViewBinding(final YulanActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing id says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang' and method 'onViewClicked'");
    target.iv_shoucang = Utils.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    ivShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    // iv_back gets a listener but no activity field, so only this binding keeps hold of it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YulanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoucang = null;
    target.layoutContent = null;

    // Detaching drops the listeners' references to the activity.
    ivShoucangView.setOnClickListener(null);
    ivShoucangView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

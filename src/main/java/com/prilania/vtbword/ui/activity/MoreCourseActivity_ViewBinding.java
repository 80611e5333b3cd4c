/*
 * Connects MoreCourseActivity's fields to views of its layout and routes taps on the back image to
 * its onClickView. The constructor looks up each view by id and stores it on the activity. unbind
 * later clears those fields and the listener, and can run only once per binding.
 */
package com.prilania.vtbword.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class MoreCourseActivity_ViewBinding implements Unbinder {
  private MoreCourseActivity target;

  private View igBackView;

  @UiThread
  public MoreCourseActivity_ViewBinding(MoreCourseActivity target) {
    // Without a given root, lookups search the whole window from its decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCourseActivity_ViewBinding(final MoreCourseActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException carrying this description, so layout mistakes
    // surface here at bind time.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'ig_back' and method 'onClickView'");
    target.ig_back = Utils.castView(view, R.id.ig_back, "field 'ig_back'", ImageView.class);
    igBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding spent, so a second unbind throws above.
    this.target = null;

    target.ig_back = null;
    target.container = null;
    target.tvTitle = null;
    target.recyclerView = null;

    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}

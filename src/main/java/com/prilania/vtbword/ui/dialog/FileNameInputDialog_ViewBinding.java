/*
 * Connects FileNameInputDialog's text field and its two buttons to views found under a root view,
 * and undoes this in unbind. Both buttons get listeners that forward to the dialog's
 * onViewClicked. The button views are kept so their listeners can be detached later.
 */
package com.prilania.vtbword.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class FileNameInputDialog_ViewBinding implements Unbinder {
  private FileNameInputDialog target;

  private View tvNoView;

  private View tvYesView;

  @UiThread
  public FileNameInputDialog_ViewBinding(FileNameInputDialog target) {
    // The window's decor view is the root that is searched, so this must run after setContentView,
    // as the dialog's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileNameInputDialog_ViewBinding(final FileNameInputDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or is not an EditText, so a layout change fails
    // at bind time, not on the first tap.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.et_filename, "field 'tvEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    tvNoView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset is posted, so a
    // fast double tap cannot dismiss the dialog and call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onViewClicked'");
    tvYesView = view;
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
    FileNameInputDialog target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
  }
}

/*
 * Fills TemplateFragment's six radio button fields from the given root view by id, and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has another type,
 * naming the field in its message.
 */
package com.prilania.vtbword.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.rb_work = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rb_work'", RadioButton.class);
    target.rb_caiwu = Utils.findRequiredViewAsType(source, R.id.rb_caiwu, "field 'rb_caiwu'", RadioButton.class);
    target.rb_gante = Utils.findRequiredViewAsType(source, R.id.rb_gante, "field 'rb_gante'", RadioButton.class);
    target.rb_jiaoxue = Utils.findRequiredViewAsType(source, R.id.rb_jiaoxue, "field 'rb_jiaoxue'", RadioButton.class);
    target.rb_product = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rb_product'", RadioButton.class);
    target.rb_xiangmu = Utils.findRequiredViewAsType(source, R.id.rb_xiangmu, "field 'rb_xiangmu'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TemplateFragment target = this.target;
    // unbind works once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_work = null;
    target.rb_caiwu = null;
    target.rb_gante = null;
    target.rb_jiaoxue = null;
    target.rb_product = null;
    target.rb_xiangmu = null;
  }
}

/*
 * Fills the eight view fields of a TemplateAdapter.ViewHolder from the inflated row view in the
 * constructor. unbind later nulls those same fields so the holder no longer refers to the views.
 * Every field set in the constructor is cleared in unbind, so a field added to the holder needs a
 * line in both places.
 */
package com.prilania.vtbword.ui.adapter.Template;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class TemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.ViewHolder target;

  public TemplateAdapter$ViewHolder_ViewBinding(TemplateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source lacks the id or the view
    // is not of the given class, so the row layout must contain all eight ids.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", ConstraintLayout.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", ConstraintLayout.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
    target.tv_share_num = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tv_share_num'", TextView.class);
    target.tv_edit_more = Utils.findRequiredViewAsType(source, R.id.tv_edit_more, "field 'tv_edit_more'", TextView.class);
    target.ig_select = Utils.findRequiredViewAsType(source, R.id.ig_select, "field 'ig_select'", CheckBox.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind call throws above instead of nulling
    // again.
    this.target = null;

    target.ivImage = null;
    target.layout_edit = null;
    target.layout_share = null;
    target.tv_see_num = null;
    target.tv_share_num = null;
    target.tv_edit_more = null;
    target.ig_select = null;
    target.tv_name = null;
  }
}

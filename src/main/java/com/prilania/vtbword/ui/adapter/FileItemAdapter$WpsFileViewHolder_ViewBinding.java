/*
 * Connects the six view fields of a FileItemAdapter.WpsFileViewHolder to views found by id in an
 * item layout, and unbind clears them again.
 */
package com.prilania.vtbword.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class FileItemAdapter$WpsFileViewHolder_ViewBinding implements Unbinder {
  private FileItemAdapter.WpsFileViewHolder target;

  public FileItemAdapter$WpsFileViewHolder_ViewBinding(FileItemAdapter.WpsFileViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type, so a layout lacking any of these ids cannot be bound.
    target.file_name = Utils.findRequiredViewAsType(source, R.id.id_file_name, "field 'file_name'", TextView.class);
    target.file_createtime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'file_createtime'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.id_file_size, "field 'fileSize'", TextView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'ivTitle'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.cell_home_item, "field 'llItem'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FileItemAdapter.WpsFileViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_name = null;
    target.file_createtime = null;
    target.fileSize = null;
    target.img_more = null;
    target.ivTitle = null;
    target.llItem = null;
  }
}

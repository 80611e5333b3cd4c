/*
 * Attaches the views of one inflated row to a VideoRecordAdapter.ViewHolder: the constructor looks
 * up six child views by id, including a CheckBox, and stores them in the holder's fields, and
 * unbind nulls them again. A missing id or a view of another type makes the lookup throw.
 */
package com.prilania.vtbword.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class VideoRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoRecordAdapter.ViewHolder target;

  @UiThread
  public VideoRecordAdapter$ViewHolder_ViewBinding(VideoRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.file_image = Utils.findRequiredViewAsType(source, R.id.ig_file_image, "field 'file_image'", ImageView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'file_name'", TextView.class);
    target.file_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'file_duration'", TextView.class);
    target.learn_more = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'learn_more'", TextView.class);
    // The row must contain a CheckBox with id ig_select; VideoAdapter's holder binds the same row
    // ids except this one.
    target.igSelect = Utils.findRequiredViewAsType(source, R.id.ig_select, "field 'igSelect'", CheckBox.class);
    target.layout_hot = Utils.findRequiredViewAsType(source, R.id.cell_layout_hot, "field 'layout_hot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_image = null;
    target.file_name = null;
    target.file_duration = null;
    target.learn_more = null;
    target.igSelect = null;
    target.layout_hot = null;
  }
}

/*
 * Attaches the views of one inflated row to a VideoAdapter.ViewHolder: the constructor looks up
 * five child views by id and writes them into the holder's fields, and unbind sets those fields
 * back to null. Each lookup throws if its id is absent or the view has another type, so the row
 * layout must provide all five.
 */
package com.prilania.vtbword.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ig_file_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvTitle'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tvWatched'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'videoDuration'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.cell_layout_hot, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvWatched = null;
    target.videoDuration = null;
    target.layoutItem = null;
  }
}

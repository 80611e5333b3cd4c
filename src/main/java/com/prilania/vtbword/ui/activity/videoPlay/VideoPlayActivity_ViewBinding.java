/*
 * Binds VideoPlayActivity's VideoView player, the iv_shoucang image, a container, two text views
 * and the rv_xuanji and rv_tui lists to views of its layout. Taps on iv_shoucang and iv_back both
 * go to onViewClicked, which gets the tapped view to tell them apart. unbind clears the fields and
 * both listeners and can run only once.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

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

import com.dueeeke.videoplayer.player.VideoView;
import com.prilania.vtbword.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Views that carry listeners are kept here, apart from the activity's fields, so unbind can
   * detach them even though iv_back has no field.
   */
  private View ivShoucangView;

  private View ivBackView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'ivShoucang' and method 'onViewClicked'");
    target.ivShoucang = Utils.castView(view, R.id.iv_shoucang, "field 'ivShoucang'", ImageView.class);
    ivShoucangView = view;
    // Debounced: a second tap arriving before the first has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tv_watched, "field 'tvWatched'", TextView.class);
    target.rvXuanji = Utils.findRequiredViewAsType(source, R.id.rv_xuanji, "field 'rvXuanji'", RecyclerView.class);
    target.rvTui = Utils.findRequiredViewAsType(source, R.id.rv_tui, "field 'rvTui'", RecyclerView.class);
    // iv_back is needed only for its click, so it is found but never stored on the activity.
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
    VideoPlayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.ivShoucang = null;
    target.container = null;
    target.tvName = null;
    target.tvWatched = null;
    target.rvXuanji = null;
    target.rvTui = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listeners.
    ivShoucangView.setOnClickListener(null);
    ivShoucangView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

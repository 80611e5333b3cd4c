/*
 * Binds activity_launcher. inflate builds the view tree, bind looks up the container FrameLayout
 * in it and throws at once when it is absent, and the private constructor only stores the two
 * views.
 */
package com.prilania.vtbword.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilania.vtbword.R;

/**
 * View binding for activity_launcher: its root and the FrameLayout "container" that holds the
 * splash content. The root may be of any view type (also the container itself).
 */
public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityLauncherBinding(@NonNull View rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. parent is passed only so that the root's layout
    // params are made for it, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    // findViewById also checks the root itself, so a layout whose root is the container still
    // binds.
    FrameLayout container = rootView.findViewById(id);
    if (container == null) {
      // The message carries the resource name of the id, which points at the layout that lacks the
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityLauncherBinding(rootView, container);
  }
}

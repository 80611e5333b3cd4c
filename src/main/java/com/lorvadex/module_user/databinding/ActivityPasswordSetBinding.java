/*
 * View binding for the password setting screen. It inflates the layout and looks up its eight
 * views once, keeping them in final fields so callers reach them without repeated findViewById
 * calls. Both inflate overloads end in bind, which checks every required view and fails at once,
 * naming the resource of the first one missing. The root must be a LinearLayout, since bind casts
 * it.
 */
package com.lorvadex.module_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvadex.module_common.widget.MyActionBar;
import com.lorvadex.module_user.R;

public final class ActivityPasswordSetBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, which is how callers reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoNext;
  @NonNull
  public final EditText etInputConfirmPassword;
  @NonNull
  public final EditText etInputPassword;
  @NonNull
  public final ImageView ivChangePwdStatus;
  @NonNull
  public final ImageView ivConfirmPwdStatus;
  @NonNull
  public final TextView loginTypeTips;
  @NonNull
  public final MyActionBar myActionBar;
  @NonNull
  public final TextView tvCodeType;

  private ActivityPasswordSetBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoNext,
      @NonNull EditText etInputConfirmPassword, @NonNull EditText etInputPassword,
      @NonNull ImageView ivChangePwdStatus, @NonNull ImageView ivConfirmPwdStatus,
      @NonNull TextView loginTypeTips, @NonNull MyActionBar myActionBar,
      @NonNull TextView tvCodeType) {
    this.rootView = rootView;
    this.btnGoNext = btnGoNext;
    this.etInputConfirmPassword = etInputConfirmPassword;
    this.etInputPassword = etInputPassword;
    this.ivChangePwdStatus = ivChangePwdStatus;
    this.ivConfirmPwdStatus = ivConfirmPwdStatus;
    this.loginTypeTips = loginTypeTips;
    this.myActionBar = myActionBar;
    this.tvCodeType = tvCodeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so the parent
    // is used only for layout parameters during inflation. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // resource id. The order of the checks decides which missing view is reported when several are
    // absent.
    missingId: {
      id = R.id.btnGoNext;
      Button btnGoNext = rootView.findViewById(id);
      if (btnGoNext == null) {
        break missingId;
      }

      id = R.id.etInputConfirmPassword;
      EditText etInputConfirmPassword = rootView.findViewById(id);
      if (etInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etInputPassword;
      EditText etInputPassword = rootView.findViewById(id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.ivChangePwdStatus;
      ImageView ivChangePwdStatus = rootView.findViewById(id);
      if (ivChangePwdStatus == null) {
        break missingId;
      }

      id = R.id.ivConfirmPwdStatus;
      ImageView ivConfirmPwdStatus = rootView.findViewById(id);
      if (ivConfirmPwdStatus == null) {
        break missingId;
      }

      id = R.id.loginTypeTips;
      TextView loginTypeTips = rootView.findViewById(id);
      if (loginTypeTips == null) {
        break missingId;
      }

      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
        break missingId;
      }

      id = R.id.tvCodeType;
      TextView tvCodeType = rootView.findViewById(id);
      if (tvCodeType == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPasswordSetBinding((LinearLayout) rootView, btnGoNext,
          etInputConfirmPassword, etInputPassword, ivChangePwdStatus, ivConfirmPwdStatus,
          loginTypeTips, myActionBar, tvCodeType);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names a
    // view such as the btnGoNext entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

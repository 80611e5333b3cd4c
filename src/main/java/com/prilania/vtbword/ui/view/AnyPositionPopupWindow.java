package com.prilania.vtbword.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup next to the sort button of the file list, telling how sorting works there. It
 * opens below its anchor, or above it when the screen has no room below, and closes on an outside
 * touch.
 */
public class AnyPositionPopupWindow extends PopupWindow {

    private final Activity activity;

    public AnyPositionPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        TextView content = new TextView(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setTextColor(Color.DKGRAY);
        content.setText("点击排序按钮，当前列表在正序与倒序之间切换");
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = content.getMeasuredHeight();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int y = location[1] + anchor.getHeight();
        if (y + height > screenHeight) {
            y = Math.max(0, location[1] - height);
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], y);
    }
}

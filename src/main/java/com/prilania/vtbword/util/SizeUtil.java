package com.prilania.vtbword.util;

import android.content.Context;

public class SizeUtil {
    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dp2pxEx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

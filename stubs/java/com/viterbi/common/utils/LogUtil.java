// Stands in for the maker's logging helper (com.viterbi.common.utils.LogUtil).
package com.viterbi.common.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

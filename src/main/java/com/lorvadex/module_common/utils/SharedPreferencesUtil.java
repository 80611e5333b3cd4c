/*
 * Persists single flags and counters. Each setting lives in its own private SharedPreferences file
 * named after it, always under the key "type". Setters write with commit, which returns only after
 * the value is saved, so a read right afterwards sees it. Getters return false or 0 when nothing
 * has been stored.
 */
package com.lorvadex.module_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    /**
     * 广告标记
     */
    public static void setAD(Context context, boolean isAuth) {
        // The ad flag lives in the file "AD"; the boolean returned by commit is ignored.
        SharedPreferences.Editor sp = context.getSharedPreferences("AD", Context.MODE_PRIVATE).edit();
        sp.putBoolean("type", isAuth);
        sp.commit();
    }

    public static boolean getAD(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AD", Context.MODE_PRIVATE);
        return sp.getBoolean("type", false);
    }

    /**
     * 是否同意隐私协议
     */
    public static void setArgeePrivacy(Context context, boolean isArgee) {
        SharedPreferences.Editor sp = context.getSharedPreferences("argee_privacy", Context.MODE_PRIVATE).edit();
        sp.putBoolean("type", isArgee);
        sp.commit();
    }

    public static boolean getArgeePrivacy(Context context) {
        SharedPreferences sp = context.getSharedPreferences("argee_privacy", Context.MODE_PRIVATE);
        return sp.getBoolean("type", false);
    }

    /**
     * VIP次数
     */
    public static void setViptimes(Context context, int isAuth) {
        // Mode 0 is the value of Context.MODE_PRIVATE, so this file is private like the others;
        // the count is stored as given, with no range check.
        SharedPreferences.Editor sp = context.getSharedPreferences("Viptimes", 0).edit();
        sp.putInt("type", isAuth);
        sp.commit();
    }

    public static int getViptimes(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Viptimes", 0);
        return sp.getInt("type", 0);
    }

    /**
     * 通用开关，以 key 为文件名
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // The key becomes a file name, so each distinct key creates a separate preferences file,
        // and getBoolean with the same key reads the value back.
        SharedPreferences.Editor sp = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        sp.putBoolean("type", value);
        sp.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Returns false until putBoolean has stored a value under this key.
        return sp.getBoolean("type", false);
    }
}

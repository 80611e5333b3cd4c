package com.prilania.vtbword.util;

import java.util.Locale;

public class CommonTools {
    /**
     * A size in bytes as text: "0 KB" for nothing, "512 B", "1.50 KB", "2.25 MB", "1.00 GB".
     */
    public static String generatorFileSizeStrValue(long size) {
        if (size <= 0) {
            return "0 KB";
        }
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}

package com.prilania.vtbword.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {
    /**
     * A time from the document server as milliseconds: "yyyy-MM-dd HH:mm:ss" (local time), or a
     * number of seconds / milliseconds since 1970.
     */
    public static long stringParserLong(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        String text = time.trim();
        if (text.matches("\\d{1,18}")) {
            long value = Long.parseLong(text);
            // Below 10^11 it can only be seconds (10^11 ms is in 1973, 10^11 s in year 5138).
            return value < 100_000_000_000L ? value * 1000 : value;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        return format.parse(text).getTime();
    }

    public static String formatDateTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

package com.dorrirel.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date labels in the "yyyy-MM-dd" form the server uses.
 */
public class TimeUtils {
    private static final String YMD = "yyyy-MM-dd";

    public static String ymd(long millis) {
        return new SimpleDateFormat(YMD, Locale.US).format(millis);
    }

    /** The start of the given day in milliseconds, or 0 when the text is not a date. */
    public static long parseYMD(String ymd) {
        if (ymd == null)
            return 0;
        try {
            return new SimpleDateFormat(YMD, Locale.US).parse(ymd).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

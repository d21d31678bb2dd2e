/*
 * Converts dp and sp to pixels and reports the screen width, all read from the application's
 * display metrics.
 */
package com.dorrirel.library.utils;

import android.util.DisplayMetrics;

import com.dorrirel.library.App;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return App.app().getResources().getDisplayMetrics();
    }
}

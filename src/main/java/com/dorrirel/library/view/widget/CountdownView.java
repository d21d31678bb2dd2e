/*
 * Holds the remaining time in whole seconds. setTimes loads it and shows it, and startCountdown
 * clears any pending tick and posts one a second later. Each tick decrements, redraws and reposts
 * itself until zero. Pending ticks are removed when the view leaves the window.
 */
package com.dorrirel.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that shows a remaining time as hh:mm:ss and counts it down once a second, stopping
 * at 00:00:00.
 */
public class CountdownView extends TextView {
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
            }
            showTime();
            if (seconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hms is {hour, minute, second}. */
    public void setTimes(int[] hms) {
        // Long arithmetic keeps the sum from overflowing: {1, 2, 3} becomes 3600 + 120 + 3 = 3723
        // seconds.
        seconds = hms[0] * 3600L + hms[1] * 60L + hms[2];
        showTime();
    }

    public void startCountdown() {
        // Removing first means calling start twice keeps one chain of ticks, not two.
        removeCallbacks(tick);
        showTime();
        if (seconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

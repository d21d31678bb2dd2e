/*
 * Switches between two panels by scrolling the layout itself. Each child is measured to the
 * layout's full size and the first two are placed one above the other, so scrollY 0 shows the
 * first and scrollY equal to the height shows the second. A vertical drag is intercepted only once
 * the visible panel can scroll no further that way. The layout then follows the finger and, on
 * release, snaps through setStatus, which the open and close calls also use.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size panels stacked vertically: the front one (child 0) shows while CLOSE and the one
 * behind it (child 1) while OPEN. Dragging up past the end of the front panel opens, dragging down
 * past the top of the behind panel closes; each change of status goes to the listener.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener onSlideDetailsListener;
    private float downY;
    private boolean dragging;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.onSlideDetailsListener = listener;
    }

    /** Shows the behind panel; smooth animates the move. */
    public void smoothOpen(boolean smooth) {
        setStatus(Status.OPEN, smooth);
    }

    /** Shows the front panel; smooth animates the move. */
    public void smoothClose(boolean smooth) {
        setStatus(Status.CLOSE, smooth);
    }

    private void setStatus(Status newStatus, boolean smooth) {
        // OPEN scrolls by one full height to bring child 1 into view; CLOSE scrolls back to 0.
        int target = newStatus == Status.OPEN ? getHeight() : 0;
        if (smooth) {
            // This animates View's scrollY property over 300 ms, while the status below changes at
            // once, before the animation ends.
            ObjectAnimator.ofInt(this, "scrollY", target).setDuration(300).start();
        } else {
            scrollTo(0, target);
        }
        // The listener hears only real changes, so snapping back to the current status after a
        // short drag stays silent.
        if (status != newStatus) {
            status = newStatus;
            if (onSlideDetailsListener != null) {
                onSlideDetailsListener.onStatucChanged(newStatus);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // Scrolling again after each layout keeps the shown panel aligned when the height changes.
        // It is skipped mid-drag, where it would undo the finger's offset.
        if (!dragging) {
            scrollTo(0, status == Status.OPEN ? height : 0);
        }
    }

    /** Whether the view, or for a plain container a child in it, can scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A group that can still scroll the other way is a scroller at its end, so its children
        // are not searched; plain containers pass the question down to their visible children.
        if (view instanceof ViewGroup && !view.canScrollVertically(-direction)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A finger moving up gives a negative dy. The drag starts only past the touch slop and
            // only when the visible panel has nothing left to scroll that way, so inner lists keep
            // their own scrolling.
            if (status == Status.CLOSE && dy < -touchSlop && !canScroll(getChildAt(0), 1)
                    || status == Status.OPEN && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
                dragging = true;
                // Resetting downY here makes the drag offset start from zero at this point instead
                // of jumping by the slop.
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int base = status == Status.OPEN ? getHeight() : 0;
        // The offset is the base minus the finger's travel, clamped to 0..height. For example,
        // with height 1200 and status CLOSE, a finger 300 px up gives dy -300 and offset 300.
        int offset = (int) Math.max(0, Math.min(getHeight(), base - (ev.getY() - downY)));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release past a sixth of the height switches panels; otherwise the current one
                // is restored. For example, height 1200 gives a 200 px threshold, so the 300 px
                // drag above opens.
                boolean toggle = Math.abs(offset - base) > getHeight() / 6;
                Status other = status == Status.OPEN ? Status.CLOSE : Status.OPEN;
                setStatus(toggle ? other : status, true);
                break;
        }
        return true;
    }
}

/*
 * Lets a drag on the embedded list pull the whole content down to refresh or up to load more, by
 * scrolling this container and drawing a status line in the exposed gap. onInterceptTouchEvent
 * takes over the gesture once startPull finds the finger past the touch slop in a direction the
 * Pullable target allows. onTouchEvent then scrolls by half the finger's travel and, on release,
 * either starts the action held at the threshold or springs back. The state field allows one pull
 * or action at a time, and finish returns it to idle.
 */
package com.dorrirel.library.view.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical container around a Pullable list. Dragging down while the list shows its top, by
 * more than a threshold, calls onRefresh; dragging up while it shows its end calls onLoadMore, and
 * so does scrolling the list to its last item by hand. The content stays shifted, with a status
 * line in the gap, until refreshFinish or loadmoreFinish.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView pullToRefreshView);

        void onLoadMore(PullToRefreshView pullToRefreshView);
    }

    /**
     * PULL_DOWN and PULL_UP last while the finger drags; REFRESHING and LOADING last until
     * refreshFinish or loadmoreFinish.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    /**
     * At density 3 this is 180px: how far the content must be pulled, and the offset it is held at
     * while the action runs.
     */
    private final int threshold;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private int state = IDLE;
    /**
     * Anchor for the pull offset; it moves to the point where a pull starts.
     */
    private float downY;
    /**
     * A separate anchor for userScrolled, taken at every touch down in dispatchTouchEvent.
     */
    private float touchDownY;
    /** Set when the finger moves, cleared when a refresh or load starts: limits automatic loads. */
    private boolean userScrolled;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void refreshFinish(boolean success) {
        finish();
    }

    public void loadmoreFinish(boolean success) {
        finish();
    }

    private void finish() {
        // Only a running action is ended; during a drag or when idle the call does nothing, so a
        // pull in progress is not cut short.
        if (state == REFRESHING || state == LOADING) {
            state = IDLE;
            scrollTo(0, 0);
        }
    }

    /**
     * Depth-first, returning the first Pullable in child order; called as findTarget(this), it
     * searches the children since this view is not Pullable.
     */
    private Pullable findTarget(View view) {
        if (view instanceof Pullable) {
            return (Pullable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Pullable target = findTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before interception and before the children, so it sees touches the list consumes
        // as well.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - touchDownY) > touchSlop) {
            userScrolled = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result from startPull takes the rest of the gesture from the list, and later
        // events come to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY());
        }
        return false;
    }

    /** Starts a pull when the finger has moved past the slop in a direction the list allows. */
    private boolean startPull(float y) {
        Pullable target = findTarget(this);
        // With no listener no pull starts, so startRefresh and startLoad always have a listener to
        // call.
        if (state != IDLE || target == null || onRefreshListener == null) {
            return false;
        }
        if (y - downY > touchSlop && refreshEnable && target.canPullDown()) {
            state = PULL_DOWN;
        } else if (downY - y > touchSlop && loadEnable && target.canPullUp()) {
            state = PULL_UP;
        } else {
            return false;
        }
        // With slop 24, a down at 100 and a move to 130 gives 30 > 24, so PULL_DOWN starts; the
        // anchor becomes 130 so the offset starts at zero instead of jumping by the slop.
        downY = y;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This also runs when no child handled the down event; returning true below keeps the
        // events coming so a pull can still start on a move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getY());
                } else if (state == PULL_DOWN) {
                    // Content follows half the finger's travel: 200px below the anchor gives
                    // scrollY -100. Math.max stops the content moving the other way when the
                    // finger goes back past the anchor.
                    scrollTo(0, -(int) Math.max(0, (ev.getY() - downY) / 2));
                } else if (state == PULL_UP) {
                    scrollTo(0, (int) Math.max(0, (downY - ev.getY()) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Since content moves half as far, a 180px threshold needs 360px of finger travel
                // past the anchor.
                if (state == PULL_DOWN && -getScrollY() >= threshold) {
                    startRefresh();
                } else if (state == PULL_UP && getScrollY() >= threshold) {
                    startLoad();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    state = IDLE;
                    scrollTo(0, 0);
                }
                break;
        }
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        // Cleared so that onTargetScrolled starts no further load until the finger moves again.
        userScrolled = false;
        // Held at the threshold so the status text stays visible in the gap until refreshFinish.
        scrollTo(0, -threshold);
        onRefreshListener.onRefresh(this);
    }

    private void startLoad() {
        state = LOADING;
        userScrolled = false;
        scrollTo(0, threshold);
        onRefreshListener.onLoadMore(this);
    }

    /** Called by a Pullable list when it scrolls: reaching its end by hand loads more. */
    static void onTargetScrolled(View target) {
        // Climbs every ancestor, so the list may sit deep inside this view.
        ViewParent parent = target.getParent();
        while (parent != null && !(parent instanceof PullToRefreshView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            PullToRefreshView view = (PullToRefreshView) parent;
            // userScrolled stays set after the finger lifts, so a fling that reaches the end still
            // loads; the cast holds because the callers are the Pullable lists.
            if (view.userScrolled && view.state == IDLE && view.loadEnable && view.onRefreshListener != null
                    && ((Pullable) target).canPullUp()) {
                view.startLoad();
            }
        }
    }

    static boolean atTop(AbsListView list) {
        // An empty list counts as at its top, so it can still be refreshed.
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    static boolean atEnd(AbsListView list) {
        int count = list.getCount();
        View last = list.getChildAt(list.getChildCount() - 1);
        // An empty list is never at its end; otherwise the last row must be the last item and its
        // bottom inside the bottom padding.
        return count > 0 && last != null && list.getLastVisiblePosition() == count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int scrollY = getScrollY();
        // Baseline shift that centers the text vertically on the y it is drawn at.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        // The canvas is in scrolled coordinates, so the gap above spans scrollY to 0 with its
        // middle at scrollY / 2, and the gap below spans getHeight() to getHeight() + scrollY.
        if (scrollY < 0) {
            // The status text depends on the state and on whether the pull has passed the
            // threshold.
            String text = state == REFRESHING ? "正在刷新…" : -scrollY >= threshold ? "松开立即刷新" : "下拉刷新";
            canvas.drawText(text, getWidth() / 2f, scrollY / 2f + textOffset, paint);
        } else if (scrollY > 0) {
            String text = state == LOADING ? "正在加载…" : scrollY >= threshold ? "松开加载更多" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() + scrollY / 2f + textOffset, paint);
        }
    }
}

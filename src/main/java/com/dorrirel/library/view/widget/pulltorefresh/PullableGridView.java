/*
 * Reports its top and end from its visible rows through PullToRefreshView's helpers, and tells the
 * container of each scroll so that reaching the end can load more.
 */
package com.dorrirel.library.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that PullToRefreshView can pull.
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return PullToRefreshView.atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return PullToRefreshView.atEnd(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll values are not used; each call only lets the enclosing PullToRefreshView
        // check for the end.
        PullToRefreshView.onTargetScrolled(this);
    }
}

/*
 * Judges top and end by whether it can still scroll, and tells PullToRefreshView of each scroll so
 * that reaching the end can load more.
 */
package com.dorrirel.library.view.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that PullToRefreshView can pull.
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // At the top exactly when it cannot scroll further up.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        // An absent adapter or no items never counts as the end, so an empty list does not load
        // more.
        return getAdapter() != null && getAdapter().getItemCount() > 0 && !canScrollVertically(1);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Runs after each scroll, letting the enclosing container check for the end.
        PullToRefreshView.onTargetScrolled(this);
    }
}

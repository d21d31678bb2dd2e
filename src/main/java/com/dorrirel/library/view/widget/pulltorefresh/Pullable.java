package com.dorrirel.library.view.widget.pulltorefresh;

/**
 * A scrolling view that PullToRefreshView can pull: it says whether it shows its top (so a pull
 * down refreshes) or its end (so a pull up loads more).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}

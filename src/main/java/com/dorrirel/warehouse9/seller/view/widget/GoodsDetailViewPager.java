/*
 * Lets a caller switch off swiping: while noScroll is set (it starts false), both touch hooks
 * return false, so the pager neither takes touches from its children nor drags its pages.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The goods detail pager. With setNoScroll(true) it ignores swipes, so pages change only through
 * setCurrentItem.
 */
public class GoodsDetailViewPager extends ViewPager {
    private boolean noScroll;

    public GoodsDetailViewPager(Context context) {
        super(context);
    }

    public GoodsDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting skips ViewPager's handling entirely while noScroll is set, so no drag
        // state builds up.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}

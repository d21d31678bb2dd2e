/*
 * Shows a row of equal-width titles, a 2dp cursor line and a ViewPager filling the rest, and keeps
 * them in step both ways. A tab tap asks the pager to scroll, and the pager's own listener then
 * drives onPageSelected, which recolors the titles and moves the cursor; drag offsets slide the
 * cursor between tabs. The cursor's width is set in onMeasure from the tab count, and its position
 * by translation in moveCursor, which waits until the view has a width.
 */
package com.dorrirel.library.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.library.view.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * A strip of tab titles over a cursor line and a ViewPager. Tapping a tab shows its page, and the
 * cursor follows the pager. Page changes go to the listener set with setOnPageChangeListener,
 * and so does a direct call to onPageSelected.
 */
public class TabPagerView extends LinearLayout {
    /**
     * Opaque ARGB colors: the first for the selected title and the cursor, the second for the
     * other titles.
     */
    private static final int COLOR_SELECTED = 0xFFE5383B;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout tabLayout;
    private final View cursor;
    private final ViewPager viewPager;
    /**
     * 1.0 makes the cursor as wide as a whole tab.
     */
    private float cursorAspectRatio = 1.0f;
    /**
     * Index of the highlighted tab; 0 until onPageSelected runs.
     */
    private int selected;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public TabPagerView(Context context) {
        this(context, null);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        cursor = new View(context);
        cursor.setBackgroundColor(COLOR_SELECTED);
        // Width 0 for now; onMeasure gives the cursor its real width.
        addView(cursor, new LayoutParams(0, (int) (2 * density)));
        viewPager = new ViewPager(context);
        // Without an id the pager's state is not saved and restored with the view hierarchy.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager whatever height the tab row and cursor leave.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A fractional page moves the cursor while dragging: position 1 with offset 0.5
                // gives 1.5, halfway between tabs 1 and 2.
                moveCursor(position + positionOffset);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Routed through the public method so the highlight updates and the listener hears
                // each selection once.
                TabPagerView.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addTabTitles(String... titles) {
        // Repeated calls replace the titles instead of appending to them.
        tabLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Smooth scroll; the highlight changes only when the pager reports the new
                    // selection.
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally, which is what tabWidth in moveCursor
            // assumes.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the current selection's color and cursor position to the new titles.
        showSelected();
    }

    public void addPagerViews(List<View> views) {
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }

    public void setViewPagerBackgroundRes(int resId) {
        viewPager.setBackgroundResource(resId);
    }

    public void setTabBackgroundRes(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    /** The cursor's width as a fraction of a tab's width. */
    public void setCursorAspectRatio(float ratio) {
        cursorAspectRatio = ratio;
        // The cursor width is recomputed from the ratio in the next onMeasure.
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** Marks the tab and moves the cursor, then tells the listener. */
    public void onPageSelected(int position) {
        // This does not move the pager, so a direct call changes only the highlight and cursor.
        selected = position;
        showSelected();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void showSelected() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        moveCursor(selected);
    }

    private void moveCursor(float position) {
        int count = tabLayout.getChildCount();
        // With no tabs, or before the first layout, there is no width to divide; onSizeChanged
        // places the cursor once the width is known.
        if (count == 0 || getWidth() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        // Centers the cursor in its tab: width 1080 and 3 tabs give tabWidth 360; with ratio 0.5
        // at position 1 the shift is 360 + 90 = 450, so the 180-wide cursor spans 450 to 630
        // around tab 1's center at 540.
        cursor.setTranslationX(tabWidth * position + tabWidth * (1 - cursorAspectRatio) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Math.max keeps the division below from dividing by zero before any titles exist.
        int count = Math.max(tabLayout.getChildCount(), 1);
        // Integer division comes first: 1080 / 3 = 360, times 0.5 gives 180. It is set before
        // super.onMeasure so this same pass measures the cursor at the new width.
        cursor.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) / count * cursorAspectRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, or a new size, gives a width, so the cursor is placed under the
        // selected tab here.
        moveCursor(selected);
    }
}

/*
 * Builds one styled, clickable TextView per label in initViews and places them with a flow layout.
 * onMeasure walks the chips, starts a new line when the next chip would pass the wrap width, and
 * stores that width in wrapWidth. onLayout repeats the same walk with the stored width, so it
 * relies on the measure pass having run first. Clicks report the chip's tag as its position.
 */
package com.dorrirel.library.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.library.utils.ScreenUtils;

/**
 * Text chips laid out left to right, wrapping to a new line when the next chip does not fit the
 * width. Chip i is a TextView tagged with the Integer i, so callers can restyle it through
 * findViewWithTag(i).
 */
public class SearchTipsView extends ViewGroup {
    /**
     * 8dp in pixels, used both between chips on a line and between lines.
     */
    private final int spacing;
    private int screenWidth;
    private int wrapWidth;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SearchTipsView(Context context) {
        this(context, null);
    }

    public SearchTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = ScreenUtils.dp2px(8);
    }

    /** The width, in pixels, that chips wrap within; without it the view's own width is used. */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Replaces the chips with one per label. The mode is accepted as callers pass it (always 2). */
    public void initViews(String[] labels, int mode) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView chip = new TextView(getContext());
            chip.setText(labels[i]);
            chip.setTag(i);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setTextColor(0xFF333333);
            chip.setPadding(ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), ScreenUtils.dp2px(10), ScreenUtils.dp2px(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF0F0F0);
            background.setCornerRadius(ScreenUtils.dp2px(4));
            chip.setBackground(background);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position comes from the tag, so one listener serves every chip.
                        onItemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int maxWidth(int widthMeasureSpec) {
        // The width comes from setScreenWidth if set, else from the measure spec's size, else from
        // the display width; the padding is then removed.
        int width = screenWidth > 0 ? screenWidth : MeasureSpec.getSize(widthMeasureSpec);
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = maxWidth(widthMeasureSpec);
        wrapWidth = maxWidth;
        // A chip may be as wide as a line but no wider, so a long label is capped rather than
        // running past the edge.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST);
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A chip that is first on its line never wraps, so a chip too wide for any line still
            // gets a line of its own.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Worked case with a wrap width of 200 and 16px spacing: chips of 90 and 100px. After
            // the first chip x is 106, and 106 + 100 > 200 wraps the second chip to the next line;
            // usedWidth ends at 100.
            x += child.getMeasuredWidth();
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize fits the wanted size to the spec, so under an EXACTLY spec the given size
        // wins.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // wrapWidth comes from the last onMeasure, so lines break here exactly where they were
        // measured.
        int maxWidth = wrapWidth;
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

/*
 * Shows every item of a ListAdapter in one horizontal LinearLayout inside this scroll view,
 * without recycling. setAdapter moves the data observer to the new adapter. Every change or
 * invalidation removes all items and asks the adapter for a fresh view per item. changeListHeight
 * then measures those children and sizes this view to fit them.
 */
package com.dorrirel.library.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of all the adapter's views, rebuilt whenever the adapter's data
 * changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its later changes from rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new view each time, since the old
            // ones were just removed.
            row.addView(adapter.getView(i, null, row));
        }
    }

    /** Sets this view's height to its tallest item, after a data change. */
    public void changeListHeight() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Unspecified in both axes lets each child report its natural height whatever the
            // row's width is.
            child.measure(unspecified, unspecified);
            int margins = 0;
            // Vertical margins count only when the child's params carry them: a 40px child with
            // 4px top and bottom margins needs 48px.
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                margins = lp.topMargin + lp.bottomMargin;
            }
            height = Math.max(height, child.getMeasuredHeight() + margins);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height + getPaddingTop() + getPaddingBottom();
            setLayoutParams(params);
        }
    }
}

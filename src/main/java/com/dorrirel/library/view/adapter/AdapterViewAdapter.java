/*
 * Backs ListView and GridView rows with a list of models. getView inflates a row only when no
 * recycled view is given and keeps its ViewHolderHelper in the view's tag. It then sets the
 * current position and hands the helper and model to the subclass's setItemData. The data methods
 * change mDatas and then call notifyDataSetChanged so the attached view redraws. The
 * changeListHeight methods measure every row off-screen and write the total into the view's layout
 * height, so a list inside a scroll container shows all its rows.
 */
package com.dorrirel.library.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of models, one row layout per item. Subclasses only fill a row in
 * setItemData. Rows are recycled through a ViewHolderHelper kept in the row's tag.
 */
public abstract class AdapterViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mItemLayoutId;
    protected List<T> mDatas = new ArrayList<T>();

    public AdapterViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    protected abstract void setItemData(ViewHolderHelper helper, int position, T model);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper;
        // A null convertView means there is no row to recycle. A recycled row already carries its
        // helper in its tag, so its looked-up child views are reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new ViewHolderHelper(convertView);
            convertView.setTag(helper);
        } else {
            helper = (ViewHolderHelper) convertView.getTag();
        }
        // The position is set on every bind, so child clicks report the item now shown, not the
        // one the view was first created for.
        helper.setPosition(position);
        setItemData(helper, position, getItem(position));
        return convertView;
    }

    /** Keeps the caller's list itself (null becomes a new empty list) and redraws. */
    public void setDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /** Sets the list's height to the sum of its rows, for a list inside a ScrollView. */
    public void changeListHeight(ListView listView) {
        // Rows are measured at the list's inner width once it has been laid out; before that the
        // width is 0 and rows are measured unconstrained.
        int widthSpec = widthSpec(listView);
        int height = 0;
        for (int i = 0; i < getCount(); i++) {
            // Passing null makes getView inflate a new row per item, so measuring does not touch
            // the rows on screen.
            View item = getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows with a 2px divider add 4px.
        if (getCount() > 1) {
            height += listView.getDividerHeight() * (getCount() - 1);
        }
        setHeight(listView, height + listView.getPaddingTop() + listView.getPaddingBottom());
    }

    /** Sets the grid's height to the sum of its rows of numColumns cells. */
    public void changeListHeight(GridView gridView, int numColumns) {
        // Each cell gets the inner width less the gaps between columns, split evenly: 330px wide,
        // 3 columns and 15px spacing give (330 - 30) / 3 = 100px.
        int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight()
                - gridView.getHorizontalSpacing() * (numColumns - 1);
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width / numColumns, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            View item = getView(i, null, gridView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            // A row's height is its tallest cell. It is added when a row fills up or at the last
            // item, so a partial last row still counts.
            if ((i + 1) % numColumns == 0 || i == getCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // Ceiling division: 7 items in 3 columns make 3 rows, so 2 vertical gaps are added.
        int rows = (getCount() + numColumns - 1) / numColumns;
        if (rows > 1) {
            height += gridView.getVerticalSpacing() * (rows - 1);
        }
        setHeight(gridView, height + gridView.getPaddingTop() + gridView.getPaddingBottom());
    }

    private static int widthSpec(View view) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        return width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With no layout params there is nothing to set, so the height stays as it was.
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}

/*
 * Caches a row's child views by id and applies text, colors, images, backgrounds and visibility to
 * them. Every setter goes through getView, which looks a child up once and then serves it from the
 * SparseArray. The adapter calls setPosition on each bind. Because this object is the click
 * listener of every registered child, onClick reports whichever position was set last.
 */
package com.dorrirel.library.view.adapter;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one list row, found once by id, and the row's current position.
 * Clicks on registered children go to the OnItemChildClickListener with that position.
 */
public class ViewHolderHelper implements View.OnClickListener {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();
    private OnItemChildClickListener onItemChildClickListener;
    private int position;

    public ViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so a later call searches again rather than caching the miss.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setText(int viewId, int stringRes) {
        TextView view = getView(viewId);
        view.setText(stringRes);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setBackgroundRes(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        // The resource id is resolved to a color through the row view's own context.
        setTextColor(viewId, ContextCompat.getColor(convertView.getContext(), colorRes));
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** A click on this child calls the listener with the child and the row's position. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on registered children are ignored.
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(v, position);
        }
    }
}

package com.dorrirel.library.view.adapter;

import android.view.View;

/**
 * Receives clicks on the children of a list row that were registered with
 * {@link ViewHolderHelper#setItemChildClickListener(int)}.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View childView, int position);
}

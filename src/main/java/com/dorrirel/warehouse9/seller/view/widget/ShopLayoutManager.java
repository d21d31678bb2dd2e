package com.dorrirel.warehouse9.seller.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the shop preview's sort and filter panels.
 */
public class ShopLayoutManager extends LinearLayoutManager {

    public ShopLayoutManager(Context context) {
        super(context);
    }
}

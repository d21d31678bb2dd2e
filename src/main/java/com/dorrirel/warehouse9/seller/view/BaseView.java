/*
 * View contract shared by presenters: progress display, closing the screen and supplying a
 * Context.
 */
package com.dorrirel.warehouse9.seller.view;

import android.content.Context;

public interface BaseView {
    //显示Progress
    void showProgress();

    void hideProgress();

    void exitActivity();

    Context getContext();
}

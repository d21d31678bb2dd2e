/*
 * Callbacks for running show and hide animations on screen and content views and reporting when
 * each finishes; unlike the other views it does not extend BaseView.
 */
package com.dorrirel.warehouse9.seller.view;

import android.content.Context;
import android.view.View;

public interface AnimView {
    Context getContext();

    View getScreenView();

    View getContentView();

    void showAnimFinish();

    void hideAnimFinish();

}

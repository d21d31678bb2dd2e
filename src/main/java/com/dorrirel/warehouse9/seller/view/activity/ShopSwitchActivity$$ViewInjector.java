/*
 * Binds the list view with id common_list into the activity's commonList field when inject runs,
 * and clears it again in reset.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class ShopSwitchActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the inflated layout has no such id.
        view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
        target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    }

    @Override public void reset(T target) {
        target.commonList = null;
    }
}

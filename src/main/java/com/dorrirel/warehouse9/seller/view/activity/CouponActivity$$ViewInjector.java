/*
 * Binds navigator_tab_view into the coupon screen's navigatorTabView field on inject and nulls it
 * on reset; the screen then hands that tab pager to its presenter through getNavigatorTabView.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class CouponActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.CouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigator_tab_view, "field 'navigatorTabView'");
    target.navigatorTabView = finder.castView(view, R.id.navigator_tab_view, "field 'navigatorTabView'");
  }

  @Override public void reset(T target) {
    target.navigatorTabView = null;
  }
}

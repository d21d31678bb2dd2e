/*
 * Binds the tab pager view to TradeDetailActivity: inject looks the view up by id, casts it and
 * stores it in the navigatorTabView field, and reset sets that field back to null.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.warehouse9.seller.R;

public class TradeDetailActivity$$ViewInjector<T extends TradeDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.navigator_tab_view, "field 'navigatorTabView'");
    target.navigatorTabView = finder.castView(view, R.id.navigator_tab_view, "field 'navigatorTabView'");
  }

  @Override public void reset(T target) {
    target.navigatorTabView = null;
  }
}

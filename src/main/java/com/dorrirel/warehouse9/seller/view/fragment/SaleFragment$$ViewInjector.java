/*
 * Binds SaleFragment's grid: inject finds the required fragment_sale_grid view and casts it into
 * fragmentSaleGrid, and reset sets that field back to null when the fragment's view is destroyed.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class SaleFragment$$ViewInjector<T extends SaleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_sale_grid, "field 'fragmentSaleGrid'");
    target.fragmentSaleGrid = finder.castView(view, R.id.fragment_sale_grid, "field 'fragmentSaleGrid'");
  }

  @Override public void reset(T target) {
    target.fragmentSaleGrid = null;
  }
}

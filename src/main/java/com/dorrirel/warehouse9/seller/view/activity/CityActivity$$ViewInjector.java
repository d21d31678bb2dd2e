/*
 * Binds the city grid from the layout into CityActivity's cityGrid field and nulls it again on
 * reset.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.library.view.widget.pulltorefresh.PullableGridView;
import com.dorrirel.warehouse9.seller.R;

public class CityActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.CityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the inflated layout has no city_grid view.
    view = finder.findRequiredView(source, R.id.city_grid, "field 'cityGrid'");
    target.cityGrid = finder.castView(view, R.id.city_grid, "field 'cityGrid'");
  }

  @Override public void reset(T target) {
    target.cityGrid = null;
  }
}

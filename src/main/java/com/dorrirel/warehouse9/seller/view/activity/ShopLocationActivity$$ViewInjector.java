/*
 * Binds the activity's views and click handlers by resource id, using ButterKnife's finder on the
 * given source. inject looks up six views, casts each into a field of the target, and attaches
 * click listeners to three ids that all forward to target.onClick; reset clears the six fields
 * again. Every id is fetched with findRequiredView, so a layout that lacks any of them fails
 * during injection rather than later.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

public class ShopLocationActivity$$ViewInjector<T extends ShopLocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports when the id cannot be found or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'locationHeadLayout'");
    target.locationHeadLayout = finder.castView(view, R.id.search_layout, "field 'locationHeadLayout'");
    view = finder.findRequiredView(source, R.id.bmapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.common_list, "field 'locationList'");
    target.locationList = finder.castView(view, R.id.common_list, "field 'locationList'");
    // This id is both stored in a field and given a click listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.search_city, "field 'searchCity' and method 'onClick'");
    target.searchCity = finder.castView(view, R.id.search_city, "field 'searchCity'");
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.current_location, "field 'currentLocation'");
    target.currentLocation = finder.castView(view, R.id.current_location, "field 'currentLocation'");
    // Only a listener is attached here and no field keeps the view, so reset has nothing to clear
    // for it or for location_confirm.
    view = finder.findRequiredView(source, R.id.location_bar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.searchEdit = null;
    target.locationHeadLayout = null;
    target.mMapView = null;
    target.locationList = null;
    target.searchCity = null;
    target.currentLocation = null;
  }
}

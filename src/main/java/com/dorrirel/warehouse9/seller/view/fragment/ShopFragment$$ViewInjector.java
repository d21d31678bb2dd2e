/*
 * Binds ShopFragment's layout. inject fills six view fields: the pull-to-refresh grid and layout,
 * plus four text views for the deal amount and order counts. It also wires five ids to the
 * fragment's single onClick through debouncing listeners. Four of those ids are both a field and a
 * click target. shop_need_read is click-only, so reset, which nulls just the six fields, has no
 * field for it.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableGridView;
import com.dorrirel.warehouse9.seller.R;

public class ShopFragment$$ViewInjector<T extends ShopFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when the id is missing from source, naming the field or method
    // in its message.
    view = finder.findRequiredView(source, R.id.main_menu_grid, "field 'mainMenuGrid'");
    target.mainMenuGrid = finder.castView(view, R.id.main_menu_grid, "field 'mainMenuGrid'");
    view = finder.findRequiredView(source, R.id.home_refresh_layout, "field 'homeRefreshLayout'");
    target.homeRefreshLayout = finder.castView(view, R.id.home_refresh_layout, "field 'homeRefreshLayout'");
    // One lookup serves both bindings: the same view is cast into shopDealAmount and then given
    // the listener, so the message names both uses.
    view = finder.findRequiredView(source, R.id.shop_deal_amount, "field 'shopDealAmount' and method 'onClick'");
    target.shopDealAmount = finder.castView(view, R.id.shop_deal_amount, "field 'shopDealAmount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field shopOrderHasSend holds the view with id shop_order_has_send.
    view = finder.findRequiredView(source, R.id.shop_order_has_send, "field 'shopOrderHasSend' and method 'onClick'");
    target.shopOrderHasSend = finder.castView(view, R.id.shop_order_has_send, "field 'shopOrderHasSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_order_wait_pay, "field 'shopOrderWaitPay' and method 'onClick'");
    target.shopOrderWaitPay = finder.castView(view, R.id.shop_order_wait_pay, "field 'shopOrderWaitPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_order_wait_take, "field 'shopOrderWaitTake' and method 'onClick'");
    target.shopOrderWaitTake = finder.castView(view, R.id.shop_order_wait_take, "field 'shopOrderWaitTake'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // shop_need_read needs no field, since onClick only reads its id.
    view = finder.findRequiredView(source, R.id.shop_need_read, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Runs from ButterKnife.reset in onDestroyView. The null homeRefreshLayout it leaves behind is
   * what ShopFragment's network callbacks test before touching views.
   */
  @Override public void reset(T target) {
    target.mainMenuGrid = null;
    target.homeRefreshLayout = null;
    target.shopDealAmount = null;
    target.shopOrderHasSend = null;
    target.shopOrderWaitPay = null;
    target.shopOrderWaitTake = null;
  }
}

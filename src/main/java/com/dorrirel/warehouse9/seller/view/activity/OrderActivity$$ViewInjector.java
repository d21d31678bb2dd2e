/*
 * Binds the order screen's views into an OrderActivity and routes their clicks to its single
 * onClick method, using ButterKnife's Finder to look each id up in source. inject fills eight
 * fields and attaches six click listeners, and reset later clears the fields. Every view is
 * required, so a layout that lacks one of these ids makes inject fail with the quoted description
 * in its message rather than leave a field null.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

public class OrderActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.OrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each clickable view gets its own DebouncingOnClickListener that passes the clicked view to
   * target.onClick, so onClick must tell the buttons apart by getId. Declaring target final is
   * what lets the anonymous listeners reach it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_wait_pay, "field 'orderWaitPay' and method 'onClick'");
    target.orderWaitPay = finder.castView(view, R.id.order_wait_pay, "field 'orderWaitPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_wait_take, "field 'orderWaitTake' and method 'onClick'");
    target.orderWaitTake = finder.castView(view, R.id.order_wait_take, "field 'orderWaitTake'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_has_send, "field 'orderHasSend' and method 'onClick'");
    target.orderHasSend = finder.castView(view, R.id.order_has_send, "field 'orderHasSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // order_more_text only gets a field; clicks on the More area are taken by order_more_layout
    // below.
    view = finder.findRequiredView(source, R.id.order_more_text, "field 'orderMoreText'");
    target.orderMoreText = finder.castView(view, R.id.order_more_text, "field 'orderMoreText'");
    view = finder.findRequiredView(source, R.id.order_more_layout, "field 'orderMoreLayout' and method 'onClick'");
    target.orderMoreLayout = finder.castView(view, R.id.order_more_layout, "field 'orderMoreLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_tab_cursor, "field 'orderTabCursor'");
    // orderTabCursor is declared as a plain View, so no castView check is needed.
    target.orderTabCursor = view;
    view = finder.findRequiredView(source, R.id.order_view_pager, "field 'orderViewPager'");
    target.orderViewPager = finder.castView(view, R.id.order_view_pager, "field 'orderViewPager'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // The search and back buttons have no field; only their listener is attached.
    view = finder.findRequiredView(source, R.id.order_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_back, "method 'onClick'");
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
   * Nulls the same eight fields that inject set; the click listeners stay on the views and still
   * hold the target.
   */
  @Override public void reset(T target) {
    target.orderWaitPay = null;
    target.orderWaitTake = null;
    target.orderHasSend = null;
    target.orderMoreText = null;
    target.orderMoreLayout = null;
    target.orderTabCursor = null;
    target.orderViewPager = null;
    target.searchEdit = null;
  }
}

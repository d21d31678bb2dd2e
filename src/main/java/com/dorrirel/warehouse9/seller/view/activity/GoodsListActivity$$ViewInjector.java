/*
 * Binds GoodsListActivity's view fields to their layout views by id and routes taps on eleven of
 * those views to the activity's single onClick, each through a debouncing listener. inject must
 * run after the activity's layout is set, because every lookup is required. A missing id, or a
 * view of the wrong type for its field, raises an error whose message uses the description string
 * passed with it. reset nulls every field that inject assigned, so the activity holds no views
 * after unbinding.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

public class GoodsListActivity$$ViewInjector<T extends GoodsListActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view slot is reused for every id. Each id is looked up and cast into its field where
   * there is one. When the id is listed for a click, it also gets a listener that forwards to
   * target.onClick. target is final so the anonymous listeners can capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.order_wait_pay, "field 'orderWaitPay' and method 'onClick'");
    target.orderWaitPay = finder.castView(view, R.id.order_wait_pay, "field 'orderWaitPay'");
    // The debouncing wrapper drops a repeat tap until the main thread has handled the first one,
    // so a rapid double tap reaches onClick only once. onClick tells the sources apart by view id,
    // so every listener here forwards to the same method.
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
    view = finder.findRequiredView(source, R.id.order_more_text, "field 'orderMoreText'");
    target.orderMoreText = finder.castView(view, R.id.order_more_text, "field 'orderMoreText'");
    view = finder.findRequiredView(source, R.id.order_tab_cursor, "field 'orderTabCursor'");
    // The cursor is stored as a plain View, so it needs no cast.
    target.orderTabCursor = view;
    view = finder.findRequiredView(source, R.id.order_view_pager, "field 'orderViewPager' and method 'onClick'");
    target.orderViewPager = finder.castView(view, R.id.order_view_pager, "field 'orderViewPager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choose_all, "field 'chooseAll'");
    target.chooseAll = finder.castView(view, R.id.choose_all, "field 'chooseAll'");
    view = finder.findRequiredView(source, R.id.goods_onsale, "field 'goodsOnsale' and method 'onClick'");
    target.goodsOnsale = finder.castView(view, R.id.goods_onsale, "field 'goodsOnsale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_decrease, "field 'goodsDecrease' and method 'onClick'");
    target.goodsDecrease = finder.castView(view, R.id.goods_decrease, "field 'goodsDecrease'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout' and method 'onClick'");
    target.operateLayout = finder.castView(view, R.id.operate_layout, "field 'operateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_back, "field 'orderBack'");
    target.orderBack = finder.castView(view, R.id.order_back, "field 'orderBack'");
    view = finder.findRequiredView(source, R.id.goods_audit, "field 'goodsAudit' and method 'onClick'");
    target.goodsAudit = finder.castView(view, R.id.goods_audit, "field 'goodsAudit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three ids get click handling but no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.goods_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_more_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_search, "method 'onClick'");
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
   * Clears exactly the thirteen fields assigned in inject. The listeners set on the views are left
   * in place.
   */
  @Override public void reset(T target) {
    target.searchEdit = null;
    target.orderWaitPay = null;
    target.orderWaitTake = null;
    target.orderHasSend = null;
    target.orderMoreText = null;
    target.orderTabCursor = null;
    target.orderViewPager = null;
    target.chooseAll = null;
    target.goodsOnsale = null;
    target.goodsDecrease = null;
    target.operateLayout = null;
    target.orderBack = null;
    target.goodsAudit = null;
  }
}

/*
 * Binds the views of the goods-choosing screen to the fields of its activity, and sends clicks on
 * three of them to the activity's onClick. inject looks up each id in the source, casts the view
 * to the field's type and stores it. reset clears those same fields, so the fields can only be
 * read between inject and reset.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ChooseGoodsActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.ChooseGoodsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * with the quoted description naming the field, instead of leaving a null field for later code.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    target.commonPulltorefresh = finder.castView(view, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    view = finder.findRequiredView(source, R.id.order_nodata, "field 'goodsNodata'");
    target.goodsNodata = finder.castView(view, R.id.order_nodata, "field 'goodsNodata'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods' and method 'onClick'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    // The reused view variable still holds the add_goods view at this point, so the listener has
    // to be set before the next lookup overwrites it. The debouncing listener ignores a tap that
    // comes too soon after the previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All three click listeners pass the tapped view to the same onClick, which tells them
          // apart by the view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'");
    target.operateLayout = finder.castView(view, R.id.operate_layout, "field 'operateLayout'");
    view = finder.findRequiredView(source, R.id.add_goods_check, "field 'addGoodsCheck' and method 'onClick'");
    target.addGoodsCheck = finder.castView(view, R.id.add_goods_check, "field 'addGoodsCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_goods_check, "field 'deleteGoodsCheck' and method 'onClick'");
    target.deleteGoodsCheck = finder.castView(view, R.id.delete_goods_check, "field 'deleteGoodsCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.choose_all, "field 'chooseAll'");
    target.chooseAll = finder.castView(view, R.id.choose_all, "field 'chooseAll'");
  }

  /**
   * Nulls every field that inject set. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.commonList = null;
    target.commonPulltorefresh = null;
    target.goodsNodata = null;
    target.searchEdit = null;
    target.addGoods = null;
    target.operateLayout = null;
    target.addGoodsCheck = null;
    target.deleteGoodsCheck = null;
    target.buttonLayout = null;
    target.chooseAll = null;
  }
}

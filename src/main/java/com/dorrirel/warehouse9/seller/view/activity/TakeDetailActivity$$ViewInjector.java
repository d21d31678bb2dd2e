/*
 * Binds the views of TakeDetailActivity's layout to its fields and wires two click handlers.
 * inject looks up each view by id in source, casts it to the field's type and assigns it, then
 * gives the confirm_goods and scan_again views listeners that forward to target.onClick. reset
 * nulls every field that inject set, so the two are used as a pair over the target's lifetime.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

/**
 * T is bounded by TakeDetailActivity so the assignments below can reach its package-private view
 * fields from this same package.
 */
public class TakeDetailActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.TakeDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views, while target receives the results; for an activity
   * both are usually the activity itself.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it matters after the cast only where a listener must
    // be attached to the same view.
    View view;
    // findRequiredView throws, quoting the description string, when no view carries the id, so
    // each id here must exist in the layout; castView reports the same description if the view's
    // class does not fit the field type.
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    view = finder.findRequiredView(source, R.id.order_receive_name, "field 'orderReceiveName'");
    target.orderReceiveName = finder.castView(view, R.id.order_receive_name, "field 'orderReceiveName'");
    view = finder.findRequiredView(source, R.id.order_receive_phone, "field 'orderReceivePhone'");
    target.orderReceivePhone = finder.castView(view, R.id.order_receive_phone, "field 'orderReceivePhone'");
    view = finder.findRequiredView(source, R.id.order_receive_address, "field 'orderReceiveAddress'");
    target.orderReceiveAddress = finder.castView(view, R.id.order_receive_address, "field 'orderReceiveAddress'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.goods_number_text, "field 'goodsNumberText'");
    target.goodsNumberText = finder.castView(view, R.id.goods_number_text, "field 'goodsNumberText'");
    view = finder.findRequiredView(source, R.id.goods_delivery_price, "field 'goodsDeliveryPrice'");
    target.goodsDeliveryPrice = finder.castView(view, R.id.goods_delivery_price, "field 'goodsDeliveryPrice'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.goods_remark, "field 'goodsRemark'");
    target.goodsRemark = finder.castView(view, R.id.goods_remark, "field 'goodsRemark'");
    view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
    target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
    view = finder.findRequiredView(source, R.id.delivery_image, "field 'deliveryImage'");
    target.deliveryImage = finder.castView(view, R.id.delivery_image, "field 'deliveryImage'");
    view = finder.findRequiredView(source, R.id.delivery_name, "field 'deliveryName'");
    target.deliveryName = finder.castView(view, R.id.delivery_name, "field 'deliveryName'");
    view = finder.findRequiredView(source, R.id.delivery_phone, "field 'deliveryPhone'");
    target.deliveryPhone = finder.castView(view, R.id.delivery_phone, "field 'deliveryPhone'");
    // The description names both the field and the handler because this single view backs
    // confirmGoods and the click binding.
    view = finder.findRequiredView(source, R.id.confirm_goods, "field 'confirmGoods' and method 'onClick'");
    target.confirmGoods = finder.castView(view, R.id.confirm_goods, "field 'confirmGoods'");
    // DebouncingOnClickListener drops further clicks until the pending one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_no_icon, "field 'dataNoIcon'");
    target.dataNoIcon = finder.castView(view, R.id.data_no_icon, "field 'dataNoIcon'");
    view = finder.findRequiredView(source, R.id.data_no_text, "field 'dataNoText'");
    target.dataNoText = finder.castView(view, R.id.data_no_text, "field 'dataNoText'");
    view = finder.findRequiredView(source, R.id.data_no_layout, "field 'dataNoLayout'");
    target.dataNoLayout = finder.castView(view, R.id.data_no_layout, "field 'dataNoLayout'");
    // scan_again gets only a listener and no field, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.scan_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same fields inject set so the target no longer references the views; the click
   * listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.commonList = null;
    target.orderReceiveName = null;
    target.orderReceivePhone = null;
    target.orderReceiveAddress = null;
    target.orderNumber = null;
    target.goodsNumberText = null;
    target.goodsDeliveryPrice = null;
    target.buttonLayout = null;
    target.goodsRemark = null;
    target.allLayout = null;
    target.deliveryImage = null;
    target.deliveryName = null;
    target.deliveryPhone = null;
    target.confirmGoods = null;
    target.dataNoIcon = null;
    target.dataNoText = null;
    target.dataNoLayout = null;
  }
}

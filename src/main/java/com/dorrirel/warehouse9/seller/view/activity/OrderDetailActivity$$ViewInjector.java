/*
 * Binds the views of the order detail screen to the matching fields of an OrderDetailActivity, and
 * later clears them. ButterKnife calls inject with a Finder and a source to look up each id, and
 * calls reset when the bindings are released. inject must run before the activity reads any of
 * these fields. Every lookup goes through findRequiredView, so one missing id stops the whole
 * binding, and castView checks each found view against the field's declared type. Only the
 * order_delivery view also gets a click listener, which forwards to the activity's onClick.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

/**
 * Generic over T so the same injector binds OrderDetailActivity or a subclass of it. It writes the
 * fields directly, so they cannot be private.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The lookups run in the order the fields are declared. The strings passed along name the field
   * (and, for order_delivery, the click method), so a failed lookup or cast reports which binding
   * broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view, then casts and
    // stores it.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source, so
    // a layout lacking this id aborts inject here.
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    // castView converts the found View to the type of orderNumber, here a TextView, and fails with
    // the same description if the layout holds another type.
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.order_logistics_state, "field 'orderLogisticsState'");
    target.orderLogisticsState = finder.castView(view, R.id.order_logistics_state, "field 'orderLogisticsState'");
    view = finder.findRequiredView(source, R.id.order_logistics_layout, "field 'orderLogisticsLayout'");
    target.orderLogisticsLayout = finder.castView(view, R.id.order_logistics_layout, "field 'orderLogisticsLayout'");
    view = finder.findRequiredView(source, R.id.order_receive_name, "field 'orderReceiveName'");
    target.orderReceiveName = finder.castView(view, R.id.order_receive_name, "field 'orderReceiveName'");
    view = finder.findRequiredView(source, R.id.order_receive_phone, "field 'orderReceivePhone'");
    target.orderReceivePhone = finder.castView(view, R.id.order_receive_phone, "field 'orderReceivePhone'");
    view = finder.findRequiredView(source, R.id.order_receive_address, "field 'orderReceiveAddress'");
    target.orderReceiveAddress = finder.castView(view, R.id.order_receive_address, "field 'orderReceiveAddress'");
    view = finder.findRequiredView(source, R.id.order_remark, "field 'orderRemark'");
    target.orderRemark = finder.castView(view, R.id.order_remark, "field 'orderRemark'");
    view = finder.findRequiredView(source, R.id.order_payway, "field 'orderPayway'");
    target.orderPayway = finder.castView(view, R.id.order_payway, "field 'orderPayway'");
    view = finder.findRequiredView(source, R.id.order_invoice_type, "field 'orderInvoiceType'");
    target.orderInvoiceType = finder.castView(view, R.id.order_invoice_type, "field 'orderInvoiceType'");
    view = finder.findRequiredView(source, R.id.order_invoice_title, "field 'orderInvoiceTitle'");
    target.orderInvoiceTitle = finder.castView(view, R.id.order_invoice_title, "field 'orderInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.order_invoice_content, "field 'orderInvoiceContent'");
    target.orderInvoiceContent = finder.castView(view, R.id.order_invoice_content, "field 'orderInvoiceContent'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.order_feedback, "field 'orderFeedback'");
    target.orderFeedback = finder.castView(view, R.id.order_feedback, "field 'orderFeedback'");
    view = finder.findRequiredView(source, R.id.order_postage, "field 'orderPostage'");
    target.orderPostage = finder.castView(view, R.id.order_postage, "field 'orderPostage'");
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.order_layout, "field 'orderLayout'");
    // The description names both the field and onClick because this one view serves as a bound
    // field and as the click target.
    view = finder.findRequiredView(source, R.id.order_delivery, "field 'orderDelivery' and method 'onClick'");
    target.orderDelivery = finder.castView(view, R.id.order_delivery, "field 'orderDelivery'");
    // The listener is attached to the view found above. DebouncingOnClickListener drops clicks
    // that arrive before the previous one has settled, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the clicked view through so the activity's onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_goods_list, "field 'orderDetailGoodsList'");
    target.orderDetailGoodsList = finder.castView(view, R.id.order_detail_goods_list, "field 'orderDetailGoodsList'");
    view = finder.findRequiredView(source, R.id.order_red, "field 'orderRed'");
    target.orderRed = finder.castView(view, R.id.order_red, "field 'orderRed'");
    view = finder.findRequiredView(source, R.id.order_shop_coupon, "field 'orderShopCoupon'");
    target.orderShopCoupon = finder.castView(view, R.id.order_shop_coupon, "field 'orderShopCoupon'");
    // The id order_receivable_text feeds a field named orderReceivable. The description strings
    // follow the field name, not the id.
    view = finder.findRequiredView(source, R.id.order_receivable_text, "field 'orderReceivable'");
    target.orderReceivable = finder.castView(view, R.id.order_receivable_text, "field 'orderReceivable'");
    view = finder.findRequiredView(source, R.id.order_courier_icon, "field 'orderCourierIcon'");
    target.orderCourierIcon = finder.castView(view, R.id.order_courier_icon, "field 'orderCourierIcon'");
    view = finder.findRequiredView(source, R.id.order_courier_name, "field 'orderCourierName'");
    target.orderCourierName = finder.castView(view, R.id.order_courier_name, "field 'orderCourierName'");
    view = finder.findRequiredView(source, R.id.order_courier_phone, "field 'orderCourierPhone'");
    target.orderCourierPhone = finder.castView(view, R.id.order_courier_phone, "field 'orderCourierPhone'");
    // common_list is bound to commonList, which the activity fills through its ActionPriceAdapter.
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    view = finder.findRequiredView(source, R.id.order_action_num, "field 'orderActionNum'");
    target.orderActionNum = finder.castView(view, R.id.order_action_num, "field 'orderActionNum'");
    view = finder.findRequiredView(source, R.id.order_courier_code, "field 'orderCourierCode'");
    target.orderCourierCode = finder.castView(view, R.id.order_courier_code, "field 'orderCourierCode'");
  }

  /**
   * Nulls every field that inject set, one line per binding, so the activity holds no views after
   * release. The click listener stays attached to the order_delivery view itself.
   */
  @Override public void reset(T target) {
    target.orderNumber = null;
    target.orderState = null;
    target.orderLogisticsState = null;
    target.orderLogisticsLayout = null;
    target.orderReceiveName = null;
    target.orderReceivePhone = null;
    target.orderReceiveAddress = null;
    target.orderRemark = null;
    target.orderPayway = null;
    target.orderInvoiceType = null;
    target.orderInvoiceTitle = null;
    target.orderInvoiceContent = null;
    target.orderPrice = null;
    target.orderFeedback = null;
    target.orderPostage = null;
    target.orderLayout = null;
    target.orderDelivery = null;
    target.orderDetailGoodsList = null;
    target.orderRed = null;
    target.orderShopCoupon = null;
    target.orderReceivable = null;
    target.orderCourierIcon = null;
    target.orderCourierName = null;
    target.orderCourierPhone = null;
    target.commonList = null;
    target.orderActionNum = null;
    target.orderCourierCode = null;
  }
}

/*
 * Shows one merchant order: it reads the order id, fetches the order detail from the server and
 * fills the bound views with the result. onCreate binds the views and restores the id from saved
 * state or the launching intent. Then initView builds the two list adapters and calls
 * getOrderDetail, whose success callback hands the data to initData. initData also records the
 * order state in orderStateInt, which onClick later reads to decide whether the action button
 * starts TakeActivity or asks to send a self-pickup confirmation. An EventBus event equal to the
 * delivery-confirmation key triggers a reload through getOrderDetail.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchOrderDetailData;
import com.dorrirel.warehouse9.seller.bean.OrderAddressMsg;
import com.dorrirel.warehouse9.seller.bean.OrderDeliveryMsg;
import com.dorrirel.warehouse9.seller.view.adapter.ActionPriceAdapter;
import com.dorrirel.warehouse9.seller.view.adapter.OrderGoodsAdapter;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

/**
 * @Description 订单详情页面
 */
public class OrderDetailActivity extends AbsActionbarActivity {
    @InjectView(R.id.order_number)
    TextView orderNumber;
    @InjectView(R.id.order_state)
    TextView orderState;
    @InjectView(R.id.order_logistics_state)
    TextView orderLogisticsState;
    @InjectView(R.id.order_logistics_layout)
    LinearLayout orderLogisticsLayout;//物流Layout
    @InjectView(R.id.order_receive_name)
    TextView orderReceiveName;
    @InjectView(R.id.order_receive_phone)
    TextView orderReceivePhone;
    @InjectView(R.id.order_receive_address)
    TextView orderReceiveAddress;
    @InjectView(R.id.order_remark)
    TextView orderRemark;
    @InjectView(R.id.order_payway)
    TextView orderPayway;
    @InjectView(R.id.order_invoice_type)
    TextView orderInvoiceType;
    @InjectView(R.id.order_invoice_title)
    TextView orderInvoiceTitle;
    @InjectView(R.id.order_invoice_content)
    TextView orderInvoiceContent;
    @InjectView(R.id.order_price)
    TextView orderPrice;
    @InjectView(R.id.order_feedback)
    TextView orderFeedback;
    @InjectView(R.id.order_postage)
    TextView orderPostage;
    @InjectView(R.id.order_layout)
    LinearLayout orderLayout;
    /**
     * Action button. initData sets its text and visibility for each order state, and its clicks
     * arrive at onClick.
     */
    @InjectView(R.id.order_delivery)
    TextView orderDelivery;
    @InjectView(R.id.order_detail_goods_list)
    ListView orderDetailGoodsList;
    @InjectView(R.id.order_red)
    TextView orderRed;
    @InjectView(R.id.order_shop_coupon)
    TextView orderShopCoupon;
    @InjectView(R.id.order_receivable_text)
    TextView orderReceivable;

    @InjectView(R.id.order_courier_icon)
    ImageView orderCourierIcon;
    @InjectView(R.id.order_courier_name)
    TextView orderCourierName;
    @InjectView(R.id.order_courier_phone)
    TextView orderCourierPhone;
    @InjectView(R.id.common_list)
    ListView commonList;
    @InjectView(R.id.order_action_num)
    TextView orderActionNum;
    @InjectView(R.id.order_courier_code)
    TextView orderCourierCode;

    private OrderGoodsAdapter orderGoodsAdapter;
    private ActionPriceAdapter actionAdapter;
    /**
     * Copy of the last loaded order state. It stays 0 until a load succeeds, and onClick acts only
     * on 1 or 6.
     */
    private int orderStateInt;//订单状态

    /**
     * Id of the order to load, kept under the key "p0" both in the intent extra and in the saved
     * state.
     */
    private String mOrderId;


    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before initView, which sets adapters on the injected list views.
        ButterKnife.inject(this);
        // Saved state takes priority over the intent, so after re-creation the id comes from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mOrderId = savedInstanceState.getString("p0");
        } else {
            mOrderId = getIntent().getStringExtra("p0");
        }
        setTitle(R.string.order_detail);
        initView();
    }

    /**
     * Stores the id under the same key that onCreate reads, before calling super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", mOrderId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The adapters are attached before the fetch starts, so initData can fill them whenever the
     * response arrives.
     */
    private void initView() {
        orderGoodsAdapter = new OrderGoodsAdapter(mActivity, "");
        orderDetailGoodsList.setAdapter(orderGoodsAdapter);
        actionAdapter = new ActionPriceAdapter(mActivity);
        commonList.setAdapter(actionAdapter);
        getOrderDetail();
    }

    @SuppressLint("SetTextI18n")
    private void initData(MchOrderDetailData orderDetail) {
        // A null detail leaves every view as it is, and no error is shown.
        if (orderDetail != null) {
            orderLayout.setVisibility(View.VISIBLE);
            orderNumber.setText(String.format(getString(R.string.order_number_), orderDetail.mOrderId));
            orderState.setText(orderDetail.orderStateName);
            //物流信息
            OrderDeliveryMsg orderDeliveryMsg = orderDetail.deliveryMsg;
            if (orderDeliveryMsg != null) {
                orderLogisticsLayout.setVisibility(View.VISIBLE);
                orderLogisticsState.setText(orderDeliveryMsg.orderPoolStateName);
                if (!TextUtils.isEmpty(orderDeliveryMsg.deliMemImage))
                    GlideUtils.getRoundImageToUrl(mActivity, orderDeliveryMsg.deliMemImage, orderCourierIcon, R.drawable.order_courier_no);
                orderCourierName.setText(orderDeliveryMsg.deliMemName);
                orderCourierPhone.setText(orderDeliveryMsg.deliMobile);
                //配送状态为2，并且订单状态为已付款才显示
                if (orderDeliveryMsg.orderPoolState == 2 && orderDetail.orderState == 1) {
                    // The confirm code appears only when the delivery state is 2 and the order
                    // state is 1. Otherwise this view's visibility is not touched here.
                    orderCourierCode.setText(String.format(mContext.getString(R.string.order_courier_code), orderDeliveryMsg.carryConfirmCode));
                    orderCourierCode.setVisibility(View.VISIBLE);
                }
            } else orderLogisticsLayout.setVisibility(View.GONE);
            //收货信息
            OrderAddressMsg orderAddressMsg = orderDetail.addressMsg;
            orderReceiveName.setText(String.format(getString(R.string.order_receive_name), orderAddressMsg.consignee));
            orderReceivePhone.setText(orderAddressMsg.mobile);
            // The parts are joined with no separator, in the order detail, location, house number,
            // and empty parts are skipped. For example, parts "A", empty and "C" give "AC".
            StringBuffer address = new StringBuffer();

            if (!TextUtils.isEmpty(orderAddressMsg.locationDetailAddress)) //详细地址
                address.append(orderAddressMsg.locationDetailAddress);
            if (!TextUtils.isEmpty(orderAddressMsg.locationAddress)) //挂点地址
                address.append(orderAddressMsg.locationAddress);
            if (!TextUtils.isEmpty(orderAddressMsg.address)) //门牌号
                address.append(orderAddressMsg.address);
            orderReceiveAddress.setText(address);

            if (!TextUtils.isEmpty(orderDetail.payTypeName))
                orderPayway.setText(orderDetail.payTypeName);

            if (orderDetail.invoiceData != null) {
                // doInvoice 0 means no invoice: the title and content are hidden and the type
                // shows the no-invoice text.
                if (orderDetail.invoiceData.doInvoice == 0) {
                    orderInvoiceType.setText(R.string.order_invoice_not);
                    orderInvoiceTitle.setVisibility(View.GONE);
                    orderInvoiceContent.setVisibility(View.GONE);
                } else {
                    // Type 1 hides the title and type 2 fills it with the invoice head. Any other
                    // type leaves the title as it was.
                    switch (orderDetail.invoiceData.invoiceType) {
                        case 1:
                            orderInvoiceTitle.setVisibility(View.GONE);
                            break;
                        case 2:
                            orderInvoiceTitle.setText(String.format(getString(R.string.order_invoice_head), orderDetail.invoiceData.invoiceHead));
                            break;
                    }
                    orderInvoiceType.setText(orderDetail.invoiceData.invoiceTypeName);
                    orderInvoiceContent.setText(String.format(getString(R.string.order_invoice_content), orderDetail.invoiceData.invoiceContentName));
                }
            } else {
                // With no invoice data at all, the type shows the generic no text and both detail
                // lines are hidden.
                orderInvoiceType.setText(R.string.app_no);
                setVisibility(View.GONE, orderInvoiceTitle, orderInvoiceContent);
            }

            if (TextUtils.isEmpty(orderDetail.remark)) {
                orderRemark.setVisibility(View.GONE);
            } else {
                orderRemark.setVisibility(View.VISIBLE);
                orderRemark.setText(String.format(getString(R.string.order_remark), orderDetail.remark));
            }

            orderShopCoupon.setText(String.format(getString(R.string.price_down), orderDetail.discountPrice));
            orderRed.setText(String.format(getString(R.string.price_down), orderDetail.redpacketPrice));
            orderFeedback.setText(String.format(getString(R.string.price_down), orderDetail.blancePrice));
            orderPostage.setText(String.format(getString(R.string.price_up), orderDetail.postPrice));
            // The amount receivable adds the balance back onto the final price. For example,
            // finalPrice 18 and blancePrice 2 show as 20 through the price format.
            orderReceivable.setText(String.format(getString(R.string.price), orderDetail.finalPrice + orderDetail.blancePrice));
            orderPrice.setText(String.format(getString(R.string.price), orderDetail.totalPrice));

            // The colour is reset to red before the switch, so a reload after state 5, which turns
            // it gray, does not keep the gray.
            orderState.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_dark));
            // Stored for onClick, which has no access to the detail object.
            orderStateInt = orderDetail.orderState;

            // Only state 0 replaces the server's state name with the wait-pay text, and states 1
            // and 6 show the button with different labels. States not listed, such as 3, leave the
            // button's visibility unchanged.
            switch (orderDetail.orderState) {
                case 0://未付款
                    orderDelivery.setVisibility(View.GONE);
                    orderState.setText(getString(R.string.order_wait_pay));
                    break;
                case 1://已付款
                    orderDelivery.setVisibility(View.VISIBLE);
                    orderDelivery.setText(R.string.order_delivery_confirm);
                    break;
                case 2:
                    orderDelivery.setVisibility(View.GONE);
                    break;
                case 4:
                    orderDelivery.setVisibility(View.GONE);
                    break;
                case 5:
                    orderState.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_dark));
                    orderDelivery.setVisibility(View.GONE);
                    break;
                case 6://自提待确认
                    orderDelivery.setVisibility(View.VISIBLE);
                    orderDelivery.setText(R.string.order_take_self_confirm);
                    break;
            }

            // Each adapter gets its new data first and then is given its list view to resize.
            orderGoodsAdapter.setDatas(orderDetail.goodsMsg);
            orderGoodsAdapter.changeListHeight(orderDetailGoodsList);
            actionAdapter.setDatas(orderDetail.actReduceMsgs);
            actionAdapter.changeListHeight(commonList);

            // The action count is written only when the reduction list passes isNotNull. Otherwise
            // the previous text stays.
            if (isNotNull(orderDetail.actReduceMsgs))
                orderActionNum.setText(String.format(getString(R.string.confirm_action_num), orderDetail.actReduceMsgs.size()));
        }
    }

    /**
     * Calls hasProgress with VISIBLE before the asynchronous request, and both callbacks call it
     * again with GONE.
     */
    private void getOrderDetail() {
        hasProgress(View.VISIBLE);
        APIManager.getMchOrderDetailData(mActivity, mOrderId, new OKHttpCallBack<MchOrderDetailData>() {
            @Override
            public void onSuccess(MchOrderDetailData mchOrderDetailData, String userAttrId) {
                // The result may be null, and initData then does nothing.
                hasProgress(View.GONE);
                initData(mchOrderDetailData);
            }

            @Override
            public void onFailure(String strMsg) {
                // The base callback runs first, then the progress is hidden and the message is
                // shown as a toast.
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
            }
        });
    }

    @OnClick({R.id.order_delivery})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.order_delivery:
                // Branches on the state saved by the last initData. Before any load it is 0, so a
                // click does nothing.
                switch (orderStateInt) {
                    case 1://已付款
                        StartActivity(TakeActivity.class);
                        break;
                    case 6://自提待确认 待用户确认
                        // For state 6 a confirmation dialog is shown, and the request is sent only
                        // from its click listener.
                        new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.order_take_self_confirm).setMessageText(R.string.order_take_self_confirm_hint).setButtomVisibility()
                                .setOnClickListener(new SWDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                                        hasProgress(View.VISIBLE);
                                        APIManager.sendConfirmForCust(mActivity, mOrderId, new OKHttpCallBack<Abs>() {
                                            @Override
                                            public void onSuccess(Abs abs, String userAttrId) {
                                                hasProgress(View.GONE);
                                                // A reply can arrive without a transport failure yet
                                                // report failure through isSuccess. In that case its
                                                // message is shown and the screen stays open.
                                                if (abs.isSuccess()) {
                                                    // The event is posted before Back so other listeners
                                                    // can react. This activity's own handler reloads
                                                    // only on the delivery key, not on this one.
                                                    EventBus.getDefault().post(new EventBusInfo("jhsj.orderHandler.sendConfirmForCust"));//已经发送给用户确认
                                                    Back();
                                                } else
                                                    ToastUtils.show(mActivity, abs.getMsg());
                                            }

                                            @Override
                                            public void onFailure(String strMsg) {
                                                super.onFailure(strMsg);
                                                hasProgress(View.GONE);
                                                ToastUtils.show(mActivity, strMsg);
                                            }
                                        });
                                    }
                                }).show();
                        break;
                }
                break;
        }
    }

    /**
     * Answers true to the base activity's hasEventBus query, and onEventMainThread below handles
     * the events.
     */
    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only an event equal to the delivery-confirmation key reloads the order, and other events
        // are ignored.
        if(eventBusInfo.equals("jhsj.orderHandler.sendConfirmForDeli"))//已经发送配送确认
            getOrderDetail();
    }
}

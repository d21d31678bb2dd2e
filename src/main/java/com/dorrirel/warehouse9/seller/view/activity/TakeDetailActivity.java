/*
 * Shows one delivery order, looked up by a carry code, and lets the seller confirm it as
 * delivered. The code arrives as an intent extra or from saved state, initData requests the order
 * detail and fills the bound views, and the confirm button is enabled only for one order state.
 * Confirming opens a dialog whose button sends the order id from the last successful load together
 * with the carry code; success closes the screen and posts an EventBus notice. An EventBus event
 * matching TakeActivity's class name also closes this screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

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
import com.dorrirel.warehouse9.seller.view.adapter.OrderGoodsAdapter;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

/**
 * 配送订单详情
 */
public class TakeDetailActivity extends AbsActionbarActivity {

    /**
     * One key serves both the intent extra and the saved-state bundle, so whichever source
     * onCreate reads, the same carryCode comes back.
     */
    private final static String p0 = "p0";
    @InjectView(R.id.common_list)
    ListView commonList;
    @InjectView(R.id.order_receive_name)
    TextView orderReceiveName;
    @InjectView(R.id.order_receive_phone)
    TextView orderReceivePhone;
    @InjectView(R.id.order_receive_address)
    TextView orderReceiveAddress;
    @InjectView(R.id.order_number)
    TextView orderNumber;
    @InjectView(R.id.goods_number_text)
    TextView goodsNumberText;
    @InjectView(R.id.goods_delivery_price)
    TextView goodsDeliveryPrice;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;
    @InjectView(R.id.goods_remark)
    TextView goodsRemark;
    @InjectView(R.id.all_layout)
    LinearLayout allLayout;
    @InjectView(R.id.delivery_image)
    ImageView deliveryImage;
    @InjectView(R.id.delivery_name)
    TextView deliveryName;
    @InjectView(R.id.delivery_phone)
    TextView deliveryPhone;
    @InjectView(R.id.confirm_goods)
    TextView confirmGoods;

    /**
     * Sent with the detail request and again with the delivery confirmation; null if the starter
     * passed no extra.
     */
    private String carryCode;
    /**
     * Stays null until a detail load succeeds with data, and the confirm request sends whatever
     * value it holds at that moment.
     */
    private String mOrderId;
    private OrderGoodsAdapter orderGoodsAdapter;
    @InjectView(R.id.data_no_icon)
    ImageView dataNoIcon;
    @InjectView(R.id.data_no_text)
    TextView dataNoText;
    @InjectView(R.id.data_no_layout)
    LinearLayout dataNoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_detail);
        // Views must be bound before initView, which sets the adapter on commonList.
        ButterKnife.inject(this);
        // Saved state wins over the intent, so a recreated activity reuses the code it held
        // before.
        if (savedInstanceState != null) {
            //恢复数据
            carryCode = savedInstanceState.getString(p0);
        } else {
            carryCode = getIntent().getStringExtra(p0);
        }
        setTitle(R.string.order_delivery_info);
        // initView must come first because the request callback fills orderGoodsAdapter.
        initView();
        initData();
    }

    /**
     * 保存临时数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(p0, carryCode);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        orderGoodsAdapter = new OrderGoodsAdapter(mActivity, "");
        commonList.setAdapter(orderGoodsAdapter);
    }

    private void initData() {
        // The spinner is shown here and hidden in both onSuccess and onFailure.
        hasProgress(View.VISIBLE);
        APIManager.getMchDeliveryOrderDetailData(mActivity, carryCode, new OKHttpCallBack<MchOrderDetailData>() {
            @Override
            public void onSuccess(MchOrderDetailData data, String userAttrId) {
                hasProgress(View.GONE);
                // A null body means no order matched the code: only the empty-state layout is
                // shown, while allLayout and buttonLayout are not made visible on this path.
                if (data == null) {
                    dataNoIcon.setImageResource(R.drawable.icon_no_order);
                    dataNoText.setText(R.string.order_code_error);
                    dataNoLayout.setVisibility(View.VISIBLE);
                } else {
                    allLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    //订单id
                    mOrderId = data.mOrderId;
                    orderNumber.setText(mOrderId);
                    //配送员
                    OrderDeliveryMsg msg = data.deliveryMsg;
                    // With no delivery info the delivery views keep their layout defaults; an
                    // empty image URL skips the load but name and phone are still set.
                    if (msg != null) {
                        if (!TextUtils.isEmpty(msg.deliMemImage)) {
                            GlideUtils.getRoundImageToUrl(mActivity, msg.deliMemImage, deliveryImage, 0);
                        }
                        deliveryName.setText(msg.deliMemName);
                        deliveryPhone.setText(msg.deliMobile);
                    }
                    //地址信息
                    OrderAddressMsg addressMsg = data.addressMsg;
                    if (addressMsg != null) {
                        // The format string receives the consignee or, when it is empty, the
                        // app_no text.
                        orderReceiveName.setText(String.format(getString(R.string.order_receive_name), TextUtils.isEmpty(addressMsg.consignee) ? getString(R.string.app_no) : addressMsg.consignee));
                        orderReceivePhone.setText(addressMsg.mobile);
                        // Non-empty parts are joined in the order detail, location, address with
                        // no separator, so "Room 5" and "Main St" give "Room 5Main St".
                        StringBuffer sb = new StringBuffer();
                        if (!TextUtils.isEmpty(addressMsg.locationDetailAddress)) {
                            sb.append(addressMsg.locationDetailAddress);
                        }
                        if (!TextUtils.isEmpty(addressMsg.locationAddress)) {
                            sb.append(addressMsg.locationAddress);
                        }
                        if (!TextUtils.isEmpty(addressMsg.address)) {
                            sb.append(addressMsg.address);
                        }
                        orderReceiveAddress.setText(sb);
                    }
                    //商品列表
                    orderGoodsAdapter.setDatas(data.goodsMsg);

                    // The list height is recalculated only after the new goods are set, so it
                    // follows the current row count.
                    orderGoodsAdapter.changeListHeight(commonList);

                    goodsNumberText.setText(String.format(getString(R.string.order_total_number), data.totalGoodsNum));
                    goodsDeliveryPrice.setText(String.format(getString(R.string.price_yuan_text), data.postPrice));
                    //留言
                    goodsRemark.setText(data.remark);
                    // Only state 1 leaves the confirm button red and clickable; any other state
                    // greys it and turns clicking off.
                    if (data.orderState == 1) {//待送达
                        confirmGoods.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                        confirmGoods.setClickable(true);
                    } else {
                        confirmGoods.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.common_gray_light));
                        confirmGoods.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the server message is shown and the screen stays as it was before the
                // request.
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * Both ids are bound to this method by the view injector, so each case below must match one of
     * them.
     */
    @OnClick({R.id.confirm_goods, R.id.scan_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_goods:
                //显示确认提示
                new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.order_delivery_confirm).setMessageText(R.string.order_delivery_confirm_hint).setButtomVisibility().setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder dialog, View view, int position, Object data) {
                        hasProgress(View.VISIBLE);
                        // The order id comes from the last successful detail load; the carry code
                        // is sent again with it.
                        APIManager.sendConfirmForDeli(mActivity, mOrderId, carryCode, new OKHttpCallBack<Abs>() {
                            @Override
                            public void onSuccess(Abs abs, String userAttrId) {
                                hasProgress(View.GONE);
                                // A reply whose success flag is false keeps the screen open and
                                // shows its message.
                                if (abs.isSuccess()) {
                                    //关闭页面并通知刷新
                                    Back();
                                    // Back runs before the post, and the event string is what
                                    // other screens match on to refresh.
                                    EventBus.getDefault().post(new EventBusInfo("jhsj.orderHandler.sendConfirmForDeli"));
                                } else {
                                    ToastUtils.show(mActivity, abs.getMsg());
                                }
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
            case R.id.scan_again:
                //重新扫描
                StartActivity(TakeActivity.class);
                break;
        }
    }

    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @Override
    public boolean hasEventBus() {
        // Returning true opts this screen into EventBus, without which onEventMainThread would
        // receive nothing.
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // The event is compared to TakeActivity's class name, and a match finishes this screen.
        if (eventBusInfo.equals(TakeActivity.class.getName())) {
            finish();
        }
    }
}

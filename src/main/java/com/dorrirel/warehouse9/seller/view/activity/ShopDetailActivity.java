/*
 * Shows a seller's shop settings screen and passes edits to a ShopDetailPresenter, acting as its
 * ShopDetailView. onCreate inflates the layout and injects the views, and only then creates the
 * presenter and asks it for the merchant record, which comes back in setMerchantMsg. Taps open
 * ShopSwitchActivity with one of three label strings, ShopDetailEditActivity, or
 * EditChoiceActivity for the fee or notice. Results from EditChoiceActivity go through
 * onActivityResult to the presenter, whose success callbacks refresh the labels. onDestroy
 * releases the presenter.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.warehouse9.seller.Constants;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.presenter.ShopDetailPresenter;
import com.dorrirel.warehouse9.seller.view.ShopDetailView;

public class ShopDetailActivity extends AbsActionbarActivity implements ShopDetailView {

    @InjectView(R.id.shop_icon)
    ImageView shopIcon;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.shop_service)
    TextView shopService;
    @InjectView(R.id.all_layout)
    LinearLayout allLayout;
    @InjectView(R.id.shop_delivery_type)
    TextView shopDeliveryType;
    @InjectView(R.id.shop_delivery_fee)
    TextView shopDeliveryFee;
    @InjectView(R.id.shop_notice)
    TextView shopNotice;
    /**
     * Created in onCreate and set to null in onDestroy. Any callback that uses it must run between
     * those two.
     */
    private ShopDetailPresenter shopDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Must follow setContentView, because the injector looks up the views in the inflated
        // layout.
        ButterKnife.inject(this);
        setTitle(R.string.shop_manage);

        shopDetailPresenter = new ShopDetailPresenter(this);
        // The reply arrives in setMerchantMsg. Until then allLayout stays in its layout-defined
        // state.
        shopDetailPresenter.getMerchantMsg();

        addMenuTextItme(R.string.preview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(ShopPreviewActivity.class);
            }
        });
    }

    @OnClick({R.id.shop_info_layout, R.id.shop_service,
                R.id.shop_delivery_type, R.id.shop_delivery_fee_layout,
                R.id.shop_notice_layout, R.id.shop_manager_layout})
    public void onClick(View view) {
        // The three ShopSwitchActivity cases differ only in the label string passed. Fee and
        // notice open EditChoiceActivity for a result, seeded with the label's current text.
        switch (view.getId()) {
            case R.id.shop_info_layout:
                StartActivity(ShopDetailEditActivity.class);
                break;
            case R.id.shop_service:
                StartActivity(ShopSwitchActivity.class,getString(R.string.shop_service));
                break;
            case R.id.shop_delivery_type:
                StartActivity(ShopSwitchActivity.class,getString(R.string.shop_delivery_type));
                break;
            case R.id.shop_delivery_fee_layout:
                // The request code goes in twice, and the displayed text is passed along. If the
                // label shows "5.0", the editor receives "5.0".
                StartActivityForResult(EditChoiceActivity.class,Constants.REQUEST_CODE_DELIVERY_FEE,Constants.REQUEST_CODE_DELIVERY_FEE,shopDeliveryFee.getText().toString());
                break;
            case R.id.shop_notice_layout:
                StartActivityForResult(EditChoiceActivity.class,Constants.REQUEST_CODE_SHOP_NOTICE,Constants.REQUEST_CODE_SHOP_NOTICE,shopNotice.getText().toString());
                break;
            case R.id.shop_manager_layout:
                StartActivity(ShopSwitchActivity.class,getString(R.string.shop_manager));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits are ignored, so the labels keep their old values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_DELIVERY_FEE:
                    if (data!= null && data.getExtras() != null){
                        // The extra key must match what EditChoiceActivity writes. Otherwise
                        // getString yields null and nothing is sent.
                        String shopDeliveryFee = data.getExtras().getString("shopDeliveryFee");
                        if (!TextUtils.isEmpty(shopDeliveryFee)) {
                            // Text such as "12.5" becomes 12.5. Non-numeric text makes
                            // Double.valueOf throw NumberFormatException here.
                            shopDetailPresenter.doSetMchFreight(Double.valueOf(shopDeliveryFee));
                        }
                    }
                    break;
                case Constants.REQUEST_CODE_SHOP_NOTICE:
                    if (data!= null && data.getExtras() != null){
                        String shopNotice = data.getExtras().getString("shopNotice");
                        // Unlike the fee, the notice is forwarded even when empty or null, so a
                        // cleared notice still reaches the presenter.
                        shopDetailPresenter.doSetMchNotice(shopNotice);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgress() {
        hasProgress(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(View.GONE);
    }

    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before its reference is dropped. After this, any code that
        // touches shopDetailPresenter would get a null.
        shopDetailPresenter.onDestroy();
        shopDetailPresenter = null;
    }

    @Override
    public void setMerchantMsg(MchMsg mchMsg) {
        // A null record leaves the screen untouched, including allLayout's visibility.
        if (mchMsg != null) {
            allLayout.setVisibility(View.VISIBLE);
            GlideUtils.getRoundImageToUrl(mActivity,mchMsg.logoImagePath,shopIcon,R.drawable.icon_no_shop);
            // An empty name or notice keeps whatever the label already shows, while the freight is
            // always written.
            if (!TextUtils.isEmpty(mchMsg.merchantName))
                shopName.setText(mchMsg.merchantName);
            if (!TextUtils.isEmpty(mchMsg.mchNotice))
                shopNotice.setText(mchMsg.mchNotice);
            // Written with String.valueOf, so a freight of 5 shows as "5.0". This is the same form
            // the fee editor later receives.
            shopDeliveryFee.setText(String.valueOf(mchMsg.freight));
        }
    }

    /**
     * These ShopDetailView callbacks are empty because this screen displays none of those fields.
     */
    @Override
    public void setMchDescSuccess(String mchDesc) {

    }

    @Override
    public void setMerImageSuccess() {

    }

    @Override
    public void setPicImageSuccess() {

    }

    @Override
    public void setLogoImageSuccess() {

    }

    @Override
    public void setCloseTimeSuccess() {

    }

    @Override
    public void setOpenTimeSuccess() {

    }

    @Override
    public void setOpenShopDateSuccess() {

    }

    @Override
    public void setRelaPhoneSuccess(String phone) {

    }

    @Override
    public void setMchNameSuccess(String merchantName) {
        // Called after the presenter reports a successful name change, so the label shows the
        // value the presenter passed back.
        shopName.setText(merchantName);
    }

    @Override
    public void setMchFreightSuccess(double freight) {
        // Uses the same String.valueOf format as setMerchantMsg, so the label stays consistent
        // after an edit.
        shopDeliveryFee.setText(String.valueOf(freight));
    }

    @Override
    public void setMchNoticeSuccess(String mchNotice) {
        shopNotice.setText(mchNotice);
    }

    @Override
    public void setMerchantDataMsg(MerchantDataMsg merchantDataMsg) {

    }

    @Override
    public void setMerchantDetailMsg(MerchantDetailMsg merchantDetailMsg) {

    }

    @Override
    public boolean hasEventBus() {
        // Returning true tells the base activity that this screen takes part in event-bus
        // delivery, which routes events to onEventMainThread.
        return true;
    }
    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        if (eventBusInfo.equals("jhsj.merchantHandler.doSetLogoImage")) {
            // Reloads the whole merchant record, so every label is refreshed through
            // setMerchantMsg.
            shopDetailPresenter.getMerchantMsg();
        }
    }
}

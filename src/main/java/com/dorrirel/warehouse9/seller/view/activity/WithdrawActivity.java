/*
 * Drives the withdrawal screen. On start it fetches the merchant's balance and bank name, and it
 * fetches them again whenever a matching event-bus message arrives. A text watcher turns the
 * submit button on only for a positive amount. The "all" label fills in the full balance, and
 * submitting checks the amount against the balance before creating a withdrawal order. The account
 * field holds the last balance loaded and is shared between the display, the "all" action and the
 * submit check.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchAccountWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;
import com.dorrirel.warehouse9.seller.bean.OrderResult;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

public class WithdrawActivity extends AbsActionbarActivity {

    @InjectView(R.id.bank_name)
    TextView bankName;
    @InjectView(R.id.price_edit)
    DrawableEditText priceEdit;
    @InjectView(R.id.account_price)
    TextView accountPrice;
    @InjectView(R.id.price_all)
    TextView priceAll;
    @InjectView(R.id.price_button)
    TextView priceButton;

    /**
     * Starts at 0.0 and only changes when a fetch succeeds, so a failed first load leaves 0.0 in
     * place.
     */
    private double account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Must come before the fields are used below.
        ButterKnife.inject(this);
        setTitle(R.string.income_cash);
        addMenuTextItme(R.string.income_withdraw_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(ShopSwitchActivity.class, getString(R.string.income_withdraw_detail));
            }
        });
        // inject's click listener made the button clickable, so it is turned off until the watcher
        // sees a valid amount.
        priceButton.setClickable(false);
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The checks short-circuit: an empty field or a leading '.' disables the button
                // before any parsing. For example, "0.5" enables it, while "0" and ".5" leave it
                // disabled.
                if(!TextUtils.isEmpty(s)&&s.charAt(0) != '.'&&Double.valueOf(s.toString()) > 0){
                    priceButton.setClickable(true);
                    priceButton.setBackgroundResource(R.drawable.common_round_rect_pie_red_btn);
                }
                else{
                    priceButton.setClickable(false);
                    priceButton.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
                }
            }
        });
        initData();
    }

    /**
     * Shows the progress indicator; both callbacks end in initData(MchAccountWithdrawMsg), which
     * hides it again.
     */
    private void initData(){
        hasProgress(View.VISIBLE);
        APIManager.getMchAccountWithdrawMsg(mActivity, new OKHttpCallBack<MchAccountWithdrawMsg>() {
            @Override
            public void onSuccess(MchAccountWithdrawMsg mchAccountWithdrawMsg, String userAttrId) {
                initData(mchAccountWithdrawMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                ToastUtils.show(mActivity,strMsg);
                // Passing null keeps the current account value but still refreshes the balance
                // label.
                initData(null);
            }
        });
    }

    private void initData(MchAccountWithdrawMsg mchAccountWithdrawMsg){
        hasProgress(View.GONE);
        if(mchAccountWithdrawMsg != null){
            account = mchAccountWithdrawMsg.balance;
            bankName.setText(mchAccountWithdrawMsg.bankName);
        }
        // Formats whatever account holds, so after a failure it shows the previous balance, or
        // 0.0.
        accountPrice.setText(String.format(getString(R.string.withdraw_balance),account));
    }

    @OnClick({R.id.price_all, R.id.price_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_all:
                // String.valueOf on a double always includes a decimal part, so a balance of 100
                // becomes "100.0". Setting the text fires the watcher, which enables submit when
                // the balance is positive.
                priceEdit.setText(String.valueOf(account));
                // Puts the cursor at the end of the inserted amount.
                priceEdit.setSelection(priceEdit.length());
                break;
            case R.id.price_button:
                // An amount equal to the balance is accepted; only a larger one is refused with a
                // toast.
                if (Double.valueOf(priceEdit.getText().toString()) > account) {
                    ToastUtils.show(mActivity, R.string.withdraw_enough);
                } else {
                    hasProgress(View.VISIBLE);
                    APIManager.createWithDrawOrder(mActivity, Double.valueOf(priceEdit.getText().toString()), new OKHttpCallBack<AbsT<OrderResult>>() {
                        @Override
                        public void onSuccess(AbsT<OrderResult> orderResultAbsT, String userAttrId) {
                            hasProgress(View.GONE);
                            // A null response only hides the progress indicator, and an
                            // unsuccessful one shows the server's message.
                            if (orderResultAbsT != null) {
                                if (!orderResultAbsT.isSuccess()) {
                                    ToastUtils.show(mActivity, orderResultAbsT.getMsg());
                                } else {
                                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.income_cash).
                                            setMessageText(R.string.withdraw_submit).
                                            setButtomVisibility(false, true).
                                            setOnClickListener(new SWDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                                                    // Pressing the dialog's visible button leaves the
                                                    // screen once the order has been accepted.
                                                    Back();
                                                }
                                            }).show();
                                }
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
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Compares through EventBusInfo.equals with the MqttCommMsg class name, and on a match
        // reloads the balance and bank name.
        if(eventBusInfo.equals(MqttCommMsg.class.getName()))
            initData();
    }
}

/*
 * Shows the merchant's account balance and gates withdrawal on it. onCreate inflates the layout,
 * binds views, adds a trade-detail menu entry and calls initData, which fetches the balance,
 * caches it in account and shows it formatted. The withdraw button checks the cached balance, then
 * asks the server about an existing withdrawal order before it opens the withdraw screen. An
 * event-bus event equal to the MqttCommMsg class name reloads the balance.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;

public class IncomeManageActivity extends AbsActionbarActivity {

    @InjectView(R.id.income_price)
    TextView incomePrice;
    /**
     * Last balance received from the server; it stays 0 until initData succeeds, so the withdraw
     * button refuses until the first load completes.
     */
    private double account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_manage);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        setTitle(R.string.income_manage);
        addMenuTextItme(R.string.trade_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(TradeDetailActivity.class);
            }
        });
        initData();
    }

    private void initData(){
        hasProgress(View.VISIBLE);
        APIManager.getMchAccountBalance(mActivity, new OKHttpCallBack<Double>() {
            @Override
            public void onSuccess(Double account, String id) {
                // The progress indicator is hidden in both the success and failure callbacks, so
                // it never stays on after a finished request.
                hasProgress(View.GONE);
                IncomeManageActivity.this.account = account;
                incomePrice.setText(String.format(getString(R.string.price),account));
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
            }
        });
    }

    @OnClick({R.id.income_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.income_button://提现
                // A zero or negative balance, including the default 0 before the balance arrives,
                // shows a toast and sends no request.
                if(account <= 0){
                    ToastUtils.show(mActivity,getString(R.string.income_no_withdraw));
                }else{
                    hasProgress(View.VISIBLE);
                    APIManager.judgeHasWithDrawOrder(mActivity,new OKHttpCallBack<Abs>() {
                        @Override
                        public void onSuccess(Abs abs, String id) {
                            hasProgress(View.GONE);
                            // When isSuccess is true the server message is shown and the user
                            // stays here; when it is false WithdrawActivity opens.
                            if(abs.isSuccess()){
                                ToastUtils.show(mActivity,abs.getMsg());
                            }else{
                                StartActivity(WithdrawActivity.class);
                            }
                        }

                        @Override
                        public void onFailure(String strMsg) {
                            super.onFailure(strMsg);
                            hasProgress(View.GONE);
                            ToastUtils.show(mActivity,strMsg);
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
    public void onEventMainThread(EventBusInfo event) {
        // A matching event re-runs the same balance request as onCreate, which refreshes both the
        // cached value and the displayed price.
        if(event.equals(MqttCommMsg.class.getName())) {
            initData();
        }
    }
}

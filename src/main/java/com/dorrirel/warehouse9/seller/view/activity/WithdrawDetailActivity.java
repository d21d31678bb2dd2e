/*
 * Shows the details of one withdrawal, identified by an order id. onCreate inflates the layout and
 * binds the views, then takes the id from saved state or from the launching intent, both under the
 * key "p0". It shows the progress indicator and asks APIManager for that withdrawal's record. The
 * callback hides the indicator, then either fills the eight text views or shows the failure
 * message as a toast. onSaveInstanceState stores the id under the same key, so a recreated
 * activity requests the same record.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawMsg;

public class WithdrawDetailActivity extends AbsActionbarActivity {

	@InjectView(R.id.withdraw_money)
	TextView withdrawMoney;
	@InjectView(R.id.withdraw_phone)
	TextView withdrawPhone;
	@InjectView(R.id.withdraw_bank)
	TextView withdrawBank;
	@InjectView(R.id.withdraw_bank_number)
	TextView withdrawBankNumber;
	@InjectView(R.id.withdraw_bank_name)
	TextView withdrawBankName;
	@InjectView(R.id.withdraw_number)
	TextView withdrawNumber;
	@InjectView(R.id.withdraw_time)
	TextView withdrawTime;
	@InjectView(R.id.withdraw_trans_time)
	TextView withdrawTransTime;
	
	
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_detail);
		// Must follow setContentView, because the views are looked up in the inflated layout; the
		// callback below relies on the fields being set.
		ButterKnife.inject(this);
		setTitle(R.string.withdraw_detail);
		// Saved state wins over the intent, so after recreation the id comes from the bundle
		// written in onSaveInstanceState.
		if (savedInstanceState != null) {
			orderId = savedInstanceState.getString("p0");
		}else{
			orderId = getIntent().getStringExtra("p0");
		}
		
		hasProgress(View.VISIBLE);		
		APIManager.getMchWithdrawMsgByOrderId(mActivity, orderId, new OKHttpCallBack<MchWithdrawMsg>() {

			@Override
			public void onSuccess(MchWithdrawMsg result, String userAttrId) {
				hasProgress(View.GONE);			
				// A null result only hides the progress indicator and leaves every text view as
				// laid out.
				if (result != null) {
					// The price string resource supplies the format, and the withdrawn amount is
					// its single argument.
					withdrawMoney.setText(String.format(getString(R.string.price), result.withdrawAmount));
					withdrawPhone.setText(result.mobile);
					withdrawBank.setText(result.bankName);
					withdrawBankNumber.setText(result.bankNo);
					withdrawBankName.setText(result.branchBankName);
					withdrawNumber.setText(result.orderId);
					withdrawTime.setText(result.withdrawTimeStr);
					withdrawTransTime.setText(result.dealTimeStr);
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
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onCreate, or a recreated activity gets a null id.
		outState.putString("p0", orderId);
		super.onSaveInstanceState(outState);
	}

}

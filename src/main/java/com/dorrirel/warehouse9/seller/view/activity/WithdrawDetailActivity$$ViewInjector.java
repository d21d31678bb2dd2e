/*
 * Binds the eight text fields of WithdrawDetailActivity to views in its layout and clears them
 * again. inject looks each resource id up in source through the finder, then casts the found view
 * to the field's type before assigning it to the target. reset sets the same eight fields back to
 * null, so it mirrors inject field for field. When a field is added to the activity, both methods
 * must change together or the field stays unbound or keeps a stale view.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class WithdrawDetailActivity$$ViewInjector<T extends WithdrawDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the finder's error message when the id is not found
    // in source.
    view = finder.findRequiredView(source, R.id.withdraw_money, "field 'withdrawMoney'");
    target.withdrawMoney = finder.castView(view, R.id.withdraw_money, "field 'withdrawMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_phone, "field 'withdrawPhone'");
    target.withdrawPhone = finder.castView(view, R.id.withdraw_phone, "field 'withdrawPhone'");
    view = finder.findRequiredView(source, R.id.withdraw_bank, "field 'withdrawBank'");
    target.withdrawBank = finder.castView(view, R.id.withdraw_bank, "field 'withdrawBank'");
    view = finder.findRequiredView(source, R.id.withdraw_bank_number, "field 'withdrawBankNumber'");
    target.withdrawBankNumber = finder.castView(view, R.id.withdraw_bank_number, "field 'withdrawBankNumber'");
    view = finder.findRequiredView(source, R.id.withdraw_bank_name, "field 'withdrawBankName'");
    target.withdrawBankName = finder.castView(view, R.id.withdraw_bank_name, "field 'withdrawBankName'");
    view = finder.findRequiredView(source, R.id.withdraw_number, "field 'withdrawNumber'");
    target.withdrawNumber = finder.castView(view, R.id.withdraw_number, "field 'withdrawNumber'");
    view = finder.findRequiredView(source, R.id.withdraw_time, "field 'withdrawTime'");
    target.withdrawTime = finder.castView(view, R.id.withdraw_time, "field 'withdrawTime'");
    view = finder.findRequiredView(source, R.id.withdraw_trans_time, "field 'withdrawTransTime'");
    target.withdrawTransTime = finder.castView(view, R.id.withdraw_trans_time, "field 'withdrawTransTime'");
  }

  /**
   * Drops every view reference the inject pass assigned, so the target no longer holds views once
   * its layout is gone.
   */
  @Override public void reset(T target) {
    target.withdrawMoney = null;
    target.withdrawPhone = null;
    target.withdrawBank = null;
    target.withdrawBankNumber = null;
    target.withdrawBankName = null;
    target.withdrawNumber = null;
    target.withdrawTime = null;
    target.withdrawTransTime = null;
  }
}

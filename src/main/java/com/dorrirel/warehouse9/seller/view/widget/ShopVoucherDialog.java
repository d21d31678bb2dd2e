/*
 * Shows a read-only list of vouchers as a full-width panel at the bottom of the screen. The list
 * given to the constructor is held until onCreate, which runs when the dialog is first shown.
 * There the layout is set, voucherList is bound and the window is adjusted. An adapter then fills
 * one row per voucher with its amount, its threshold and its validity strings.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CouponSendData;

import java.util.List;

public class ShopVoucherDialog extends Dialog implements DialogInterface {
    @InjectView(R.id.voucher_list)
    ListView voucherList;

    /**
     * Held by reference and read only in onCreate, so the rows reflect the list's contents at that
     * moment.
     */
    private List<CouponSendData> couponSendDatas;

    public ShopVoucherDialog(Context context, List<CouponSendData> couponSendDatas) {
        super(context, R.style.common_dialog);
        this.couponSendDatas=couponSendDatas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_voucher);
        // Must come after setContentView, because binding looks voucher_list up in the content
        // that was just set.
        ButterKnife.inject(this);

        // The window tweaks are skipped when there is no window; the list is still filled either
        // way.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
            getWindow().setWindowAnimations(R.style.dialogactivity_anim);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        VoucherAdapter voucherAdapter=new VoucherAdapter(getContext());
        voucherList.setAdapter(voucherAdapter);

        // The adapter is attached before its data is set, and the list is only handed to
        // changeListHeight after that.
        voucherAdapter.setDatas(couponSendDatas);

        voucherAdapter.changeListHeight(voucherList);
    }

    private class VoucherAdapter extends AdapterViewAdapter<CouponSendData> {
        VoucherAdapter(Context context) {
            super(context, R.layout.item_voucher_goods);
        }

        @Override
        protected void setItemData(final ViewHolderHelper viewHolderHelper, final int position, final CouponSendData model) {
            TextView couponPrice = viewHolderHelper.getView(R.id.coupon_price);
            TextView couponFull = viewHolderHelper.getView(R.id.coupon_full);
            couponPrice.setText(String.valueOf(model.amount));
            // The threshold is cast to int, which drops any fraction, so 99.9 shows as "99"; the
            // amount is printed as it is.
            couponFull.setText(String.format(ShopVoucherDialog.this.getContext().getString(R.string.vouchers_full), String.valueOf((int) model.useableAmount)));
            // The start and expiry strings are joined with a hyphen into a single argument for
            // vouchers_date.
            viewHolderHelper.setText(R.id.coupon_date, String.format(ShopVoucherDialog.this.getContext().getString(R.string.vouchers_date), model.effectiveTimeStr + "-" + model.expireTimeStr));
        }
    }
}

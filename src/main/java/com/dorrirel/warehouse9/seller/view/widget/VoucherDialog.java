/*
 * Shows a list of coupons as a full-width panel at the bottom of the screen, with a red receive
 * label on each row. The activity and the coupon list come in through the constructor and are held
 * until onCreate, which runs when the dialog is first shown. onCreate sets the layout, binds
 * voucherList, adjusts the window and fills the list with one row per coupon. Each row reads its
 * values from the coupon's couponMsg.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CouponDataMsg;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;

import java.util.List;

public class VoucherDialog extends Dialog implements DialogInterface {
    @InjectView(R.id.voucher_list)
    ListView voucherList;

    private List<CouponDataMsg> couponDatas;
    private VoucherAdapter voucherAdapter;
    /**
     * The same activity is also passed to Dialog as its context.
     */
    private AbsActivity activity;

    public VoucherDialog(AbsActivity activity, List<CouponDataMsg> couponDatas) {
        super(activity, R.style.common_dialog);
        this.activity=activity;
        this.couponDatas=couponDatas;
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

        voucherAdapter=new VoucherAdapter(getContext());
        voucherList.setAdapter(voucherAdapter);

        voucherAdapter.setDatas(couponDatas);

        // The list is handed to changeListHeight only after the rows are set.
        voucherAdapter.changeListHeight(voucherList);
    }

    private class VoucherAdapter extends AdapterViewAdapter<CouponDataMsg> {
        VoucherAdapter(Context context) {
            super(context, R.layout.item_voucher_goods);
        }

        @Override
        protected void setItemData(final ViewHolderHelper viewHolderHelper, final int position, final CouponDataMsg model) {
            TextView couponPrice = viewHolderHelper.getView(R.id.coupon_price);
            TextView couponFull = viewHolderHelper.getView(R.id.coupon_full);
            TextView voucherReceive = viewHolderHelper.getView(R.id.coupon_receive);
            RelativeLayout voucherLayout = viewHolderHelper.getView(R.id.voucher_layout);
            LinearLayout voucherColor = viewHolderHelper.getView(R.id.voucher_color);

            // Both amounts are cast to int, which drops any fraction, so 50.5 shows as "50".
            couponPrice.setText(String.valueOf((int)model.couponMsg.couponAmount));
            couponFull.setText(String.format(VoucherDialog.this.getContext().getString(R.string.vouchers_full), String.valueOf((int)model.couponMsg.useAmount)));
            // The start and overdue strings are joined with a hyphen into a single argument for
            // vouchers_date.
            viewHolderHelper.setText(R.id.coupon_date, String.format(VoucherDialog.this.getContext().getString(R.string.vouchers_date),
                    model.couponMsg.effectiveTimeStr + "-" + model.couponMsg.overdueTimeStr));
            voucherColor.setBackgroundResource(R.drawable.vouchers_repeat_shading_blue);
            voucherLayout.setBackgroundColor(ContextCompat.getColor(VoucherDialog.this.getContext(), R.color.user_vouchers_blue));
            voucherReceive.setBackgroundResource(R.drawable.round6_pie_red_light);
            voucherReceive.setTextColor(Color.WHITE);
            // A clickable label takes the touches that land on it, so those touches do not reach
            // the row.
            voucherReceive.setClickable(true);
            voucherReceive.setText(R.string.receive);
        }
    }
}

/*
 * Offers a bottom sheet with three choices (all, part and cancel) and reports the tapped choice to
 * a listener the caller supplies. Builder does the work in its constructor: it creates the dialog,
 * inflates and wires the layout and sizes the window, so the setters only adjust the views before
 * show. A tap on any choice calls the listener with the tapped view and then dismisses the dialog.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrirel.warehouse9.seller.R;

public class CouponDialog extends Dialog implements DialogInterface {
    public CouponDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Receives the tapped view, so callers can tell the choices apart by its id.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    public static class Builder implements android.view.View.OnClickListener {
        private Context mContext;
        private OnClickListener onClickListener;
        private CouponDialog dialog;
        private View view;
        private TextView dialogCouponTitle;
        private View dialogCouponTitleLine;
        private TextView dialogCouponAll;
        private TextView dialogCouponPart;
        private TextView dialogCouponCancel;
        public Builder(Context context) {
            this.mContext=context;
            dialog = new CouponDialog(context);
            view = dialog.getLayoutInflater().inflate(R.layout.dialog_coupon, null);
            dialogCouponTitle= (TextView) view.findViewById(R.id.dialog_coupon_title);
            dialogCouponTitleLine=view.findViewById(R.id.dialog_coupon_title_line);
            dialogCouponAll= (TextView) view.findViewById(R.id.dialog_coupon_all);
            dialogCouponPart= (TextView) view.findViewById(R.id.dialog_coupon_part);
            dialogCouponCancel= (TextView) view.findViewById(R.id.dialog_coupon_cancel);
            // All three options share this Builder as their click handler, cancel included, so
            // cancel also reaches the caller's listener.
            dialogCouponAll.setOnClickListener(this);
            dialogCouponPart.setOnClickListener(this);
            dialogCouponCancel.setOnClickListener(this);
            dialog.setContentView(view);
            // The window is sized when the dialog is built: full width, content height, pinned to
            // the bottom, with the sheet animation.
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attrs);
            dialog.getWindow().setWindowAnimations(R.style.dialogactivity_anim);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @Override
        public void onClick(View v) {
                // setOnClickListener must be called before any choice is tapped, because the
                // listener is called without a null check.
                onClickListener.onClick(v);
                dialog.dismiss();
        }

        public Builder setOnClickListener(OnClickListener onClickListener){
            this.onClickListener=onClickListener;
            return this;
        }

        /**
         * Hides the title and its divider and relabels the two choices for the delivery fee; the
         * ids stay the same, so the listener receives the same views.
         */
        public Builder setDeliveryMode() {
            dialogCouponTitle.setVisibility(View.GONE);
            dialogCouponTitleLine.setVisibility(View.GONE);
            dialogCouponAll.setText(mContext.getString(R.string.free_delivery_fee));
            dialogCouponPart.setText(mContext.getString(R.string.no_free_delivery_fee));
            return this;
        }

        /**
         * Returns the dialog so the caller can dismiss it later.
         */
        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Screen that creates a coupon when the incoming id is 0, or loads an existing coupon, shows it,
 * and lets the seller edit it, preview it or delete it. onCreate restores the id and expired flag
 * from saved state or the intent, and for an existing coupon initData fetches it, fills the fields
 * and locks the ones that cannot change. Taps on the date rows, scope row, save and delete all go
 * through onClick. setTime records picked days in activeTimeMillis and expireTimeMillis, and the
 * goods chooser's result comes back through onEventMainThread into selectedGoods.
 * attemptSaveCoupon validates the fields in a fixed order, builds a CouponMsg and posts it. Save
 * and delete both broadcast an EventBusInfo and close the screen on success.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.TimeUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CouponDataMsg;
import com.dorrirel.warehouse9.seller.bean.CouponMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.widget.CouponDialog;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;
import com.dorrirel.warehouse9.seller.view.widget.VoucherDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 新建优惠券或优惠券详情条状
 * 插入优惠券时需要的参数
 * CouponId   优惠券ID
 * isExpired  是否过期（插入优惠券时，未用）
 * <p>
 * Creates a coupon when couponId is 0, otherwise shows an existing one. Amount, threshold,
 * per-person limit and both dates are locked for existing coupons, and an expired coupon
 * cannot be changed at all.
 */
public class NewCouponActivity extends AbsActionbarActivity {
    @InjectView(R.id.coupon_name_edit)
    DrawableEditText couponNameEdit;
    @InjectView(R.id.coupon_money_edit)
    DrawableEditText couponMoneyEdit;
    @InjectView(R.id.coupon_enough_edit)
    DrawableEditText couponEnoughEdit;
    @InjectView(R.id.coupon_active_time_text)
    TextView couponActiveTimeText;
    @InjectView(R.id.coupon_active_time_layout)
    LinearLayout couponActiveTimeLayout;
    @InjectView(R.id.coupon_expire_time_text)
    TextView couponExpireTimeText;
    @InjectView(R.id.coupon_expire_time_layout)
    LinearLayout couponExpireTimeLayout;
    @InjectView(R.id.coupon_total_edit)
    DrawableEditText couponTotalEdit;
    @InjectView(R.id.coupon_limit_edit)
    DrawableEditText couponLimitEdit;
    @InjectView(R.id.coupon_set_text)
    TextView couponSetText;
    @InjectView(R.id.coupon_set_layout)
    LinearLayout couponSetLayout;
    @InjectView(R.id.save_coupon)
    TextView saveCoupon;
    @InjectView(R.id.delete_coupon)
    TextView deleteCoupon;

    @InjectView(R.id.coupon_top_layout)
    LinearLayout couponTopLayout;

    /**
     * Starts empty so size() checks are safe before anything is chosen. It is later replaced
     * wholesale, either by the loaded coupon's list or by the list from the chooser event.
     */
    private List<GoodsItem> selectedGoods = new ArrayList<GoodsItem>();
    /**
     * Zero means create mode. Any other value selects detail mode, and the value is sent back as
     * the coupon's id on save.
     */
    private long couponId = 0;
    /**
     * Both stay 0 until a day is picked in setTime, and they are only validated when creating a
     * coupon.
     */
    private long activeTimeMillis;
    private long expireTimeMillis;
    /**
     * True maps to useScope 1, the whole shop. False maps to useScope 3, which sends the ids in
     * selectedGoods.
     */
    private boolean isPutAll;
    /**
     * When true, the loaded coupon is shown fully read-only and the preview menu item is never
     * added.
     */
    private boolean isExpired;
    /**
     * Null until the detail request succeeds, so the preview item ignores taps made before the
     * load finishes.
     */
    private CouponDataMsg couponDataMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coupon);
        ButterKnife.inject(this);
        // Saved state takes priority over the intent, so a recreated screen keeps the same coupon
        // and mode.
        if (savedInstanceState != null) {
            couponId = savedInstanceState.getLong("p0", 0);
            isExpired = savedInstanceState.getBoolean("p1");
        } else {
            couponId = getIntent().getLongExtra("p0", 0);
            isExpired = getIntent().getBooleanExtra("p1", false);//默认不是过期的状态
        }
        if (couponId == 0) {
            setTitle(R.string.new_coupon);
        } else {
            setTitle(R.string.coupon_detail);
            initData();
            // Preview is offered only for existing coupons that have not expired.
            if (!isExpired) {
                addMenuTextItme(R.string.preview, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (couponDataMsg != null) {
                            List<CouponDataMsg> couponDataMsgs = new ArrayList<CouponDataMsg>();
                            couponDataMsgs.add(couponDataMsg);
                            new VoucherDialog(NewCouponActivity.this, couponDataMsgs).show();
                        }
                    }
                });
            }
        }
        couponTopLayout.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads, so the two must stay in step.
        outState.putLong("p0", couponId);
        outState.putBoolean("p1", isExpired);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs only in detail mode. It shows the delete button and locks the date rows before the
     * request returns.
     */
    private void initData() {
        hasProgress(View.VISIBLE);
        deleteCoupon.setVisibility(View.VISIBLE);
        //优惠券详情时，不允许更改生效时间和过期时间
        couponExpireTimeLayout.setClickable(false);
        couponActiveTimeLayout.setClickable(false);
        APIManager.getCouponDataMsg(mActivity, couponId, new OKHttpCallBack<CouponDataMsg>() {
            @Override
            public void onSuccess(CouponDataMsg couponDataMsg, String userAttrId) {
                hasProgress(View.GONE);
                if (couponDataMsg != null) {
                    NewCouponActivity.this.couponDataMsg = couponDataMsg;
                    couponNameEdit.setText(couponDataMsg.couponMsg.couponName);
                    couponNameEdit.setClearIconVisible(false);
                    //卡券面值
                    // Shown in full, 9.5 as 9.5 and 10.0 as 10, since save sends back what the
                    // field shows.
                    String money = BigDecimal.valueOf(couponDataMsg.couponMsg.couponAmount).stripTrailingZeros().toPlainString();
                    couponMoneyEdit.setText(money);
                    couponMoneyEdit.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                    couponMoneyEdit.setEnabled(false);
                    couponMoneyEdit.setClearIconVisible(false);
                    //满减
                    couponEnoughEdit.setText(BigDecimal.valueOf(couponDataMsg.couponMsg.useAmount).stripTrailingZeros().toPlainString());
                    couponEnoughEdit.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                    couponEnoughEdit.setEnabled(false);
                    couponEnoughEdit.setClearIconVisible(false);
                    //生效时间
                    couponActiveTimeText.setText(couponDataMsg.couponMsg.effectiveTimeStr);
                    //过期时间
                    couponExpireTimeText.setText(couponDataMsg.couponMsg.overdueTimeStr);
                    //发行数量
                    couponTotalEdit.setText(String.valueOf(couponDataMsg.couponMsg.sendNum));
                    couponTotalEdit.setClearIconVisible(false);
                    //每人限领
                    if(couponDataMsg.couponMsg.limitNum == 0){
                        couponLimitEdit.setText(R.string.unlimited);
                    }else {
                        couponLimitEdit.setText(String.valueOf(couponDataMsg.couponMsg.limitNum));
                    }
                    couponLimitEdit.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                    couponLimitEdit.setEnabled(false);
                    couponLimitEdit.setClearIconVisible(false);
                    //使用商品范围
                    if (couponDataMsg.couponMsg.useScope == 1) {
                        couponSetText.setText(R.string.shop_all_goods);
                        isPutAll = true;
                    } else if(couponDataMsg.couponMsg.useScope == 3){
                        couponSetText.setText(String.format(getString(R.string.coupon_goods_num), couponDataMsg.goodsItems.size()));
                        isPutAll = false;
                        // Shares the loaded list rather than copying it, so the chooser starts
                        // from these goods.
                        selectedGoods = couponDataMsg.goodsItems;
                    }
                    couponSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    // An expired coupon also loses name, quantity and scope editing, and the save
                    // button is hidden. The delete button stays visible.
                    if (isExpired) {
                        couponNameEdit.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                        couponNameEdit.setEnabled(false);
                        couponNameEdit.setClearIconVisible(false);
                        couponTotalEdit.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                        couponTotalEdit.setEnabled(false);
                        couponTotalEdit.setClearIconVisible(false);
                        couponSetLayout.setClickable(false);
                        couponSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                        saveCoupon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
            }
        });
    }

    @OnClick({R.id.coupon_active_time_layout, R.id.coupon_expire_time_layout,
            R.id.coupon_set_layout, R.id.save_coupon, R.id.delete_coupon})
    public void onClick(View v) {
        // Every bound view passes through isCanClick first, so a tap that it rejects does nothing.
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.coupon_active_time_layout:
                    // Type 1 writes the active day and type 2 writes the expiry day; see setTime.
                    setTime(couponActiveTimeText, 1);
                    break;
                case R.id.coupon_expire_time_layout:
                    setTime(couponExpireTimeText, 2);
                    break;
                case R.id.coupon_set_layout:
                    // "All goods" takes effect at once. "Part" opens ChooseGoodsActivity with 0
                    // when nothing is chosen yet, or with 1 plus the current list so earlier
                    // choices can be edited.
                    new CouponDialog.Builder(mActivity).setOnClickListener(new CouponDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_coupon_all:
                                    isPutAll = true;
                                    couponSetText.setText(R.string.shop_all_goods);
                                    couponSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                                    break;
                                case R.id.dialog_coupon_part:
                                    if (selectedGoods.size() == 0) {
                                        StartActivity(ChooseGoodsActivity.class, 0);
                                    } else {
                                        StartActivity(ChooseGoodsActivity.class, 1, selectedGoods);
                                    }
                                    // This only relabels when a list already exists. The chooser's
                                    // new selection arrives through onEventMainThread, which
                                    // updates the label again.
                                    if (selectedGoods.size() != 0) {
                                        isPutAll = false;
                                        couponSetText.setText(String.format(getString(R.string.coupon_goods_num), selectedGoods.size()));
                                    }
                                    break;
                            }
                        }
                    }).show();
                    break;
                case R.id.save_coupon:
                    attemptSaveCoupon();
                    break;
                case R.id.delete_coupon:
                    deleteCoupon();
                    break;
            }

        }


    }

    /**
     * Asks for confirmation first. Only the right-hand dialog button sends the removal request,
     * and any other button id falls through the switch and sends nothing.
     */
    private void deleteCoupon() {
        new SWDialog.Builder(mActivity,SWDialog.MESSAGE).setTitle(getString(R.string.delete_tip))
                .setMessageText(getString(R.string.delete_tip_detail))
                .setButtomVisibility(true,true)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder dialog, View v, int position, Object data) {
                        switch (v.getId()) {
                            case R.id.dialog_button_right:
                                hasProgress(View.VISIBLE);
                                APIManager.removeCoupon(mActivity, couponId, new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        // On a server-side refusal the screen stays open and shows
                                        // the server's message. On success it posts an event
                                        // titled with this class's name before going back.
                                        if (abs.isSuccess()) {
                                            EventBus.getDefault().post(new EventBusInfo(NewCouponActivity.class.getName()));
                                            Back();
                                        } else {
                                            ToastUtils.show(mActivity, abs.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(String strMsg) {
                                        ToastUtils.show(mActivity, strMsg);
                                        hasProgress(View.GONE);
                                        super.onFailure(strMsg);
                                    }
                                });
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without sending
     * anything.
     */
    private void attemptSaveCoupon() {
        if (TextUtils.isEmpty(couponNameEdit.getText().toString())) {
            ToastUtils.show(mActivity, R.string.input_coupon_money);
            return;
        }
        //为0时，为插入优惠券时的验证
        if (couponId == 0) {
            if (TextUtils.isEmpty(couponMoneyEdit.getText().toString())) {
                ToastUtils.show(mActivity, R.string.coupon_price_input);
                return;
            }
            // Rejects zero and negatives, e.g. "0" or "0.00" parse to 0.0 and stop here, while
            // "0.5" passes.
            if (Double.valueOf(couponMoneyEdit.getText().toString()) <= 0) {
                ToastUtils.show(mActivity, R.string.coupon_price_input);
                return;
            }
            if (TextUtils.isEmpty(couponEnoughEdit.getText().toString())) {
                ToastUtils.show(mActivity, R.string.coupon_available_input);
                return;
            }
            // Both values are the start of the picked day, so a coupon active and expiring on one
            // day passes. If no expiry has been picked, it is 0, so this check fires before the
            // "select time" checks further down.
            if (activeTimeMillis > expireTimeMillis || expireTimeMillis == 0) {
                ToastUtils.show(mActivity, R.string.coupon_active_time_conflict);
                return;
            }
            // Choosing today gives the start of today, which is behind "now", so it is refused.
            if (Calendar.getInstance().getTimeInMillis() >= expireTimeMillis) {
                ToastUtils.show(mActivity, R.string.coupon_expire_time_conflict);
                return;
            }
        }
        // Compares against the placeholder text. In detail mode the dates show the loaded strings,
        // so these pass even though both millis fields are still 0.
        if (getString(R.string.select_active_time).equals(couponActiveTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_active_time_input);
            return;
        }
        if (getString(R.string.select_expire_time).equals(couponExpireTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_expire_time_input);
            return;
        }
        if (TextUtils.isEmpty(couponTotalEdit.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_num_input);
            return;
        }
        // The text is parsed before comparing, so "00" is also treated as zero.
        if (Integer.valueOf(couponTotalEdit.getText().toString()) == 0) {
            ToastUtils.show(mActivity, R.string.coupon_num);
            return;
        }
        // The limit is required only for a new coupon. An existing one may show the unlimited
        // label instead of a number.
        if (couponId == 0 && TextUtils.isEmpty(couponLimitEdit.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_num_per_input);
            return;
        }
        // In part scope at least one product is required, e.g. choosing "part" and then backing
        // out of the chooser leaves the list empty and lands here.
        if (selectedGoods.size() == 0 && !isPutAll) {
            ToastUtils.show(mActivity, R.string.goods_select_input);
            return;
        }
        CouponMsg couponMsg = new CouponMsg();
        couponMsg.merchantId = SharedUtils.getLong("merchantId", 0);
        couponMsg.couponName = couponNameEdit.getText().toString();
        // A quantity equal to the unlimited label is sent as 0, and any other text is parsed, e.g.
        // "100" becomes 100.
        if (!getString(R.string.unlimited).equals(couponTotalEdit.getText().toString())) {
            couponMsg.sendNum = Integer.valueOf(couponTotalEdit.getText().toString());
        } else {
            couponMsg.sendNum = 0;
        }
        // In detail mode these re-parse the loaded text, e.g. "9.5" becomes 9.5, which is why the
        // load shows the values in full.
        couponMsg.couponAmount = Double.valueOf(couponMoneyEdit.getText().toString());
        couponMsg.useAmount = Double.valueOf(couponEnoughEdit.getText().toString());

        // Dates are sent as the displayed text, either formatted by TimeUtils.ymd after a pick or
        // as loaded from the server.
        couponMsg.effectiveTimeStr = couponActiveTimeText.getText().toString();
        couponMsg.overdueTimeStr = couponExpireTimeText.getText().toString();
        // Only existing coupons carry their id. Their limit maps the unlimited label to 0, e.g.
        // "3" sends 3.
        if (couponId != 0) {
            couponMsg.couponId = couponId;
            couponMsg.limitNum = getString(R.string.unlimited).equals(couponLimitEdit.getText().toString()) ? 0 : Integer.valueOf(couponLimitEdit.getText().toString());

        }else {
            couponMsg.limitNum = Integer.valueOf(couponLimitEdit.getText().toString());
        }

        // Stays empty for whole-shop scope, so no ids are sent with scope 1.
        List<Long> selectedGoodsIds = new ArrayList<>();
        if (isPutAll) {
            couponMsg.useScope = 1;
        } else {
            couponMsg.useScope = 3;
            for (int i = 0; i < selectedGoods.size(); i++) {
                selectedGoodsIds.add(selectedGoods.get(i).goodsId);
            }
        }
        hasProgress(View.VISIBLE);
        APIManager.saveCoupon(mActivity, couponMsg, selectedGoodsIds, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                hasProgress(View.GONE);
                // Posts an event titled with this class's name, confirms the save, then leaves the
                // screen. A refusal keeps the form open with the server's message.
                if (abs.isSuccess()) {
                    EventBus.getDefault().post(new EventBusInfo(NewCouponActivity.class.getName()));
                    ToastUtils.show(mActivity, R.string.action_save_success);
                    Back();
                } else {
                    ToastUtils.show(mActivity, abs.getMsg());
                }
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                super.onFailure(strMsg);
                ToastUtils.show(mActivity, strMsg);
            }
        });

    }


    /**
     * Returning true opts this screen in to the EventBus events handled in onEventMainThread.
     */
    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only events titled "selectedGoods" are handled. A null payload keeps the previous list
        // but still switches to part scope and relabels, e.g. 3 goods shows the count 3.
        if (eventBusInfo.getTitle().equals("selectedGoods")) {
            if (eventBusInfo.getData() != null) {
                selectedGoods = (List<GoodsItem>) eventBusInfo.getData();
            }
            isPutAll = false;
            couponSetText.setText(String.format(getString(R.string.coupon_goods_num), selectedGoods.size()));
            couponSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
        }
    }

    /**
     * The picker opens on today's date. Type 1 sets activeTimeMillis and type 2 sets
     * expireTimeMillis; any other type only updates the text.
     */
    public void setTime(final TextView textview, final int type) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog dpd = new DatePickerDialog(mActivity, R.style.time_picker_dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar c = Calendar.getInstance(Locale.CHINA);
                        // The start of the picked day, so only the dates are compared on save.
                        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        if (type == 1) {
                            activeTimeMillis = c.getTimeInMillis();
                        } else if (type == 2) {
                            expireTimeMillis = c.getTimeInMillis();
                        }
                        // The label is formatted from the same millis that were stored, so the
                        // text sent on save and the value checked on save describe the same day.
                        textview.setText(TimeUtils.ymd(c.getTimeInMillis()));
                        textview.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (type == 1) {
            dpd.setTitle(R.string.coupon_active_time_input);
        } else if (type == 2) {
            dpd.setTitle(R.string.coupon_expire_time_input);
        }
        dpd.show();
    }


}

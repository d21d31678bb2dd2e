/*
 * Lets a seller build a list of full-reduction rules, either by amount spent or by item count, and
 * edit each rule in a list row. The list is sent back through EventBus once every rule passes
 * validation. The mode and starting list come from the saved state or from the launching intent,
 * under keys "p0" and "p1". Row text watchers write typed values straight into ruleItems by index,
 * and the delivery dialog and the coupon and gift pickers update the same list. Coupon and gift
 * picks arrive later as EventBus events, and selectPosition carries the row they belong to from
 * the click to the event.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActReduceRuleItem;
import com.dorrirel.warehouse9.seller.bean.CouponItem;
import com.dorrirel.warehouse9.seller.bean.GiftMsg;
import com.dorrirel.warehouse9.seller.view.widget.CouponDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReduceRuleActivity extends AbsActionbarActivity {

    @InjectView(R.id.reduce_rule_add)
    TextView reduceRuleAdd;
    @InjectView(R.id.reduce_rule_list)
    ListView reduceRuleList;
    /**
     * Every edit lands in this list by index, and it is what onSaveInstanceState stores and what
     * the save button posts.
     */
    private List<ActReduceRuleItem> ruleItems = new ArrayList<>();
    /**
     * Fixed for the activity's life: 0 selects money mode, which uses rules of condType 1 and the
     * reduce_by_money title; any other value selects count mode, which uses condType 2.
     */
    private int selectType;  //选择的 金额or件数类型
    private RuleAdapter ruleAdapter;
    /**
     * Row of the last coupon or gift click, read by onEventMainThread when the pick comes back.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_rule);
        ButterKnife.inject(this);
        // A saved state wins over the intent, so a recreated activity keeps the rules edited so
        // far instead of reloading the ones it was launched with; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getInt("p0", 0);
            // Without a list under "p1" the empty list from the field initializer stays, so the
            // screen opens with no rows.
            if (savedInstanceState.getSerializable("p1") != null) {
                ruleItems = (List<ActReduceRuleItem>) savedInstanceState.getSerializable("p1");
            }
        } else {
            selectType = getIntent().getIntExtra("p0", 0);
            if (getIntent().getSerializableExtra("p1") != null) {
                ruleItems = (List<ActReduceRuleItem>) getIntent().getSerializableExtra("p1");
            }
        }
        if (selectType == 0) {
            setTitle(R.string.reduce_by_money);
        } else {
            setTitle(R.string.reduce_by_amount);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", selectType);
        // ruleItems is either the ArrayList from the field initializer or a list read back as a
        // Serializable, so this cast holds.
        outState.putSerializable("p1", (Serializable) ruleItems);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // Runs after ButterKnife.inject in onCreate, since reduceRuleList is only set there.
        ruleAdapter = new RuleAdapter(mActivity);
        ruleAdapter.setDatas(ruleItems);
        reduceRuleList.setAdapter(ruleAdapter);
    }


    @OnClick({R.id.reduce_rule_add, R.id.save_reduce_rule})
    public void onClick(View view) {
        // Returns without acting when isCanClick rejects the view.
        if (!isCanClick(view)) return;
        switch (view.getId()) {
            case R.id.reduce_rule_add:
                // Appends a rule whose condType follows the mode, so the save check later tests
                // radixAmount on it in money mode and goodsNum in count mode.
                ActReduceRuleItem ruleItem = new ActReduceRuleItem();
                ruleItems.add(ruleItem);
                if (selectType == 0) {
                    ruleItems.get(ruleItems.size() - 1).condType = 1;
                } else {
                    ruleItems.get(ruleItems.size() - 1).condType = 2;
                }
                ruleAdapter.notifyDataSetChanged();
                break;
            case R.id.save_reduce_rule:
                // Checks run per rule in this order and stop at the first failure, which shows its
                // message and leaves the screen open without posting anything; with no rules at
                // all the loop is skipped and an empty list is posted.
                for (int i = 0; i < ruleItems.size(); i++) {
                    if (ruleItems.get(i).condType == 1 && ruleItems.get(i).radixAmount == 0) {  //金额类型
                        ToastUtils.show(mActivity, R.string.reduce_money_per_input);//满减规则中请输入满多少钱
                        return;
                    } else if (ruleItems.get(i).condType == 2 && ruleItems.get(i).goodsNum == 0) { //没选择件数
                        ToastUtils.show(mActivity, R.string.reduce_num_input);//满减规则中请输入满x件
                        return;
                    } else if (ruleItems.get(i).reduceAmount == 0) {  //没选择优惠金额
                        ToastUtils.show(mActivity, R.string.reduce_money_input);//满减规则中请输入减多少钱
                        return;
                    } else if (ruleItems.get(i).condType == 1 && ruleItems.get(i).radixAmount < ruleItems.get(i).reduceAmount) { //优惠金额大于满减金额
                        ToastUtils.show(mActivity, R.string.reduce_money_per_conflict);//满的金额不能低于优惠金额
                        return;
                    } else if (ruleItems.get(i).freePost == 0) {   //没选择免运费类型
                        ToastUtils.show(mActivity, R.string.reduce_shipping_free_input);//请选择是否免运费
                        return;
                    }
                }
                // Reached only when every rule passed; the list goes out under the title
                // "reduceRules" before the screen closes.
                EventBus.getDefault().post(new EventBusInfo("reduceRules", ruleItems));
                Back();
                break;
        }
    }

    /**
     * Shows one rule per row from ruleItems and handles clicks on each row's delivery, coupon,
     * gift and delete controls in onItemChildClick.
     */
    public class RuleAdapter extends AdapterViewAdapter<ActReduceRuleItem> implements OnItemChildClickListener {

        RuleAdapter(Context context) {
            super(context, R.layout.item_reduce_action);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, final int position, ActReduceRuleItem model) {
            final EditText limit = viewHolderHelper.getView(R.id.reduce_action_limit);
            final EditText discount = viewHolderHelper.getView(R.id.reduce_action_discount);
            // A recycled row view keeps the watchers added for the rows it showed before, so each
            // watcher writes into the row its field shows now, kept in the field's tag; it is set
            // before the texts below, whose setting runs those watchers.
            limit.setTag(position);
            discount.setTag(position);
            // Money mode fills the limit field from radixAmount; count mode also switches to a
            // number-only keyboard and fills it from goodsNum. A value of 0 means not entered, so
            // it shows as empty text and the hint appears.
            if (selectType == 0) {
                viewHolderHelper.setText(R.id.reduce_action_limit_text, R.string.limit_money);
                limit.setHint(R.string.limit_money_tip);
                if (model.radixAmount != 0) {
                    viewHolderHelper.setText(R.id.reduce_action_limit, String.valueOf(model.radixAmount));
                } else {
                    viewHolderHelper.setText(R.id.reduce_action_limit, "");
                }
            } else {
                limit.setInputType(InputType.TYPE_CLASS_NUMBER);
                viewHolderHelper.setText(R.id.reduce_action_limit_text, R.string.limit_number);
                limit.setHint(R.string.limit_number_tip);
                if (model.goodsNum != 0) {
                    viewHolderHelper.setText(R.id.reduce_action_limit, String.valueOf(model.goodsNum));
                } else {
                    viewHolderHelper.setText(R.id.reduce_action_limit, "");

                }
            }

            // The discount follows the same rule: 0 shows as empty.
            if (model.reduceAmount != 0) {
                viewHolderHelper.setText(R.id.reduce_action_discount, String.valueOf(model.reduceAmount));
            } else {
                viewHolderHelper.setText(R.id.reduce_action_discount, "");
            }
            // freePost 1 and 2 are the two choices offered by the delivery dialog; any other value
            // leaves the field blank, and the save check rejects a freePost of 0.
            if (model.freePost == 1) {
                viewHolderHelper.setText(R.id.reduce_action_delivery, R.string.free_delivery_fee);
            } else if (model.freePost == 2) {
                viewHolderHelper.setText(R.id.reduce_action_delivery, R.string.no_free_delivery_fee);
            } else {
                viewHolderHelper.setText(R.id.reduce_action_delivery, "");
            }
            // The coupon and gift labels switch to the darker colour only when a name is set;
            // otherwise the prompt text is shown.
            if (!TextUtils.isEmpty(model.couponName)) {
                viewHolderHelper.setText(R.id.reduce_action_coupon, model.couponName);
                viewHolderHelper.setTextColorRes(R.id.reduce_action_coupon, R.color.common_black_light);
            } else {
                viewHolderHelper.setText(R.id.reduce_action_coupon, getString(R.string.give_coupon_tip));
            }

            if (!TextUtils.isEmpty(model.giftName)) {
                viewHolderHelper.setText(R.id.reduce_action_gift, model.giftName);
                viewHolderHelper.setTextColorRes(R.id.reduce_action_gift, R.color.common_black_light);
            } else {
                viewHolderHelper.setText(R.id.reduce_action_gift, getString(R.string.give_gift_tip));
            }
            // Registers this adapter as the handler and lists the four child views whose clicks
            // reach onItemChildClick along with the row's position.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.reduce_action_delivery_layout);
            viewHolderHelper.setItemChildClickListener(R.id.reduce_action_coupon_layout);
            viewHolderHelper.setItemChildClickListener(R.id.reduce_action_gift_layout);
            viewHolderHelper.setItemChildClickListener(R.id.reduce_action_delete);
            // The first row gets no delete control, so the delete buttons can never take the list
            // below one rule.
            if (position == 0) {
                viewHolderHelper.setVisibility(R.id.reduce_action_delete_layout, View.GONE);
            } else {
                viewHolderHelper.setVisibility(R.id.reduce_action_delete_layout, View.VISIBLE);
            }
            limit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text, as after clearing a field, is stored as 0, "not entered". A lone
                    // "." would make Double.valueOf throw, so it is stored as 0 too.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (selectType == 0) {
                            if (!".".equals(s.toString())) {
                                ruleItems.get((Integer) limit.getTag()).radixAmount = Double.valueOf(s.toString());
                            } else {
                                ruleItems.get((Integer) limit.getTag()).radixAmount = 0;
                            }
                        } else {
                            // Count mode parses whole numbers, matching the number-only input type
                            // set for this field above.
                            ruleItems.get((Integer) limit.getTag()).goodsNum = Integer.valueOf(s.toString());
                        }
                    } else if (selectType == 0) {
                        ruleItems.get((Integer) limit.getTag()).radixAmount = 0;
                    } else {
                        ruleItems.get((Integer) limit.getTag()).goodsNum = 0;
                    }
                }
            });
            discount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the limit field: empty text and a lone "." become 0.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (!".".equals(s.toString())) {
                            ruleItems.get((Integer) discount.getTag()).reduceAmount = Double.valueOf(s.toString());
                        } else {
                            ruleItems.get((Integer) discount.getTag()).reduceAmount = 0;
                        }
                    } else {
                        ruleItems.get((Integer) discount.getTag()).reduceAmount = 0;
                    }
                }
            });


        }

        /**
         * Each click comes with the row's position; the final parameter lets the dialog callback
         * below write into that same row.
         */
        @Override
        public void onItemChildClick(View v, final int position) {
            switch (v.getId()) {
                case R.id.reduce_action_delivery_layout: //是否免邮
                    // The dialog's two buttons set this row's freePost to 1 (free delivery) or 2
                    // (not free) and redraw the list; any other click leaves freePost as it was.
                    new CouponDialog.Builder(mActivity)
                            .setDeliveryMode()
                            .setOnClickListener(new CouponDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.dialog_coupon_all:  //免运费
                                            ruleItems.get(position).freePost = 1;
                                            RuleAdapter.this.notifyDataSetChanged();
                                            break;
                                        case R.id.dialog_coupon_part: //不免运费
                                            ruleItems.get(position).freePost = 2;
                                            RuleAdapter.this.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }).show();
                    break;
                case R.id.reduce_action_coupon_layout:  //赠送优惠券
                    // The pick comes back through onEventMainThread, which applies it to the row
                    // kept in selectPosition.
                    StartActivity(CouponListActivity.class);
                    selectPosition = position;
                    break;
                case R.id.reduce_action_gift_layout:   //赠送赠品
                    StartActivity(GiftActivity.class, 1);
                    selectPosition = position;
                    break;
                case R.id.reduce_action_delete:    //删除
                    // Later rows move up by one index; the redraw gives their fields new tags, so
                    // their watchers write into the matching rules again.
                    ruleItems.remove(position);
                    notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only the "gift" and "coupon" titles are handled, and each writes the pick's id and name
        // into the row at selectPosition and then redraws; any other title is ignored.
        if (eventBusInfo.getTitle().equals("gift")) {  //选择赠品
            GiftMsg giftMsg = (GiftMsg) eventBusInfo.getData();
            ruleItems.get(selectPosition).giftId = giftMsg.giftId;
            ruleItems.get(selectPosition).giftName = giftMsg.giftName;
            ruleAdapter.notifyDataSetChanged();
        } else if (eventBusInfo.getTitle().equals("coupon")) {  //赠送优惠券
            CouponItem couponItem = (CouponItem) eventBusInfo.getData();
            ruleItems.get(selectPosition).couponId = couponItem.couponId;
            ruleItems.get(selectPosition).couponName = couponItem.couponName;
            ruleAdapter.notifyDataSetChanged();
        }
    }
}

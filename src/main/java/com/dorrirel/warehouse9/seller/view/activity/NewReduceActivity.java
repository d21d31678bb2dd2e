/*
 * Drives a form that creates or edits a reduction activity with a name, start and end dates, a
 * rule list and a goods scope that is either the whole store or a chosen list. A nonzero actId
 * from the intent or saved state switches it to edit mode, which loads the record through
 * APIManager and shows the delete button. Rules and goods are edited on ReduceRuleActivity and
 * ChooseGoodsActivity, and the selectedGoods and reduceRules events handled in onEventMainThread
 * replace goodsItems and reduceRuleItems. Several label texts double as state: save is refused
 * while a date label still shows its placeholder or the rule label shows the action-set tip. A
 * successful save or delete posts an event titled with this class's name and then leaves the
 * screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.TimeUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActMsg;
import com.dorrirel.warehouse9.seller.bean.ActReduceInfo;
import com.dorrirel.warehouse9.seller.bean.ActReduceRuleItem;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsJoinMsg;
import com.dorrirel.warehouse9.seller.view.widget.CouponDialog;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NewReduceActivity extends AbsActionbarActivity {
    @InjectView(R.id.reduce_name_edit)
    DrawableEditText reduceNameEdit;
    @InjectView(R.id.reduce_start_time_text)
    TextView reduceStartTimeText;
    @InjectView(R.id.reduce_start_time_layout)
    LinearLayout reduceStartTimeLayout;
    @InjectView(R.id.reduce_end_time_text)
    TextView reduceEndTimeText;
    @InjectView(R.id.reduce_end_time_layout)
    LinearLayout reduceEndTimeLayout;
    @InjectView(R.id.reduce_choose_money)
    RadioButton reduceChooseMoney;
    @InjectView(R.id.reduce_choose_amount)
    RadioButton reduceChooseAmount;
    /**
     * goodsItems is kept while this is true, so switching back to a partial scope can reuse the
     * earlier selection.
     */
    private boolean isPutAll; //是否全场
    @InjectView(R.id.reduce_action_set_text)
    TextView reduceActionSetText;
    @InjectView(R.id.reduce_action_set_layout)
    LinearLayout reduceActionSetLayout;
    @InjectView(R.id.reduce_goods_set_text)
    TextView reduceGoodsSetText;
    @InjectView(R.id.reduce_goods_set_layout)
    LinearLayout reduceGoodsSetLayout;
    @InjectView(R.id.save_reduce)
    TextView saveReduce;
    @InjectView(R.id.delete_reduce)
    TextView deleteReduce;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;
    @InjectView(R.id.reset_time_tip)
    TextView resetTimeTip;
    @InjectView(R.id.reduce_top_layout)
    LinearLayout reduceTopLayout;

    private long startTimeMillis; //用来判断时间是否冲突（开始时间不能大于结束时间;结束时间不能小于当前时间）
    /**
     * Zero until a date is picked or loaded; attemptSaveReduce detects a missing end date through
     * the label placeholder, not through this value.
     */
    private long endTimeMillis;
    /**
     * Only read to show resetTimeTip in edit mode.
     */
    private boolean isExpired;//活动是否已过期

    /**
     * Replaced as a whole, never merged, by the loaded record or a selectedGoods event; an empty
     * list while isPutAll is false blocks saving.
     */
    private List<GoodsItem> goodsItems = new ArrayList<>();
    private List<ActReduceRuleItem> reduceRuleItems = new ArrayList<>();
    private long actId = 0; //创建时没有actId;用于判断创建或修改活动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reduce);
        ButterKnife.inject(this);
        // Saved state wins over the intent, so recreation keeps the same record id and expired
        // flag; whoever starts this screen must use the extras keys p0 and p1.
        if (savedInstanceState != null) {
            actId = savedInstanceState.getLong("p0");
            isExpired = savedInstanceState.getBoolean("p1");
        } else {
            actId = getIntent().getLongExtra("p0", 0);
            isExpired = getIntent().getBooleanExtra("p1", false);
        }

        // Both branches set the same title; only edit mode loads the record, so a new activity
        // starts with empty rules and goods.
        if (actId == 0) {
            setTitle(R.string.enough_discount);
        } else {
            setTitle(R.string.enough_discount);
            initData(); //填充活动数据
        }
        reduceTopLayout.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id and expired flag survive. On recreation onCreate reloads an existing record
        // through initData, so dates, rules and goods picked but not yet saved are not kept.
        outState.putLong("p0", actId);
        outState.putBoolean("p1", isExpired);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the progress indicator and the edit-only widgets first, then fills the form from the
     * server record; onCreate calls this only when actId is nonzero.
     */
    private void initData() {
        hasProgress(View.VISIBLE);
        deleteReduce.setVisibility(View.VISIBLE);
        if (isExpired){
            resetTimeTip.setVisibility(View.VISIBLE);
        }

        APIManager.getActReduceInfo(mActivity, actId, new OKHttpCallBack<ActReduceInfo>() {
            @Override
            public void onSuccess(ActReduceInfo actReduceInfo, String userAttrId) {
                hasProgress(View.GONE);
                // A null record leaves the form blank apart from the delete button and tip already
                // shown.
                if (actReduceInfo != null) {
                    //活动大概信息
                    reduceRuleItems = actReduceInfo.actReduceItems;

                    // reduceRuleItems now holds the server list as is, so the radio and save
                    // checks read its first element's condType.
                    reduceNameEdit.setText(actReduceInfo.actMsg.actName);
                    reduceNameEdit.setClearIconVisible(false);

                    reduceStartTimeText.setText(actReduceInfo.actMsg.beginTimeStr);
                    reduceStartTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    reduceEndTimeText.setText(actReduceInfo.actMsg.endTimeStr);
                    reduceEndTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    // These millis feed the date checks in attemptSaveReduce, in the same way
                    // setTime's values do when a date is picked instead.
                    startTimeMillis = TimeUtils.parseYMD(actReduceInfo.actMsg.beginTimeStr);
                    endTimeMillis = TimeUtils.parseYMD(actReduceInfo.actMsg.endTimeStr);

                    // Relies on the record holding at least one rule. A condType of 2 checks the
                    // amount option, and any other value leaves the radio buttons as they are.
                    if (actReduceInfo.actReduceItems.get(0).condType == 2) {
                        reduceChooseAmount.setChecked(true);
                    }

                    //活动内容
                    reduceActionSetText.setText(R.string.added);
                    reduceActionSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));

                    // A null goods list means the whole store. The empty list is written back onto
                    // the response, while the goodsItems field keeps whatever it already held.
                    if (actReduceInfo.goodsItems ==null){
                        isPutAll = true;
                        reduceGoodsSetText.setText(R.string.all_goods);
                        actReduceInfo.goodsItems  = new ArrayList<>();
                    } else {
                        isPutAll=false;
                        // goodsItems now references the response's list, and the label shows its
                        // size through the coupon_goods_num format.
                        goodsItems = actReduceInfo.goodsItems;
                        reduceGoodsSetText.setText(String.format(getString(R.string.coupon_goods_num), actReduceInfo.goodsItems.size()));
                    }

                    reduceGoodsSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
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


    @OnClick({R.id.reduce_start_time_layout, R.id.reduce_end_time_layout, R.id.reduce_choose_money, R.id.reduce_choose_amount,
            R.id.reduce_action_set_layout, R.id.reduce_goods_set_layout, R.id.save_reduce, R.id.delete_reduce})
    public void onClick(View view) {
        if (!isCanClick(view))              //防止快速点击
            return;
        switch (view.getId()) {
            case R.id.reduce_start_time_layout:
                setTime(reduceStartTimeText, 1);
                break;
            case R.id.reduce_end_time_layout:
                setTime(reduceEndTimeText, 2);
                break;
            case R.id.reduce_choose_money:
            case R.id.reduce_choose_amount:
                // Changing the condition type after rules exist invalidates them. With loaded
                // rules of condType 2, tapping money gives condType 1, so the label reverts to the
                // gray action_set_tip text, which attemptSaveReduce treats as having no rules;
                // tapping amount again restores the added label. isChecked already reflects the
                // tap, because a RadioButton checks itself before its click listener runs.
                if (reduceRuleItems.size() != 0) {
                    int condType = reduceChooseMoney.isChecked() ? 1 : 2;
                    if (reduceRuleItems.get(0).condType != condType) {
                        reduceActionSetText.setText(getString(R.string.action_set_tip));
                        reduceActionSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.coupon_gray_light));
                    } else {
                        reduceActionSetText.setText(R.string.added);
                        reduceActionSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    }
                }
                break;
            case R.id.reduce_action_set_layout:
                // 1 selects the money condition and 2 the amount condition. They are passed on as
                // rule screen type 0 or 1.
                int condType = reduceChooseMoney.isChecked() ? 1 : 2;
                // A missing or mismatched rule list is not edited. A fresh one-item list of the
                // chosen type is sent instead, and reduceRuleItems stays as it was until a
                // reduceRules event replaces it.
                if (reduceRuleItems.size() == 0 || reduceRuleItems.get(0).condType != condType) {
                    List<ActReduceRuleItem> blankRules = new ArrayList<>();
                    if (condType == 1) {
                        blankRules.add(new ActReduceRuleItem());
                        blankRules.get(0).condType = 1;
                        StartActivity(ReduceRuleActivity.class, 0, blankRules);
                    } else {
                        blankRules.add(new ActReduceRuleItem());
                        blankRules.get(0).condType = 2;
                        StartActivity(ReduceRuleActivity.class, 1, blankRules);
                    }
                } else {
                    // Rules of the matching type are handed over for editing.
                    if (condType == 1) {
                        StartActivity(ReduceRuleActivity.class, 0, reduceRuleItems);
                    } else {
                        StartActivity(ReduceRuleActivity.class, 1, reduceRuleItems);
                    }
                }
                break;
            case R.id.reduce_goods_set_layout:    //选择活动适用的商品范围
                CouponDialog.Builder builder = new CouponDialog.Builder(mActivity);
                builder.setOnClickListener(new CouponDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.dialog_coupon_all:
                                // Only the flag changes; goodsItems is kept, although a
                                // whole-store save sends no goods.
                                isPutAll = true;
                                reduceGoodsSetText.setText(R.string.all_goods);
                                reduceGoodsSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                                break;
                            case R.id.dialog_coupon_part:
                                // Type 4 opens the chooser with nothing selected. Type 2 hands
                                // over the current selection for editing.
                                if (goodsItems.size() == 0) {
                                    StartActivity(ChooseGoodsActivity.class, 4);        //没有选择过商品
                                } else {
                                    StartActivity(ChooseGoodsActivity.class, 2, goodsItems);    //已经选择过
                                }
                                // This runs right after the chooser is launched, not after it
                                // returns. An earlier selection becomes active at once, and a new
                                // selection arrives later through the selectedGoods event.
                                if (goodsItems.size() != 0) {
                                    isPutAll = false;
                                    reduceGoodsSetText.setText(String.format(getString(R.string.coupon_goods_num), goodsItems.size()));
                                }
                                break;
                        }
                    }
                });
                builder.show();
                break;
            case R.id.save_reduce:
                attemptSaveReduce();
                break;
            case R.id.delete_reduce:
                deleteReduce();
                break;
        }
    }


    /**
     * Asks for confirmation first. Only the dialog's right button sends the removal request for
     * actId; any other button does nothing.
     */
    private void deleteReduce() {
        SWDialog.Builder sw = new SWDialog.Builder(mActivity, SWDialog.MESSAGE);
        sw.setTitle(getString(R.string.delete_tip))
                .setMessageText(getString(R.string.delete_tip_detail))
                .setButtomVisibility(true, true)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View view, int position, Object extra) {
                        switch (view.getId()) {
                            case R.id.dialog_button_right:
                                hasProgress(View.VISIBLE);
                                APIManager.removeActMsg(mActivity, actId, new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        if (abs.isSuccess()) {
                                            // The event carries this class's name as its title,
                                            // which this screen's own handler ignores.
                                            EventBus.getDefault().post(new EventBusInfo(NewReduceActivity.class.getName()));
                                            Back();
                                        } else {
                                            // A rejected removal keeps the screen open and shows
                                            // the server's message.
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
                })
                .show();
    }


    /**
     * 尝试保存满减活动
     */
    private void attemptSaveReduce() {
        // The checks run in order and only the first failure is shown; nothing is sent until all
        // pass. A date counts as set once its label shows anything other than its placeholder
        // string.
        if (TextUtils.isEmpty(reduceNameEdit.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_name_input);
        } else if (getString(R.string.select_start_time).equals(reduceStartTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_active_time_input);
        } else if (getString(R.string.select_end_time).equals(reduceEndTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_expire_time_input);
        } else if (startTimeMillis > endTimeMillis) {
            ToastUtils.show(mActivity, R.string.coupon_start_time_conflict);
        } else if (Calendar.getInstance().getTimeInMillis() >= endTimeMillis) {
            ToastUtils.show(mActivity, R.string.coupon_end_time_conflict);
        } else if (reduceRuleItems.size() == 0 || getString(R.string.action_set_tip).equals(reduceActionSetText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_add_input);
        } else if (goodsItems.size() == 0 && !isPutAll) {
            ToastUtils.show(mActivity, R.string.goods_select_input);
        } else {
            ActMsg actMsg = new ActMsg();

            actMsg.actName = reduceNameEdit.getText().toString();
            // The dates sent are the label strings, formatted by TimeUtils.ymd when picked or as
            // loaded, not the millis fields.
            actMsg.beginTimeStr = reduceStartTimeText.getText().toString();
            actMsg.endTimeStr = reduceEndTimeText.getText().toString();
            if (actId != 0) {   //修改已有活动
                actMsg.actId = actId;
            }

            //全场活动时不传商品列表
            List<GoodsJoinMsg> joinMsgs;
            if (!isPutAll) {
                joinMsgs = new ArrayList<>();
                // Each chosen item becomes a GoodsJoinMsg that carries only its goods id and kind
                // id.
                for (int i=0; i<goodsItems.size(); i++){
                    GoodsJoinMsg goodsJoinMsg = new GoodsJoinMsg();
                    goodsJoinMsg.goodsId = goodsItems.get(i).goodsId;
                    goodsJoinMsg.goodskindId = goodsItems.get(i).goodsKindId;
                    joinMsgs.add(goodsJoinMsg);
                }
            }else{
                joinMsgs = null;
            }

            //本地验证通过，请求添加或更新
            hasProgress(View.VISIBLE);
            // reduceRuleItems is sent as it stands, whether it was loaded or returned by the rule
            // screen.
            APIManager.saveActReduce(mActivity, actMsg, reduceRuleItems, joinMsgs, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs abs, String userAttrId) {
                    hasProgress(View.GONE);
                    // Success posts the same class-named event as delete, shows the saved toast
                    // and leaves; a rejected save shows the server's message and stays.
                    if (abs.isSuccess()) {
                        EventBus.getDefault().post(new EventBusInfo(NewReduceActivity.class.getName()));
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
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        if (eventBusInfo.getTitle().equals("selectedGoods")) {
            try {
                // A null payload keeps the previous list but still switches to partial scope and
                // refreshes the count, which then reads 0 if nothing was chosen before.
                if (eventBusInfo.getData() != null) {
                    // The cast is unchecked: only a payload that is not a List throws here, and
                    // the catch shows that exception's message as a toast.
                    this.goodsItems = (List<GoodsItem>) eventBusInfo.getData();
                }
                isPutAll = false;
                reduceGoodsSetText.setText(String.format(getString(R.string.coupon_goods_num), goodsItems.size()));
                reduceGoodsSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
            } catch (Exception e) {
                ToastUtils.show(mActivity, e.getMessage());
            }
        } else if (eventBusInfo.getTitle().equals("reduceRules")) {
            try {
                if (eventBusInfo.getData() != null) {
                    // The returned rules replace the list, and the label is marked added whatever
                    // the radio selection is.
                    this.reduceRuleItems = (List<ActReduceRuleItem>) eventBusInfo.getData();
                }
                reduceActionSetText.setText(R.string.added);
                reduceActionSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
            } catch (Exception e) {
                ToastUtils.show(mActivity, e.getMessage());
            }
        }
    }


    /**
     * 调用日期选择器
     *
     * @param textview 显示所选日期的控件
     * @param type     1是开始时间，2是结束时间
     */
    public void setTime(final TextView textview, final int type) {
        // The picker opens on today's date, whatever date the label already shows.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog mDatePicker = new DatePickerDialog(mActivity, R.style.time_picker_dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //选择完成后会调用此回调
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // The start of the picked day, as parseYMD gives for the server's dates, so only
                // the dates are compared on save. monthOfYear is zero-based, as Calendar expects.
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // type selects which millis field the pick updates; any other value updates only
                // the label.
                if (type == 1) {
                    startTimeMillis = calendar.getTimeInMillis();
                } else if (type == 2) {
                    endTimeMillis = calendar.getTimeInMillis();
                }
                // Once set, the label no longer equals its placeholder, which is how
                // attemptSaveReduce knows that a date was chosen.
                textview.setText(TimeUtils.ymd(calendar.getTimeInMillis()));
                textview.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The title uses the same type values as onDateSet to show which date is being chosen.
        if (type == 1) {
            mDatePicker.setTitle(R.string.coupon_start_time_input);
        } else if (type == 2) {
            mDatePicker.setTitle(R.string.coupon_end_time_input);
        }
        mDatePicker.show();
    }
}

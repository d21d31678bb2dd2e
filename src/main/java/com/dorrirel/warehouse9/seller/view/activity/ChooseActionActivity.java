/*
 * Lets the seller pick holiday or limited-time activities, or sessions within a limited-time
 * activity, from a list and save the choice to the server. The select type, read from saved state
 * or the intent, chooses the mode. Mode 0 lists holiday activities and saves the one that is
 * checked. Mode 1 lists limited-time activities and opens this same screen in mode 2 for the
 * checked one. Mode 2 lists that activity's sessions and saves every checked session. Each load
 * toggles the progress view, shows the empty placeholder for an empty list and fills an adapter
 * whose row taps update a selection kept in the activity.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActMsg;
import com.dorrirel.warehouse9.seller.bean.LimitPromMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseActionActivity extends AbsActionbarActivity {

    @InjectView(R.id.select_list)
    ListView selectList;
    @InjectView(R.id.save_action)
    TextView saveAction;

    /**
     * Mode selector, 0, 1 or 2; any other value leaves the list without an adapter and makes the
     * save button do nothing.
     */
    private int selectType;
    /**
     * Limited-time activity id whose sessions mode 2 lists and saves; modes 0 and 1 do not use it.
     */
    private long actId;
    private ActionAdapter actionAdapter;
    /**
     * Index in actionAdapter of the single checked row, or -1 for none; only ActionAdapter changes
     * it, and both mode 0 and mode 1 read it on save.
     */
    private int selectPosition = -1;

    /**
     * Session ids checked in mode 2, in the order they were checked; LimitPromMsgAdapter adds and
     * removes ids as rows toggle.
     */
    private List<Long> promIds = new ArrayList<>();
    private LimitPromMsgAdapter limitAdapter;

    @InjectView(R.id.tip_layout)
    LinearLayout tipLayout;

    @InjectView(R.id.data_no_icon)
    ImageView dataNoIcon;
    @InjectView(R.id.data_no_text)
    TextView dataNoText;
    @InjectView(R.id.data_no_layout)
    LinearLayout dataNoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_action);
        ButterKnife.inject(this);

        // Saved state is preferred over the intent extras; a missing mode or id falls back to 0.
        if(savedInstanceState!=null){
            selectType = savedInstanceState.getInt("p0",0);
            actId = savedInstanceState.getLong("p1",0L);
        }else {
            selectType = getIntent().getIntExtra("p0", 0);
            actId = getIntent().getLongExtra("p1", 0L);
        }
        dataNoIcon.setImageResource(R.drawable.icon_no_coupon);
        dataNoText.setText(R.string.action_no);
        dataNoText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_dark));
        // The placeholder starts visible and is hidden only when a load returns at least one row.
        dataNoLayout.setVisibility(View.VISIBLE);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0",selectType);
        outState.putLong("p1",actId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Modes 0 and 1 share ActionAdapter and differ only in data source and button text; mode 2
     * also shows the tip layout and swaps the empty text for the sessions message.
     */
    private void initView() {
        if (selectType == 0 || selectType == 1) {
            setTitle(R.string.join_action);
            actionAdapter = new ActionAdapter(mActivity);
            selectList.setAdapter(actionAdapter);
            if (selectType == 0) {
                getHolidayAction();
            } else if (selectType == 1) {
                saveAction.setText(getString(R.string.ensure));
                getLimitAction();
            }

        } else if (selectType == 2) {
            tipLayout.setVisibility(View.VISIBLE);
            setTitle(R.string.join_parts);
            dataNoText.setText(R.string.join_parts_no);
            limitAdapter = new LimitPromMsgAdapter(mActivity);
            selectList.setAdapter(limitAdapter);
            getLimitParts();
        }
    }

    /**
     * A null response leaves both the placeholder and the adapter unchanged, while an empty list
     * shows the placeholder.
     */
    private void getLimitParts() {
        hasProgress(View.VISIBLE);
        APIManager.listLimitPromMsg(mActivity, actId, new OKHttpCallBack<List<LimitPromMsg>>() {
            @Override
            public void onSuccess(List<LimitPromMsg> limitPromMsgs, String userAttrId) {
                hasProgress(View.GONE);
                if (limitPromMsgs != null) {
                    if (limitPromMsgs.size() == 0)
                        dataNoLayout.setVisibility(View.VISIBLE);
                    else
                        dataNoLayout.setVisibility(View.GONE);
                    limitAdapter.setDatas(limitPromMsgs);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Progress is hidden and the message shown before the base callback runs, matching
                // the other loads.
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
                super.onFailure(strMsg);
            }
        });
    }


    private void getHolidayAction() {
        hasProgress(View.VISIBLE);
        APIManager.listHolidayActMsg(mActivity,new OKHttpCallBack<List<ActMsg>>() {
            @Override
            public void onSuccess(List<ActMsg> actMsgs, String userAttrId) {
                hasProgress(View.GONE);
                if(actMsgs.size() == 0){
                    dataNoLayout.setVisibility(View.VISIBLE);
                }else{
                    dataNoLayout.setVisibility(View.GONE);
                }
                actionAdapter.setDatas(actMsgs);
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
                super.onFailure(strMsg);
            }
        });
    }

    private void getLimitAction() {
        hasProgress(View.VISIBLE);
        APIManager.listLimitActMsg(mActivity,new OKHttpCallBack<List<ActMsg>>() {
            @Override
            public void onSuccess(List<ActMsg> actMsgs, String userAttrId) {
                hasProgress(View.GONE);
                if(actMsgs.size() == 0){
                    dataNoLayout.setVisibility(View.VISIBLE);
                }else{
                    dataNoLayout.setVisibility(View.GONE);
                }
                actionAdapter.setDatas(actMsgs);
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
                super.onFailure(strMsg);
            }
        });
    }

    /**
     * Save does different things by mode: 0 saves the checked holiday activity, 1 moves on to
     * session selection, and 2 saves the checked sessions.
     */
    @OnClick(R.id.save_action)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_action:
                if(selectType == 0)
                    saveHolidayAction();
                else if(selectType == 1){
                    // Mode 1 needs a checked activity before it can open its sessions; otherwise
                    // it only shows a prompt.
                    if(selectPosition == -1){
                        ToastUtils.show(mActivity,R.string.action_select_input);
                    }else{
                        // Opens this screen again, passing 2 and the checked activity's id; this
                        // instance stays open underneath.
                        StartActivity(ChooseActionActivity.class,2,actionAdapter.getItem(selectPosition).actId);
                    }
                }else if(selectType == 2){
                    saveLimitAction();
                }
                break;
        }
    }

    /**
     * Requires at least one checked session; an empty promIds shows a prompt and sends nothing.
     */
    private void saveLimitAction() {
        if(promIds.size() == 0){
            ToastUtils.show(mActivity,R.string.action_session_select_input);
        }else{
            hasProgress(View.VISIBLE);
            APIManager.saveLimitAct(mActivity, actId, promIds, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs abs, String userAttrId) {
                    hasProgress(View.GONE);
                    // A response that arrives but reports failure shows the server's message,
                    // while transport errors go to onFailure instead.
                    if(abs.isSuccess()){
                        ToastUtils.show(mActivity,R.string.action_save_success);
                        // Unlike the holiday save, this path does not call Back directly; closing
                        // depends on the event being delivered to onEventMainThread.
                        EventBus.getDefault().post(new EventBusInfo(ChooseActionActivity.class.getName()));
                    }else{
                        ToastUtils.show(mActivity,abs.message);
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    hasProgress(View.GONE);
                    ToastUtils.show(mActivity,strMsg);
                    super.onFailure(strMsg);
                }
            });
        }
    }

    /**
     * Saves the activity at selectPosition, so a row must be checked first, or a prompt is shown
     * instead.
     */
    private void saveHolidayAction() {
        if(selectPosition == -1){
            ToastUtils.show(mActivity,R.string.action_select_input);
        }else {
            hasProgress(View.VISIBLE);
            APIManager.saveHolidayAct(mActivity, actionAdapter.getItem(selectPosition).actId, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs abs, String userAttrId) {
                    hasProgress(View.GONE);
                    if(abs.isSuccess()){
                        ToastUtils.show(mActivity,R.string.action_save_success);
                        EventBus.getDefault().post(new EventBusInfo(ChooseActionActivity.class.getName()));
                        // Back follows the event post, so this screen closes even if no event
                        // handler acts on it.
                        Back();
                    }else{
                        ToastUtils.show(mActivity,abs.message);
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    hasProgress(View.GONE);
                    ToastUtils.show(mActivity,strMsg);
                    super.onFailure(strMsg);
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
        // Only the title posted by the two save paths matches; any other event is ignored.
        if(eventBusInfo.getTitle().equals(ChooseActionActivity.class.getName())){
            Back();
        }
    }

    /**
     * Single-choice adapter: the check state lives on each ActMsg, and selectPosition mirrors the
     * index of the one checked row.
     */
    public class ActionAdapter extends AdapterViewAdapter<ActMsg> implements OnItemChildClickListener {

        ActionAdapter(Context context) {
            super(context, R.layout.item_action_select);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, ActMsg model) {
            viewHolderHelper.setText(R.id.shop_name, model.actName);
            viewHolderHelper.setText(R.id.start_time, String.format(getString(R.string.start_time), model.beginTimeStr));
            viewHolderHelper.setText(R.id.end_time, String.format(getString(R.string.end_time), model.endTimeStr));
            if(model.isChecked)
                viewHolderHelper.setImageResource(R.id.shop_choose, R.drawable.icon_check_selected);
            else
                viewHolderHelper.setImageResource(R.id.shop_choose, R.drawable.icon_check_unselected);
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.shop_switch_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            switch (v.getId()){
                case R.id.shop_switch_layout:
                    // single choice: checking an item unchecks the previous one
                    mDatas.get(position).isChecked = !mDatas.get(position).isChecked;
                    if(mDatas.get(position).isChecked){
                        // Example: with row 2 checked, tapping row 5 checks row 5, clears row 2
                        // and sets selectPosition to 5; tapping row 5 again unchecks it and sets
                        // -1.
                        if(selectPosition>=0)
                            mDatas.get(selectPosition).isChecked = false;
                        selectPosition = position;
                    } else
                        selectPosition = -1;
                    // Redraws all rows so the check icons match the flags changed above, including
                    // the row that was just cleared.
                    notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Multi-choice adapter: any number of sessions can be checked, each tracked by its promId in
     * promIds rather than by position.
     */
    public class LimitPromMsgAdapter extends AdapterViewAdapter<LimitPromMsg> implements OnItemChildClickListener {

        LimitPromMsgAdapter(Context context) {
            super(context, R.layout.item_action_select);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, LimitPromMsg model) {
            viewHolderHelper.setText(R.id.shop_name, model.promName);
            viewHolderHelper.setText(R.id.start_time, String.format(getString(R.string.start_time), model.beginTimeStr));
            viewHolderHelper.setText(R.id.end_time, String.format(getString(R.string.end_time), model.endTimeStr));
            if(model.isChecked)
                viewHolderHelper.setImageResource(R.id.shop_choose, R.drawable.icon_check_selected);
            else
                viewHolderHelper.setImageResource(R.id.shop_choose, R.drawable.icon_check_unselected);
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.shop_switch_layout);
        }


        @Override
        public void onItemChildClick(View v, int position) {
            switch (v.getId()){
                case R.id.shop_switch_layout:
                    mDatas.get(position).isChecked = !mDatas.get(position).isChecked;
                    if(mDatas.get(position).isChecked){
                        // Passing a Long selects remove(Object), so the id is removed by value
                        // instead of being treated as a list index.
                        promIds.add(Long.valueOf(mDatas.get(position).promId));
                    } else
                        promIds.remove(Long.valueOf(mDatas.get(position).promId));
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}

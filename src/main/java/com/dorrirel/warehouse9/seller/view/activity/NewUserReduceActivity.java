/*
 * Screen for creating or editing a new-user discount activity that has a name, a start date and an
 * end date. A nonzero actId from saved state or the intent loads the activity from the server and
 * parses its date strings into millis. The date pickers write both the millis and the shown text,
 * and save validates in order before sending the shown date strings rather than the millis. A
 * successful save posts an EventBusInfo titled with this class's name and goes back.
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
import com.dorrirel.library.utils.TimeUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActMsg;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

public class NewUserReduceActivity extends AbsActionbarActivity {

    @InjectView(R.id.new_user_reduce_name)
    DrawableEditText newUserReduceName;
    @InjectView(R.id.reduce_active_time_text)
    TextView reduceActiveTimeText;
    @InjectView(R.id.reduce_active_time_layout)
    LinearLayout reduceActiveTimeLayout;
    @InjectView(R.id.reduce_expire_time_text)
    TextView reduceExpireTimeText;
    @InjectView(R.id.reduce_expire_time_layout)
    LinearLayout reduceExpireTimeLayout;
    @InjectView(R.id.new_user_reduce_save)
    TextView newUserReduceSave;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;
    @InjectView(R.id.reset_time_tip)
    TextView resetTimeTip;
    @InjectView(R.id.new_user_reduce_layout)
    LinearLayout newUserReduceLayout;

    /**
     * Epoch milliseconds of the start of the two dates. They are set by the picker or parsed from
     * the server strings, and stay 0 until one of these runs.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * Zero marks a new activity; any other value is the server id that is loaded and sent back on
     * save.
     */
    private long actId = 0;
    /**
     * Read only by initData, where true reveals the reset-time tip.
     */
    private boolean isExpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_reduce);
        ButterKnife.inject(this);

        // Both values come from the same source, so "p0" and "p1" must be saved together, as
        // onSaveInstanceState does.
        if (savedInstanceState != null) {
            actId = savedInstanceState.getLong("p0", 0);
            isExpired = savedInstanceState.getBoolean("p1");
        } else {
            actId = getIntent().getLongExtra("p0", 0);
            isExpired = getIntent().getBooleanExtra("p1", false);
        }

        // Only edit mode calls initData, so for a new activity both millis stay 0 until the
        // pickers run.
        if (actId == 0) {
            setTitle(R.string.new_user_discount);
        } else {
            setTitle(R.string.action_detail);
            initData();
        }
        newUserReduceLayout.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("p0", actId);
        // Kept under "p1" so that onCreate restores the expired flag alongside the id.
        outState.putBoolean("p1", isExpired);
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        hasProgress(View.VISIBLE);
        // The tip is shown before the request and stays visible even if the load fails.
        if (isExpired) {
            resetTimeTip.setVisibility(View.VISIBLE);
        }
        APIManager.getActMsg(mActivity, actId, new OKHttpCallBack<ActMsg>() {
            @Override
            public void onSuccess(ActMsg actMsg, String userAttrId) {
                hasProgress(View.GONE);
                // A null body still hides the progress indicator but leaves the placeholders in
                // place, so save will ask for the dates.
                if (actMsg != null) {
                    newUserReduceName.setText(actMsg.actName);
                    newUserReduceName.setClearIconVisible(false);
                    reduceActiveTimeText.setText(actMsg.beginTimeStr);
                    reduceActiveTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    reduceExpireTimeText.setText(actMsg.endTimeStr);
                    reduceExpireTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    // Parsing here lets an unchanged edit pass the date checks in save without the
                    // user reopening the pickers.
                    startTimeMillis = TimeUtils.parseYMD(actMsg.beginTimeStr);
                    endTimeMillis = TimeUtils.parseYMD(actMsg.endTimeStr);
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

    @OnClick({R.id.reduce_active_time_layout, R.id.reduce_expire_time_layout, R.id.new_user_reduce_save})
    public void onClick(View v) {
        if (!isCanClick(v)) {
            return;
        }
        // The second argument to setTime picks the target: 1 for the start date, 2 for the end
        // date.
        switch (v.getId()) {
            case R.id.reduce_active_time_layout:
                setTime(reduceActiveTimeText, 1);
                break;
            case R.id.reduce_expire_time_layout:
                setTime(reduceExpireTimeText, 2);
                break;
            case R.id.new_user_reduce_save:
                attemptSaveReduce();
                break;
        }
    }

    /**
     * Each check shows a toast and stops. For example, picking a start one day after the end makes
     * startTimeMillis larger than endTimeMillis, so the start-conflict message is shown and
     * nothing is sent.
     */
    private void attemptSaveReduce() {
        if (TextUtils.isEmpty(newUserReduceName.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_name_input);
        } else if (getString(R.string.select_active_time).equals(reduceActiveTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_active_time_input);
        } else if (getString(R.string.select_expire_time).equals(reduceExpireTimeText.getText().toString())) {
            ToastUtils.show(mActivity, R.string.coupon_expire_time_input);
        } else {
            // Both millis are the start of their day, from the picker or from the server, so the
            // dates alone are compared, and a range within one day is valid.
            if (startTimeMillis <= endTimeMillis) {
                Calendar calendar = Calendar.getInstance();
                long currentMillis = calendar.getTimeInMillis();
                // The end must lie in the future, even when editing. Picking today as the end
                // gives the start of today, which is already past, so it is rejected.
                if (currentMillis >= endTimeMillis) {
                    ToastUtils.show(mActivity, R.string.coupon_end_time_conflict);
                } else {
                    ActMsg actMsg = new ActMsg();
                    actMsg.actName = newUserReduceName.getText().toString();
                    // The strings sent are exactly those shown: either TimeUtils.ymd output from
                    // the picker or the server's own strings from initData.
                    actMsg.beginTimeStr = reduceActiveTimeText.getText().toString();
                    actMsg.endTimeStr = reduceExpireTimeText.getText().toString();

                    // actId is attached only when editing, so a new activity goes out without it.
                    if (actId != 0) {
                        actMsg.actId = actId;
                    }
                    hasProgress(View.VISIBLE);
                    APIManager.saveActNewUser(mActivity, actMsg, new OKHttpCallBack<Abs>() {
                        @Override
                        public void onSuccess(Abs abs, String userAttrId) {
                            hasProgress(View.GONE);
                            // A response that reports no success shows the server's message and
                            // keeps the screen open, so the user can retry.
                            if (abs.isSuccess()) {
                                EventBus.getDefault().post(new EventBusInfo(NewUserReduceActivity.class.getName()));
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
            } else {
                ToastUtils.show(mActivity, R.string.coupon_start_time_conflict);
            }
        }
    }

    /**
     * Any type other than 1 or 2 would change only the text, with no millis written and no title
     * set. The dialog always opens on today's date, not on a date picked earlier.
     */
    public void setTime(final TextView tv, final int type) {
        // The locale argument changes calendar settings such as the week start, not the time zone.
        // The default zone is still used, so start-of-day values are local midnight.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        DatePickerDialog dlg = new DatePickerDialog(mActivity, R.style.time_picker_dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        // The start of the picked day, as parseYMD gives for the server's dates.
                        // monthOfYear is 0-based, as Calendar expects.
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (type == 1) {
                            startTimeMillis = calendar.getTimeInMillis();
                        } else if (type == 2) {
                            endTimeMillis = calendar.getTimeInMillis();
                        }
                        // The shown text is derived from the same millis that were stored, so text
                        // and value always match after a pick.
                        tv.setText(TimeUtils.ymd(calendar.getTimeInMillis()));
                        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        if (type == 1) {
            dlg.setTitle(R.string.coupon_active_time_input);
        } else if (type == 2) {
            dlg.setTitle(R.string.coupon_expire_time_input);
        }
        dlg.show();
    }
}

/*
 * Screen for adding a shop manager by phone and role, or for changing the role of an existing
 * manager passed in as JSON. onCreate picks the mode, loads the role list into TypeAdapter and
 * installs listeners. Role taps, phone edits and captcha edits all update selectedType and the
 * enabled state of the captcha and submit buttons through setButtonState, setCaptchaState and
 * setBtnState. Role 1 is the only role that needs a four-character captcha, which MobilePresenter
 * sends to the number stored under "merchantCreate". onClick validates the input and calls
 * addMchManager or updateUserRole, and on success posts an EventBus notice and closes.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchManagerMsg;
import com.dorrirel.warehouse9.seller.bean.SmRole;
import com.dorrirel.warehouse9.seller.presenter.MobilePresenter;
import com.dorrirel.warehouse9.seller.view.MobileView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 店铺管理员--添加
 */
public class ShopMangerAddActivity extends AbsActionbarActivity implements MobileView {

    @InjectView(R.id.manager_phone_edit)
    DrawableEditText managerPhoneEdit;

    @InjectView(R.id.manager_type_list)
    ListView managerTypeList;

    @InjectView(R.id.captcha)
    DrawableEditText captcha;

    @InjectView(R.id.captcha_get)
    TextView captchaGet;
    @InjectView(R.id.captcha_layout)
    LinearLayout captchaLayout;
    @InjectView(R.id.manager_add)
    TextView managerAdd;

    @InjectView(R.id.captcha_phone)
    TextView captchaPhone;

    @InjectView(R.id.manager_edit_layout)
    LinearLayout managerEditLayout;

    /**
     * Fills the role list; its rows read selectedType to decide where the checkmark goes.
     */
    private TypeAdapter typeAdapter;
    private MobilePresenter mobilePresenter;
    /**
     * Manager being edited, parsed from the "p0" JSON; null means the screen is adding a new
     * manager, and every mode branch below tests this.
     */
    private MchManagerMsg mchManagerMsg;
    /**
     * roleId of the chosen role. In add mode it stays 0 until a row is tapped, and submit rejects
     * that with the type prompt. The value 1 marks the role that requires a captcha.
     */
    private long selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager_add);
        ButterKnife.inject(this);
        String managerJson;
        // After recreation the JSON comes from the saved state under "p0"; on first launch it
        // comes from the intent extra with the same key.
        if (savedInstanceState != null) {
            managerJson = savedInstanceState.getString("p0");
        } else {
            managerJson = getIntent().getStringExtra("p0");
        }
        // An empty or missing string leaves mchManagerMsg null, so the screen falls back to add
        // mode.
        if (!TextUtils.isEmpty(managerJson)) {
            mchManagerMsg = JSON.parseObject(managerJson, MchManagerMsg.class);
        }
        if (mchManagerMsg != null) {
            setTitle(R.string.shop_manager_update);
            selectedType = mchManagerMsg.roleId;
            managerAdd.setText(R.string.shop_manager_update);
            // Edit mode hides the phone input layout, because the manager is identified by userId
            // instead.
            setVisibility(View.GONE, managerEditLayout);
            // An existing role-1 manager needs no new captcha, so submit is enabled at once; for
            // any other role only the captcha button is enabled here.
            if (mchManagerMsg.roleId == 1) {
                setBtnState(true);
            } else {
                setCaptchaState(true);
            }
        } else {
            setTitle(R.string.shop_manager_add);
            // In add mode submit starts unclickable; the phone and captcha watchers enable it once
            // the input is valid.
            managerAdd.setClickable(false);
        }
        // Shows the number the captcha goes to, which is the same stored "merchantCreate" value
        // that the captcha_get click sends to.
        captchaPhone.setText(String.format(getString(R.string.shop_manager_captcha), SharedUtils.getString("merchantCreate", "")));
        typeAdapter = new TypeAdapter(mActivity);
        managerTypeList.setAdapter(typeAdapter);

        // The presenter receives this activity as its MobileView; the MobileView methods near the
        // end of the class are how it reaches the UI.
        mobilePresenter = new MobilePresenter(this, false);
        // Both callbacks hide this progress indicator, whether the role list loads or fails.
        hasProgress(View.VISIBLE);
        APIManager.listMchUserRole(mActivity, new OKHttpCallBack<List<SmRole>>() {
            @Override
            public void onSuccess(List<SmRole> roles, String userAttrId) {
                hasProgress(View.GONE);
                // Replaces the adapter data. Rows draw the checkmark on selectedType, so in edit
                // mode the manager's current role appears checked.
                typeAdapter.setDatas(roles);
                typeAdapter.changeListHeight(managerTypeList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
        managerTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmRole smRole = typeAdapter.getItem(position);
                long roleId = smRole.roleId;
                // Tapping the role that is already selected does nothing; otherwise the new role
                // is stored and the list is redrawn to move the checkmark.
                if (selectedType != roleId) {
                    selectedType = roleId;
                    typeAdapter.notifyDataSetChanged();
                    if (mchManagerMsg != null) {
                        // In edit mode the captcha row appears only when moving a manager from
                        // another role to role 1: roleId 3 to 1 shows it, while 1 to 3 or 3 to 2
                        // hides it. Choosing any role other than 1 enables submit right away;
                        // choosing 1 leaves submit as it was, for the captcha watcher to change.
                        captchaLayout.setVisibility(
                                ((mchManagerMsg.roleId != 1 && roleId == 1) ? View.VISIBLE : View.GONE));
                        setCaptchaState(true);
                        if (selectedType != 1) {
                            setBtnState(true);
                        }
                    } else {
                        // When adding, role 1 needs the captcha, so the phone is checked again to
                        // enable its buttons. Other roles hide the captcha, and a valid phone alone
                        // enables submit.
                        if (roleId == 1) {
                            captchaLayout.setVisibility(View.VISIBLE);
                            setButtonState(managerPhoneEdit.getText().toString());
                        } else {
                            captchaLayout.setVisibility(View.GONE);
                            setButtonState(managerPhoneEdit.getText().toString());
                        }
                    }
                }
            }
        });
        managerPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every phone edit re-runs setButtonState with the new text.
                setButtonState(s.toString());
            }
        });
        captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A captcha counts as complete at exactly four characters. In add mode it also
                // needs a valid 11-character phone, so with an accepted phone a 3-character code
                // disables submit and the fourth character enables it. In edit mode only the code
                // length counts.
                boolean canSubmit = (!TextUtils.isEmpty(s) && s.length() == 4);
                if (mchManagerMsg == null) {
                    String phone = managerPhoneEdit.getText().toString();
                    canSubmit = (!TextUtils.isEmpty(phone) && phone.length() == 11 && ValidUtils.isMobileNO(phone) && canSubmit);
                    setBtnState(canSubmit);
                } else {
                    setBtnState(canSubmit);
                }
            }
        });
    }

    /**
     * Derives both buttons' states from the phone, which must be 11 characters long and accepted
     * by isMobileNO. The captcha button always follows the result. Submit follows it only for
     * roles other than 1, because role 1 also needs a code and the captcha watcher handles that
     * case. For example, role 2 with a valid phone enables both buttons, while role 1 enables only
     * the captcha button.
     */
    private void setButtonState(String phone) {
        boolean phoneValid = (!TextUtils.isEmpty(phone) && phone.length() == 11 && ValidUtils.isMobileNO(phone));
        setCaptchaState(phoneValid);
        if (selectedType != 1) {
            setBtnState(phoneValid);
        }
    }

    @OnClick({R.id.captcha_get, R.id.manager_add})
    public void onClick(View v) {
        // isCanClick from the base activity gates both buttons before any action runs.
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.captcha_get:
                    // The code is requested for the stored "merchantCreate" number, not the phone
                    // typed into the form.
                    mobilePresenter.sendAuthCode(SharedUtils.getString("merchantCreate", ""));
                    break;
                case R.id.manager_add:
                    if (mchManagerMsg == null) {
                        // Add mode checks the phone again, then that a role was picked
                        // (selectedType is still 0 otherwise), then for role 1 that the code is
                        // present and four characters long. Each failure shows a toast and returns
                        // without sending.
                        if (!ValidUtils.isMobileNO(managerPhoneEdit.getText().toString())) {
                            ToastUtils.show(mActivity, R.string.login_user_format);
                            return;
                        }
                        if (selectedType <= 0) {
                            ToastUtils.show(mActivity, R.string.shop_manager_type_input);
                            return;
                        }
                        if (selectedType == 1) {
                            if (TextUtils.isEmpty(captcha.getText().toString())) {
                                ToastUtils.show(mActivity, R.string.login_captcha_empty);
                                return;
                            }
                            if (captcha.length() != 4) {
                                ToastUtils.show(mActivity, R.string.login_captcha_format);
                                return;
                            }
                        }
                        hasProgress(View.VISIBLE);
                        APIManager.addMchManager(mActivity, managerPhoneEdit.getText().toString(),
                                selectedType, captcha.getText().toString(), new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        // A response that arrives but reports failure shows its
                                        // message and keeps the screen open. Only success posts
                                        // the addMchManager notice for subscribers and leaves
                                        // through Back().
                                        if (abs.isSuccess()) {
                                            EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.addMchManager"));
                                            Back();
                                        } else {
                                            ToastUtils.show(mActivity, abs.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(String strMsg) {
                                        // When the request itself fails, progress is hidden and
                                        // the message is toasted, and the screen stays open so the
                                        // user can retry.
                                        super.onFailure(strMsg);
                                        hasProgress(View.GONE);
                                        ToastUtils.show(mActivity, strMsg);
                                    }
                                });
                    } else {
                        // Edit mode skips the phone check. It asks for a code only when moving a
                        // manager from another role to role 1, which matches when the captcha row
                        // is shown.
                        if (selectedType <= 0) {
                            ToastUtils.show(mActivity, R.string.shop_manager_type_input);
                            return;
                        }
                        if (selectedType == 1 && mchManagerMsg.roleId != 1) {
                            if (TextUtils.isEmpty(captcha.getText().toString())) {
                                ToastUtils.show(mActivity, R.string.login_captcha_empty);
                                return;
                            }
                            if (captcha.length() != 4) {
                                ToastUtils.show(mActivity, R.string.login_captcha_format);
                                return;
                            }
                        }
                        hasProgress(View.VISIBLE);
                        // The update targets the manager by the userId taken from the parsed JSON.
                        APIManager.updateUserRole(mActivity, mchManagerMsg.userId,
                                selectedType, captcha.getText().toString(), new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        // Posts the same addMchManager notice as adding does, so
                                        // subscribers react to both kinds of change in the same
                                        // way.
                                        if (abs.isSuccess()) {
                                            EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.addMchManager"));
                                            Back();
                                        } else {
                                            ToastUtils.show(mActivity, abs.getMsg());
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
                    break;
            }
        }
    }

    @Override
    public void setMobileError(String text) {
        ToastUtils.show(mActivity, text);
    }

    @Override
    public void setCaptchaError(String text) {
        ToastUtils.show(mActivity, text);
    }

    @Override
    public void setCaptchaText(String text) {
        captchaGet.setText(text);
    }

    /**
     * The enabled and disabled states differ in both background and clickability, so a disabled
     * captcha button is gray and ignores taps.
     */
    @Override
    public void setCaptchaState(boolean enable) {
        if (enable) {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            captchaGet.setClickable(true);
        } else {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            captchaGet.setClickable(false);
        }
    }

    /**
     * Uses the same red and gray scheme for the submit button; its clickability is what blocks
     * submission before onClick's checks ever run.
     */
    @Override
    public void setBtnState(boolean enable) {
        if (enable) {
            managerAdd.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            managerAdd.setClickable(true);
        } else {
            managerAdd.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            managerAdd.setClickable(false);
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgress() {
        hasProgress(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(View.GONE);
    }

    /**
     * Lets the presenter close the screen the same way a successful submit does.
     */
    @Override
    public void exitActivity() {
        Back();
    }

    /**
     * Role list adapter that renders each SmRole with the item_shop_switch row layout.
     */
    private class TypeAdapter extends AdapterViewAdapter<SmRole> {

        TypeAdapter(Context context) {
            super(context, R.layout.item_shop_switch);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, SmRole smRole) {
            // The checkmark is shown only on the row whose roleId equals selectedType, which is
            // why role taps call notifyDataSetChanged.
            viewHolderHelper.setVisibility(R.id.shop_check, selectedType == smRole.roleId ?
                    View.VISIBLE : View.GONE);
            viewHolderHelper.setText(R.id.shop_name, smRole.roleName);
            LinearLayout checkLayout = viewHolderHelper.getView(R.id.check_layout);
            // The row background is reset to white on every bind, since a row view may be reused
            // for another role.
            checkLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.background_white_normal));
        }
    }
}

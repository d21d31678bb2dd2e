/*
 * Shows one shop manager's details, parsed from a JSON string under the key "p0", read from the
 * saved state when there is one and from the intent otherwise. An account whose stored merchant
 * role is 1 may edit or delete any manager except its own login. Editing opens
 * ShopMangerAddActivity with the record serialized back to JSON. Deleting asks for confirmation,
 * calls APIManager.removeMchManager, and on success posts the "jhsj.merchantHandler.addMchManager"
 * event and goes back. The same event arriving here finishes the screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchManagerMsg;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

/**
 * 店铺管理信息
 */
public class ShopMangerInfoActivity extends AbsActionbarActivity {

    @InjectView(R.id.manager_icon)
    ImageView managerIcon;
    @InjectView(R.id.manager_nickname)
    TextView managerNickname;
    @InjectView(R.id.manager_phone)
    TextView managerPhone;
    @InjectView(R.id.manager_add_phone)
    TextView managerAddPhone;
    @InjectView(R.id.manager_add_time)
    TextView managerAddTime;
    @InjectView(R.id.manager_delete)
    TextView managerDelete;
    @InjectView(R.id.manager_role)
    TextView managerRole;
    @InjectView(R.id.manager_arrow)
    ImageView managerArrow;

    /**
     * Stays null when the JSON is empty, and then none of the fields are filled and no edit
     * controls are shown.
     */
    private MchManagerMsg mchManagerMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager_info);
        ButterKnife.inject(this);
        String managerJson;
        // A saved state takes priority over the intent extra, so a recreated screen reads "p0"
        // from the bundle.
        if (savedInstanceState != null) {
            managerJson = savedInstanceState.getString("p0");
        } else {
            managerJson = getIntent().getStringExtra("p0");
        }
        setTitle(R.string.shop_manager);
        // Parsing is skipped for a null or empty string, which leaves mchManagerMsg null.
        if (!TextUtils.isEmpty(managerJson)) {
            mchManagerMsg = JSON.parseObject(managerJson, MchManagerMsg.class);
        }
        if (null != mchManagerMsg) {
            GlideUtils.getRoundImageToUrl(mActivity, mchManagerMsg.imagePath, managerIcon, R.drawable.user_avatar);
            managerNickname.setText(mchManagerMsg.nickName);
            managerPhone.setText(mchManagerMsg.loginCode);
            managerAddPhone.setText(mchManagerMsg.addMan);
            managerAddTime.setText(mchManagerMsg.addTime);
            managerRole.setText(mchManagerMsg.roleName);
            managerDelete.setText(R.string.shop_manager_delete);
            // The editing rights need both conditions. Merchant role 1 with a stored UserAccount
            // "a" and a manager loginCode "b" shows the controls, while equal values hide them. A
            // missing UserAccount is compared as "1".
            if (SharedUtils.getLong("merchantRole", 0L) == 1L && !mchManagerMsg.loginCode.equals(SharedUtils.getString("UserAccount", "1"))) {
                setVisibility(View.VISIBLE, managerArrow, managerDelete);
                managerRole.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                // Adds an "update" text item to the action bar that opens the same editor as the
                // role row.
                addMenuTextItme(R.string.update, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartActivity(ShopMangerAddActivity.class, JSON.toJSONString(mchManagerMsg));
                    }
                });
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Finishing on this key also closes any instance that is still open after this screen
        // posts it following a deletion.
        if (eventBusInfo.equals("jhsj.merchantHandler.addMchManager")) {
            finish();
        }
    }

    @OnClick({R.id.manager_role_layout, R.id.manager_delete})
    public void onClick(View view) {
        // Nothing happens unless isCanClick(view) allows the click.
        if (isCanClick(view)) {
            switch (view.getId()) {
                case R.id.manager_role_layout:
                    // The arrow is made visible only by the permission check in onCreate, so its
                    // visibility decides whether the role row opens the editor.
                    if (managerArrow.getVisibility() == View.VISIBLE)
                        StartActivity(ShopMangerAddActivity.class, JSON.toJSONString(mchManagerMsg));
                    break;
                case R.id.manager_delete:
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.delete).
                            setMessageText(R.string.goods_delete_hint).setButtomVisibility(R.string.cancel, R.string.confirm).
                            setOnClickListener(new SWDialog.OnClickListener() {
                                @Override
                                public void onClick(SWDialog.Builder builder, View view, int which, Object obj) {
                                    // The progress indicator shown here is hidden on both the
                                    // success path and the failure path of the request.
                                    hasProgress(View.VISIBLE);
                                    APIManager.removeMchManager(mActivity, mchManagerMsg.userId, new OKHttpCallBack<Abs>() {
                                        @Override
                                        public void onSuccess(Abs info, String userAttrId) {
                                            hasProgress(View.GONE);
                                            // A reply that arrives but is not successful only
                                            // shows the server's message and keeps the screen
                                            // open.
                                            if (info.isSuccess()) {
                                                // The event is posted before Back so that listeners
                                                // can react to the removed manager.
                                                EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.addMchManager"));
                                                Back();
                                            } else {
                                                ToastUtils.show(mActivity, info.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // Transport failures take this path, and the message
                                            // is shown as a toast after the progress indicator is
                                            // hidden.
                                            super.onFailure(message);
                                            hasProgress(View.GONE);
                                            ToastUtils.show(mActivity, message);
                                        }
                                    });
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Seller home screen. On creation it asks the server whether the user's merchant application is
 * approved. If approved, it loads the membership, stores the merchant details in SharedUtils and
 * builds three tab fragments switched from the bottom bar. If not approved, or if a request fails,
 * the bottom bar is hidden and a switch-user menu item lets the user log out. Tab state lives in
 * selectIndex, fragmentList and fragmentManager, which initView creates and changeFooterState
 * relies on. Event-bus messages reload the membership, refresh the title or start logout, and
 * logout chains two server calls before opening the login screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.App;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.NetUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.MQTTService;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchApplyResult;
import com.dorrirel.warehouse9.seller.bean.MchItem;
import com.dorrirel.warehouse9.seller.bean.MchMemAuth;
import com.dorrirel.warehouse9.seller.view.BaseView;
import com.dorrirel.warehouse9.seller.view.fragment.MoreFragment;
import com.dorrirel.warehouse9.seller.view.fragment.SaleFragment;
import com.dorrirel.warehouse9.seller.view.fragment.ShopFragment;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsActionbarActivity implements BaseView {
    @InjectView(R.id.main_content)
    FrameLayout mainContent;
    @InjectView(R.id.main_shop_icon)
    ImageView mainShopIcon;
    @InjectView(R.id.main_shop_text)
    TextView mainShopText;
    @InjectView(R.id.main_marketing_icon)
    ImageView mainMarketingIcon;
    @InjectView(R.id.main_marketing_text)
    TextView mainMarketingText;
    @InjectView(R.id.main_more_icon)
    ImageView mainMoreIcon;
    @InjectView(R.id.main_more_text)
    TextView mainMoreText;
    @InjectView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @InjectView(R.id.empty_text)
    TextView emptyText;
    @InjectView(R.id.empty_button)
    TextView emptyButton;
    @InjectView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @InjectView(R.id.enter_other_shop)
    TextView enterOtherShop;
    @InjectView(R.id.common_line)
    View commonLine;

    /**
     * Index of the visible tab: 0 shop, 1 marketing, 2 more. The value -1 means no tab has been
     * shown yet. changeFooterState ignores a position equal to this value, so -1 lets the first
     * call through.
     */
    private int selectIndex = -1;
    /**
     * The tab a recreated screen had; initView shows it once the tabs are built again.
     */
    private int restoreIndex = 0;
    /**
     * Tab fragments in bottom-bar order. Null until initView runs; setAuthData uses that null to
     * keep the bottom bar invisible.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Cleared once a membership response with a merchant item has built the tabs, so the tab
     * fragments are added at most once even when membership is reloaded.
     */
    private boolean isFirst = true;
    /**
     * Time in milliseconds of the last back press that showed the exit hint, used by Back's
     * double-press check.
     */
    private long clickTime;
    /**
     * Settings menu item, shown only while tab 2 is selected.
     */
    private TextView setMenu;
    /**
     * Kept so the membership-failure path adds its switch-user item only once.
     */
    private TextView switchMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView, or the required views cannot be found.
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        myApplication.exitOtherActivity(this);
        initData();
        setTitle(R.string.app_name);
        hasBack(View.GONE);
        // The settings item is added hidden. changeFooterState turns it on for tab 2 and off for
        // the others.
        setMenu=addMenuTextItme(R.string.set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(SetActivity.class);
            }
        });
        setMenu.setVisibility(View.GONE);
        // The MQTT service is started only when the stored login flag is true and the service is
        // not already running.
        if(SharedUtils.getBoolean("UserIsLogin", false) && !App.isServiceRunning(MQTTService.class.getName()) ){
            mActivity.startService(new Intent(mActivity, MQTTService.class));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the selected tab can be restored. onRestoreInstanceState falls
        // back to tab 0 when the key is absent or no tab was shown yet.
        outState.putInt("selectIndex", selectIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // On restore, the content's top margin is set to 0 and a layout pass is requested so
            // the new margin takes effect.
            ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) mainContent.getLayoutParams();
            mainParams.topMargin = 0;
            mainContent.requestLayout();
            // Clamped to at least 0 because -1 is saved when no tab was shown. For example, a
            // saved -1 gives 0 and a saved 2 gives 2.
            restoreIndex = Math.max(0, savedInstanceState.getInt("selectIndex", 0));
        }
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ShopFragment.newInstance());
        fragmentList.add(SaleFragment.newInstance());
        fragmentList.add(MoreFragment.newInstance());
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // All three fragments are added under the tags shop, market and more, and hidden, in one
        // transaction. commitAllowingStateLoss lets this run even after state has been saved.
        fragmentTransaction.add(R.id.main_content, fragmentList.get(0), "shop")
                .add(R.id.main_content, fragmentList.get(1), "market")
                .add(R.id.main_content, fragmentList.get(2), "more")
                .hide(fragmentList.get(0)).hide(fragmentList.get(1))
                .hide(fragmentList.get(2)).commitAllowingStateLoss();
        // selectIndex is still -1 at this point, so this call always takes effect. It shows
        // restoreIndex, which is 0 unless a recreated screen restored another tab.
        changeFooterState(restoreIndex);
    }

    private void initData() {
        showProgress();
        APIManager.checkMchApply(mActivity, new OKHttpCallBack<MchApplyResult>() {
            @Override
            public void onSuccess(MchApplyResult mchApplyResult, String userAttrId) {
                hideProgress();
                // A null result only hides the bar and line. A successful one goes on to load the
                // membership. Any other result shows the empty layout with the server's
                // description.
                if (mchApplyResult == null) setVisibility(View.INVISIBLE, bottomLayout, commonLine);
                else if (mchApplyResult.success) initMemData();
                else {
                    emptyText.setText(mchApplyResult.applyDesc);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // Both the entry button and the other-shop link show only when applyState is
                    // 0. INVISIBLE keeps their space in the layout.
                    emptyButton.setVisibility(mchApplyResult.applyState == 0 ? View.VISIBLE : View.INVISIBLE);
                    enterOtherShop.setVisibility(mchApplyResult.applyState == 0 ? View.VISIBLE : View.INVISIBLE);
                    // Every unsuccessful check adds a fresh switch-user item. Its logout passes an
                    // empty type and extra to the login screen.
                    addMenuTextItme(R.string.user_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout("", "");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hideProgress();
                // On a failed check the bar is hidden and the message is shown. The user can only
                // switch accounts from here.
                setVisibility(View.INVISIBLE, bottomLayout, commonLine);
                ToastUtils.show(mActivity, strMsg);
                addMenuTextItme(R.string.user_switch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout("", "");
                    }
                });
            }
        });
    }

    private void initMemData() {
        // Runs after an approved check and again on the doChangeMch event, so setAuthData may see
        // several responses.
        hasProgress(View.VISIBLE);
        APIManager.getMchMemAuth(mActivity, new OKHttpCallBack<MchMemAuth>() {
            @Override
            public void onSuccess(MchMemAuth mchMemAuth, String userAttrId) {
                hasProgress(View.GONE);
                setAuthData(mchMemAuth);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                setVisibility(View.INVISIBLE, bottomLayout, commonLine);
                ToastUtils.show(mActivity, strMsg);
                // One switch-user item, however often the membership request fails.
                if (switchMenu == null) switchMenu = addMenuTextItme(R.string.user_switch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout("", "");
                    }
                });
            }
        });
    }

    private void setAuthData(MchMemAuth mchMemAuth) {
        // A null membership hides the bar without touching the stored values.
        if (mchMemAuth == null) setVisibility(View.INVISIBLE, bottomLayout, commonLine);
        else {
            // The role is stored even when the response has no merchant item.
            SharedUtils.put("merchantRole", mchMemAuth.roleId);
            MchItem mchItem = mchMemAuth.mchItem;
            if (mchItem != null) {
                SharedUtils.put("merchantName", mchItem.merchantName);
                SharedUtils.put("merchantId", mchItem.merchantId);
                SharedUtils.put("merchantCreate", mchItem.createMan);
                // An empty location code falls back to "194", and the same value is written to
                // both the temp and the current key. Empty coordinates fall back to "0".
                SharedUtils.put("LocationCityCodeTemp",TextUtils.isEmpty(mchItem.bdLocationCode)?"194":mchItem.bdLocationCode);
                SharedUtils.put("LocationCityCode",TextUtils.isEmpty(mchItem.bdLocationCode)?"194":mchItem.bdLocationCode);
                SharedUtils.put("LocationLat",TextUtils.isEmpty(mchItem.latitude)?"0":mchItem.latitude);
                SharedUtils.put("LocationLong",TextUtils.isEmpty(mchItem.longitude)?"0":mchItem.longitude);
                // While tab 2 is selected the title stays the app name, matching
                // changeFooterState.
                if (selectIndex != 2) setTitle(mchItem.merchantName);
                // Tabs are built by the first membership response that carries a merchant item.
                if (isFirst) initView();
                isFirst = false;
            }
            // The bottom bar shows only once there are tabs to switch.
            setVisibility(fragmentList != null ? View.VISIBLE : View.INVISIBLE,bottomLayout,commonLine);
        }
    }

    @OnClick({R.id.main_shop_layout, R.id.main_marketing_layout, R.id.main_more_layout,R.id.empty_button,R.id.empty_layout,
              R.id.enter_other_shop})
    public void onClick(View view) {
        // Clicks are handled only when isCanClick accepts the view.
        if (isCanClick(view)) {
            switch (view.getId()) {
                case R.id.main_shop_layout:
                    changeFooterState(0);
                    break;
                case R.id.main_marketing_layout:
                    changeFooterState(1);
                    break;
                case R.id.main_more_layout:
                    changeFooterState(2);
                    break;
                case R.id.empty_button:
                    // Message dialog using setButtomVisibility(false, true). Its listener
                    // dismisses the dialog for any button press.
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.shop_enter_title).setMessageText(R.string.shop_enter_could)
                            .setButtomVisibility(false,true).setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                            builder.getDialog().dismiss();
                        }
                    }).show();
                    break;
                case R.id.enter_other_shop:
                    // The hint text is formatted with the stored account, or with an empty string
                    // when none is stored.
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE).setTitle(R.string.shop_join_title).setMessageText(String.format(getString(R.string.shop_enter_other_hint),SharedUtils.getString("UserAccount",""))).setButtomVisibility(false,true).setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                            builder.getDialog().dismiss();
                        }
                    }).show();                    break;
            }
        }
    }

    private void changeFooterState(int position) {
        // Selecting the tab that is already shown does nothing, which keeps the fragment
        // transaction from being repeated.
        if (position != selectIndex) {
            setMenu.setVisibility(position==2?View.VISIBLE:View.GONE);
            switch (position) {
                case 0:
                    mainShopIcon.setSelected(true);
                    mainShopText.setSelected(true);
                    // Tabs 0 and 1 take their title from the stored merchant name and fall back to
                    // the app name. Tab 2 always shows the app name.
                    setTitle(SharedUtils.getString("merchantName", getString(R.string.app_name)));
                    break;
                case 1:
                    mainMarketingIcon.setSelected(true);
                    mainMarketingText.setSelected(true);
                    setTitle(SharedUtils.getString("merchantName", getString(R.string.app_name)));
                    break;
                case 2:
                    mainMoreIcon.setSelected(true);
                    mainMoreText.setSelected(true);
                    setTitle( R.string.app_name);
                    break;
            }
            // Clears the previously selected tab's icon and text. For example, moving from 0 to 2
            // selects the more icon and deselects the shop icon. On the first call, selectIndex is
            // -1, so no case matches.
            switch (selectIndex) {
                case 0:
                    mainShopIcon.setSelected(false);
                    mainShopText.setSelected(false);
                    break;
                case 1:
                    mainMarketingIcon.setSelected(false);
                    mainMarketingText.setSelected(false);
                    break;
                case 2:
                    mainMoreIcon.setSelected(false);
                    mainMoreText.setSelected(false);
                    break;
            }
            // Every fragment is hidden and the chosen one shown in a single transaction, so
            // exactly one tab is visible afterwards.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.show(fragmentList.get(position)).commitAllowingStateLoss();
            // Updated only after the transaction, so the next call compares against the tab now
            // shown.
            selectIndex = position;
            // The content frame is made focusable and takes focus after each switch.
            mainContent.setFocusable(true);
            mainContent.setFocusableInTouchMode(true);
            mainContent.requestFocus();
        }
    }

    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @Override
    public void Back() {
        // Two presses less than 1000 ms apart go to the home screen and exit the app. For example,
        // presses at 5000 and 5800 exit. Presses at 5000 and 6200 store 6200 and show the hint
        // again. clickTime starts at 0, so the first press always shows the hint.
        long newClickTime = System.currentTimeMillis();
        if (newClickTime - clickTime < 1000) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            myApplication.exit();
        } else {
            clickTime = newClickTime;
            ToastUtils.show(mContext, getResources().getString(R.string.exit_hint));
        }
    }

    private void logout(String showExceptionType, String extra) {
        // Acts only while the login flag is true. The flag is cleared before the requests start,
        // so a second logout trigger does nothing, even if these requests later fail.
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            // The spinner is shown only when the network is connected.
            if (NetUtils.isConnected()) hasProgress(View.VISIBLE);
            SharedUtils.put("UserIsLogin", false);
            onlyLogout(showExceptionType, extra);
        }
    }

    /**
     * Two requests in sequence. The login screen opens only after the second one reports success;
     * a failure of either hides the spinner and shows its message.
     */
    private void onlyLogout(final String showExceptionType, final String extra) {
        // The first call's result body is not inspected; any success callback leads on to the
        // second request.
        APIManager.invokeLogout(mActivity, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs invokeAbs, String userAttrId) {
                APIManager.logout(mActivity, new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs abs, String userAttrId) {
                        if (abs.isSuccess()) {
                            hasProgress(View.GONE);
                            // Other activities are closed before the login screen opens with the
                            // logout type and extra.
                            myApplication.exitOtherActivity(MainActivity.this);
                            StartActivity(LoginActivity.class, showExceptionType, extra);
                        } else {
                            hasProgress(View.GONE);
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

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        // Each branch compares the event against a fixed key. A merchant change reloads the
        // membership, and a name change only refreshes the title from storage.
        if (event.equals("jhsj.merchantHandler.doChangeMch")) {
            initMemData();
        } else if (event.equals("jhsj.merchantHandler.doSetMchName")) {
            setTitle(SharedUtils.getString("merchantName", getString(R.string.app_name)));
        } else if (event.equals("loginAbnormal")) {
            logout("loginAbnormal", "");
        } else if (event.equals("loginConflict")) {
            logout("loginConflict", "");
        } else if (event.equals("loginOffline")) {
            // An offline logout passes the event data's string form as the extra for the login
            // screen.
            logout("loginOffline", event.getData().toString());
        } else if (event.equals("UserIsLogin")) {
            // When the flag is already false, onlyLogout is called directly, skipping logout's
            // check of that flag.
            if (SharedUtils.getBoolean("UserIsLogin", false)) {
                if(!App.isServiceRunning(MQTTService.class.getName())){
                    mActivity.startService(new Intent(mActivity, MQTTService.class));
                }
            }else onlyLogout("","");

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

    @Override
    public void exitActivity() {
        // Routes through Back, so the same double-press rule applies.
        Back();
    }
}

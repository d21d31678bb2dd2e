/*
 * Shows one of six merchant screens in a single list view, picking the layout, adapter and data
 * request from the title string passed as extra "p0" and kept across recreation. initView builds
 * the chosen mode, then attaches one item-click listener that switches on the same title to open a
 * statistics web page, toggle a delivery or service entry, open a withdrawal or manager detail, or
 * switch the current merchant. Each loader shows the progress indicator, calls an APIManager
 * request and fills the matching adapter in its callback. Successful toggles reload their list so
 * the icons follow the server's state. The withdrawal mode pages through results with pageNo,
 * driven by pull-to-refresh and load-more and settled in refreshWithdrawData. Event-bus messages
 * reload the withdrawal or manager list only when the screen is in that mode.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchItem;
import com.dorrirel.warehouse9.seller.bean.MchManagerMsg;
import com.dorrirel.warehouse9.seller.bean.MchTransData;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawPageMsg;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;
import com.dorrirel.warehouse9.seller.bean.TransData;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * The mode chosen in onCreate stays fixed for the activity's lifetime, and every handler below
 * branches on checkTitle again rather than on which adapter exists.
 */
public class ShopSwitchActivity extends AbsActionbarActivity {
    /**
     * Filled by ButterKnife.inject inside each initView branch, so it is null until the branch has
     * set its content view.
     */
    @InjectView(R.id.common_list)
    ListView commonList;

    /**
     * Mode key, which is also used as the screen title. It is read by initView, the click listener
     * and onEventMainThread, and saved under "p0".
     */
    private String checkTitle;
    /**
     * Only the adapter for the current mode is created; the others stay null, which is why the
     * click listener must pick the adapter by the same title.
     */
    private WithdrawAdapter withdrawAdapter;
    private PullToRefreshView pullToRefreshView;
    /**
     * Used only in the shop-switch mode; its rows mark the merchant whose id is stored under
     * "merchantId".
     */
    private ShopSwitchAdapter shopSwitchAdapter;
    /**
     * Shared by the delivery-method and shop-service modes; only the loader and the add/remove
     * calls differ between them.
     */
    private ShopServiceAdapter shopServiceAdapter;
    private ManagerAdapter managerAdapter;
    private StatisticsAdapter statisticsAdapter;
    /**
     * 1-based page of the withdrawal list last requested. Refresh sets it to 1, load-more adds 1,
     * and a failed load-more takes the 1 back.
     */
    private int pageNo = 1;
    /**
     * Empty-state label, looked up only in the withdrawal mode.
     */
    private TextView dataNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle wins over the launching intent, so the same mode is rebuilt after
        // recreation even if the intent extra is absent.
        if (savedInstanceState != null) {
            checkTitle = savedInstanceState.getString("p0");
        } else {
            checkTitle = getIntent().getStringExtra("p0");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Key must match the one read in onCreate, or a recreated activity would lose its mode.
        outState.putString("p0", checkTitle);
        super.onSaveInstanceState(outState);
    }


    /**
     * Every branch calls setContentView before ButterKnife.inject, since inject looks up
     * common_list in the layout just inflated. The styling and the click listener after the switch
     * then apply to whichever list was bound.
     */
    private void initView() {
        setTitle(checkTitle);
        switch (checkTitle) {
            case "统计":
                setContentView(R.layout.layout_list_common);
                ButterKnife.inject(this);
                statisticsAdapter = new StatisticsAdapter(mActivity);
                commonList.setAdapter(statisticsAdapter);
                // Entries come from a string-array resource. Only positions 0 and 1 open a page in
                // the click listener.
                statisticsAdapter.setDatas(Arrays.asList(getResources().getStringArray(R.array.statistics)));
                break;
            case "配送方式":
                setContentView(R.layout.layout_list_common);
                ButterKnife.inject(this);
                shopServiceAdapter = new ShopServiceAdapter(mActivity);
                commonList.setAdapter(shopServiceAdapter);
                ((ViewGroup.MarginLayoutParams) commonList.getLayoutParams()).topMargin = ScreenUtils.dp2px(10);
                commonList.setLayoutParams(commonList.getLayoutParams());
                // The delivery mode reuses ShopServiceAdapter and differs from the service mode
                // only in this loader and in the add/remove calls on click.
                initShopDeliveryData();
                break;
            case "店铺服务":
                setContentView(R.layout.layout_list_common);
                ButterKnife.inject(this);
                shopServiceAdapter = new ShopServiceAdapter(mActivity);
                commonList.setAdapter(shopServiceAdapter);
                ((ViewGroup.MarginLayoutParams) commonList.getLayoutParams()).topMargin = ScreenUtils.dp2px(10);
                commonList.setLayoutParams(commonList.getLayoutParams());
                initShopServiceData();
                break;
            case "提现明细":
                setContentView(R.layout.layout_order);
                ButterKnife.inject(this);
                // Withdrawal rows are drawn without list dividers.
                commonList.setDividerHeight(0);
                dataNo = (TextView) findViewById(R.id.order_nodata);
                dataNo.setText(R.string.income_withdraw_no);
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_no_deal);
                assert drawable != null;
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set here from its intrinsic width and minimum height before it is placed above
                // the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                dataNo.setCompoundDrawables(null, drawable, null, null);
                // Looked up by id rather than injected; it exists only in layout_order, so
                // pullToRefreshView is non-null only in this mode.
                pullToRefreshView = (PullToRefreshView) findViewById(R.id.common_pulltorefresh);
                pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
                        // A refresh goes back to page 1 so refreshWithdrawData clears the list;
                        // load-more increments the page before the request.
                        pageNo = 1;
                        initIncome();
                    }

                    @Override
                    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
                        pageNo++;
                        initIncome();
                    }
                });
                // The adapter must exist before initIncome, because the response callback writes
                // straight into it.
                withdrawAdapter = new WithdrawAdapter(mActivity);
                commonList.setAdapter(withdrawAdapter);
                // The first request uses pageNo 1, so refreshWithdrawData takes the refresh branch
                // and clears before adding.
                initIncome();
                break;
            case "店铺管理员":
                setContentView(R.layout.layout_list_common);
                ButterKnife.inject(this);
                managerAdapter = new ManagerAdapter(mActivity);
                commonList.setAdapter(managerAdapter);
                ((ViewGroup.MarginLayoutParams) commonList.getLayoutParams()).topMargin = ScreenUtils.dp2px(10);
                commonList.setLayoutParams(commonList.getLayoutParams());
                initManager();
                // The add menu appears only when the stored merchantRole is exactly 1; a missing
                // value reads as 0 and gets no menu.
                if (SharedUtils.getLong("merchantRole", 0) == 1) {
                    addMenuTextItme(R.string.add,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This list refreshes only through the addMchManager event
                                    // handled in onEventMainThread.
                                    StartActivity(ShopMangerAddActivity.class);
                                }
                            });
                }
                break;
            case "店铺切换":
                setContentView(R.layout.activity_shop_switch);
                ButterKnife.inject(this);
                // Adding a shop here only opens a message dialog. Its click listener dismisses it
                // whatever was pressed, and no request is sent.
                addMenuTextItme(R.string.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                                .setTitle(R.string.shop_add)
                                .setMessageText(getString(R.string.shop_add_could))
                                .setButtomVisibility(false, true)
                                .setOnClickListener(new SWDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SWDialog.Builder dialog, View v, int position, Object value) {
                                        dialog.getDialog().dismiss();
                                    }
                                }).show();
                    }
                });
                shopSwitchAdapter = new ShopSwitchAdapter(mActivity);
                commonList.setAdapter(shopSwitchAdapter);
                initShopSwitchData();
                break;
        }

        // Runs for every mode after the switch, giving the list a background and 1 dp of padding
        // top and bottom.
        commonList.setBackgroundResource(R.drawable.common_background_line);
        commonList.setPadding(0, ScreenUtils.dp2px(1), 0, ScreenUtils.dp2px(1));
        commonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the same title as initView, so getItem is always called on the
                // adapter that branch created.
                switch (checkTitle) {
                    case "统计":
                        // Position 0 opens the goods page and position 1 the order page. The base
                        // host comes from the system property jhsj.web when set, otherwise
                        // App.isDebug picks it. userAttrId is appended from SharedUtils, or an
                        // empty string when none is stored.
                        String item = statisticsAdapter.getItem(position);
                        switch (position) {
                            case 0:
                                ((AbsActivity) mActivity).StartActivity(CommonWebActivity.class, item + getString(R.string.statistics),
                                        System.getProperty("jhsj.web", App.isDebug() ? "http://staging.shop.example" : "http://api.shop.example")
                                                + "/jhsjapps/stat/tpl/goods/goods.html?userAttrId=" + SharedUtils.getString("UserAttrId", ""));
                                break;
                            case 1:
                                ((AbsActivity) mActivity).StartActivity(CommonWebActivity.class, item + getString(R.string.statistics),
                                        System.getProperty("jhsj.web", App.isDebug() ? "http://staging.shop.example" : "http://api.shop.example")
                                                + "/jhsjapps/stat/tpl/order/order.html?userAttrId=" + SharedUtils.getString("UserAttrId", ""));
                                break;
                        }
                        break;
                    case "配送方式":
                        // When hased is set, the click removes the entry by keyId. Otherwise it
                        // adds transData.value. Either way the list is reloaded only after a
                        // successful response, so the check icon follows the server rather than
                        // the tap.
                        final MchTransData mchTransData = shopServiceAdapter.getItem(position);
                        if (mchTransData.hased) {
                            hasProgress(View.VISIBLE);
                            APIManager.doRemoteMchDelivery(mActivity, mchTransData.keyId, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    hasProgress(View.GONE);
                                    if (abs.isSuccess()) {
                                        initShopDeliveryData();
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
                        } else {
                            final TransData addTransData = mchTransData.transData;
                            // An entry with no transData or an empty value sends nothing; the
                            // value is sent as an int.
                            if (addTransData != null && !TextUtils.isEmpty(addTransData.value)) {
                                hasProgress(View.VISIBLE);
                                APIManager.doAddMchDelivery(mActivity, Integer.valueOf(addTransData.value), new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        if (abs.isSuccess()) {
                                            initShopDeliveryData();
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
                        }
                        break;
                    case "店铺服务":
                        // Same toggle as the delivery branch, but against the service endpoints
                        // with its own reload.
                        final MchTransData transData = shopServiceAdapter.getItem(position);
                        if (transData.hased) {
                            hasProgress(View.VISIBLE);
                            APIManager.doRemoteMchService(mActivity, transData.keyId, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    hasProgress(View.GONE);
                                    if (abs.isSuccess()) {
                                        initShopServiceData();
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
                        } else {
                            TransData addTransData = transData.transData;
                            // Unlike the delivery branch, only a null transData is skipped here,
                            // and the value is passed on as a string.
                            if (addTransData != null) {
                                hasProgress(View.VISIBLE);
                                APIManager.doAddMchService(mActivity, addTransData.value, new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        if (abs.isSuccess()) {
                                            initShopServiceData();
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
                        }
                        break;
                    case "提现明细":
                        // The row's orderId is the only thing handed to the detail screen.
                        StartActivity(WithdrawDetailActivity.class, withdrawAdapter.getItem(position).orderId);
                        break;
                    case "店铺管理员":
                        // The whole manager row is serialized with fastjson and passed as the
                        // extra for the info screen to read back.
                        StartActivity(ShopMangerInfoActivity.class, JSON.toJSONString(managerAdapter.getItem(position)));
                        break;
                    case "店铺切换":
                        final MchItem mchItem = shopSwitchAdapter.getItem(position);
                        // The stored merchantId reads as 0 when missing. Tapping the row that is
                        // already current sends no request.
                        long currentMchId = SharedUtils.getLong("merchantId", 0);
                        //不是当前店铺
                        if (currentMchId != mchItem.merchantId) {
                            hasProgress(View.VISIBLE);
                            APIManager.doChangeMch(mActivity, mchItem.merchantId, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    hasProgress(View.GONE);
                                    if (abs.isSuccess()) {
                                        // The redraw this requests happens after the callback
                                        // returns, by which time the new merchantId below is
                                        // stored, so setItemData moves the check mark to this row.
                                        shopSwitchAdapter.notifyDataSetChanged();
                                        SharedUtils.put("merchantName", mchItem.merchantName);
                                        SharedUtils.put("merchantId", mchItem.merchantId);
                                        // Subscribers are told of the switch through an
                                        // EventBusInfo carrying this key.
                                        EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.doChangeMch"));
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
        });
    }

    /**
     * Rows show a rounded avatar loaded from imagePath, with user_avatar passed as the fallback
     * drawable, plus the manager's loginCode.
     */
    private class ManagerAdapter extends AdapterViewAdapter<MchManagerMsg> {
        ManagerAdapter(Context context) {
            super(context, R.layout.item_manager);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, MchManagerMsg model) {
            ImageView imageView = viewHolderHelper.getView(R.id.manager_icon);
            GlideUtils.getRoundImageToUrl(mActivity, model.imagePath, imageView, R.drawable.user_avatar);
            viewHolderHelper.setText(R.id.manager_phone, model.loginCode);
        }
    }

    /**
     * setDatas replaces the rows rather than appending, so a reload after an add event lists each
     * manager once. changeListHeight is then called on commonList.
     */
    private void initManager() {
        hasProgress(View.VISIBLE);
        APIManager.listMchManagerMsg(mActivity, new OKHttpCallBack<List<MchManagerMsg>>() {
            @Override
            public void onSuccess(List<MchManagerMsg> managerMsgs, String userAttrId) {
                hasProgress(View.GONE);
                managerAdapter.setDatas(managerMsgs);
                managerAdapter.changeListHeight(commonList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * Plain label rows fed from the statistics string array.
     */
    private class StatisticsAdapter extends AdapterViewAdapter<String> {

        StatisticsAdapter(Context context) {
            super(context, R.layout.item_statitics);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, String model) {
            viewHolderHelper.setText(R.id.name, model);
        }
    }

    /**
     * No progress indicator is shown here, since the pull view tracks this request. Both outcomes
     * go through refreshWithdrawData, and a failure passes null after the toast.
     */
    private void initIncome() {
        APIManager.getMchWithdrawPageMsg(mActivity, pageNo, new OKHttpCallBack<MchWithdrawPageMsg>() {
            @Override
            public void onSuccess(MchWithdrawPageMsg mchWithdrawPageMsg, String userAttrId) {
                refreshWithdrawData(mchWithdrawPageMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                ToastUtils.show(mActivity, strMsg);
                refreshWithdrawData(null);
            }
        });
    }

    /**
     * null means the request failed. On page 1 the list is cleared after finishing the refresh; on
     * later pages rows are appended, and a failed one is given back so the next load-more asks for
     * it again. Load-more stays enabled while pageNo < totalPageNo: page 2 of 3 keeps it on, 3 of 3
     * turns it off. After a failure the flag is left as it was.
     */
    private void refreshWithdrawData(MchWithdrawPageMsg withdrawPageMsg) {
        hasProgress(View.GONE);
        boolean loaded = withdrawPageMsg != null;
        // Example: a load-more for page 3 that fails calls loadmoreFinish(false) and drops pageNo
        // back to 2, leaving the rows untouched. A refresh instead calls refreshFinish and clears
        // the adapter even when the request failed.
        if (pageNo == 1) {
            pullToRefreshView.refreshFinish(loaded);
            withdrawAdapter.clearDatas();
        } else {
            pullToRefreshView.loadmoreFinish(loaded);
            if (!loaded) {
                pageNo--;
            }
        }
        if (loaded) {
            withdrawAdapter.addDatas(withdrawPageMsg.mchWithdrawMsgs);
            // Uses the page numbers reported in the response, not the local pageNo.
            pullToRefreshView.setPullLoadEnable(withdrawPageMsg.pageNo < withdrawPageMsg.totalPageNo);
        }
        // With zero rows, for instance after a failed or empty refresh, the pull view is hidden
        // and the empty label is shown instead.
        if (withdrawAdapter.getCount() == 0) {
            pullToRefreshView.setVisibility(View.GONE);
            dataNo.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshView.setVisibility(View.VISIBLE);
            dataNo.setVisibility(View.GONE);
        }
    }

    /**
     * Each row shows the withdrawal time string and the amount.
     */
    private class WithdrawAdapter extends AdapterViewAdapter<MchWithdrawMsg> {

        WithdrawAdapter(Context context) {
            super(context, R.layout.item_withdraw);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, MchWithdrawMsg model) {
            viewHolderHelper.setText(R.id.order_time, model.withdrawTimeStr);
            // The amount goes through the R.string.price pattern, which must accept the type of
            // withdrawAmount.
            viewHolderHelper.setText(R.id.order_price, String.format(getString(R.string.price), model.withdrawAmount));
        }
    }

    /**
     * Rows show the merchant name and a check mark.
     */
    private class ShopSwitchAdapter extends AdapterViewAdapter<MchItem> {

        ShopSwitchAdapter(Context context) {
            super(context, R.layout.item_shop_switch);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, MchItem model) {
            // The check mark is visible only where the row's merchantId equals the stored one. It
            // is read at bind time, so after a switch and notifyDataSetChanged the mark follows
            // the new merchant.
            viewHolderHelper.setVisibility(R.id.shop_check, model.merchantId == SharedUtils.getLong("merchantId", 0) ? View.VISIBLE : View.GONE);
            viewHolderHelper.setText(R.id.shop_name, model.merchantName);
        }
    }

    /**
     * Reuses the shop-switch row layout, hiding its check mark and showing the shop_choose icon
     * instead.
     */
    private class ShopServiceAdapter extends AdapterViewAdapter<MchTransData> {
        ShopServiceAdapter(Context context) {
            super(context, R.layout.item_shop_switch);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, MchTransData model) {
            viewHolderHelper.setVisibility(R.id.shop_check, View.GONE);
            viewHolderHelper.setVisibility(R.id.shop_choose, View.VISIBLE);
            ImageView check = viewHolderHelper.getView(R.id.shop_choose);
            // The selected or unselected icon mirrors hased, the same flag the click listener uses
            // to choose between remove and add.
            check.setImageResource(model.hased ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
            // The name is set only when transData is present.
            if (model.transData != null) {
                viewHolderHelper.setText(R.id.shop_name, model.transData.name);
            }
        }
    }

    /**
     * Loads the merchant list; the rows are replaced on success and left as they were on failure.
     */
    private void initShopSwitchData() {
        hasProgress(View.VISIBLE);
        APIManager.getMchItems(mActivity, new OKHttpCallBack<List<MchItem>>() {
            @Override
            public void onSuccess(List<MchItem> mchItems, String userAttrId) {
                hasProgress(View.GONE);
                shopSwitchAdapter.setDatas(mchItems);
                shopSwitchAdapter.changeListHeight(commonList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * Same flow as initShopDeliveryData but from the service endpoint. Both fill
     * shopServiceAdapter, so only one of them runs in a given mode.
     */
    private void initShopServiceData() {
        hasProgress(View.VISIBLE);
        APIManager.listMchService(mActivity, new OKHttpCallBack<List<MchTransData>>() {
            @Override
            public void onSuccess(List<MchTransData> mchTransDatas, String userAttrId) {
                hasProgress(View.GONE);
                shopServiceAdapter.setDatas(mchTransDatas);
                shopServiceAdapter.changeListHeight(commonList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * Called on entering delivery mode and again after each successful add or remove.
     */
    private void initShopDeliveryData() {
        hasProgress(View.VISIBLE);
        APIManager.listMchDelivery(mActivity, new OKHttpCallBack<List<MchTransData>>() {
            @Override
            public void onSuccess(List<MchTransData> mchTransDatas, String userAttrId) {
                hasProgress(View.GONE);
                shopServiceAdapter.setDatas(mchTransDatas);
                shopServiceAdapter.changeListHeight(commonList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * Returns true; onEventMainThread below handles the bus messages.
     */
    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Each reload runs only in its own mode. The string resources compared here must equal the
        // literal titles used in initView. The withdrawal reload starts again at page 1.
        if (eventBusInfo.equals(MqttCommMsg.class.getName()) && checkTitle.equals(getString(R.string.income_withdraw_detail))) {
            pageNo = 1;
            initIncome();
        } else if (eventBusInfo.equals("jhsj.merchantHandler.addMchManager") && checkTitle.equals(getString(R.string.shop_manager))) {
            initManager();
        }
    }
}

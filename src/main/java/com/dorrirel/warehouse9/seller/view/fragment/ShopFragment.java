/*
 * Runs the shop home screen: a six-tile menu grid, plus order counts and a deal total fetched from
 * the server. onViewCreated binds the views, sets up the grid and pull-to-refresh in initView,
 * then shows progress and calls initData. initData also reruns on a pull-down and on the
 * merchant-change event. Each reply, success or failure, ends the refresh, hides progress and
 * writes the four figures through initDefault, using zeros when no data came back.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableGridView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.OrderStatMsg;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;
import com.dorrirel.warehouse9.seller.view.activity.GoodsListActivity;
import com.dorrirel.warehouse9.seller.view.activity.HelpActivity;
import com.dorrirel.warehouse9.seller.view.activity.IncomeManageActivity;
import com.dorrirel.warehouse9.seller.view.activity.OrderActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeActivity;
import com.dorrirel.warehouse9.seller.view.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: ShopFragment
 * @Description: 店铺页面
 */
public class ShopFragment extends AbsActionbarFragment {

    @InjectView(R.id.main_menu_grid)
    PullableGridView mainMenuGrid;
    @InjectView(R.id.home_refresh_layout)
    PullToRefreshView homeRefreshLayout;
    @InjectView(R.id.shop_deal_amount)
    TextView shopDealAmount;
    @InjectView(R.id.shop_order_has_send)
    TextView shopOrderHasSend;
    @InjectView(R.id.shop_order_wait_pay)
    TextView shopOrderWaitPay;
    @InjectView(R.id.shop_order_wait_take)
    TextView shopOrderWaitTake;

    /**
     * 创建一个新实例 ShopFragment
     */
    public static ShopFragment newInstance() {
        return new ShopFragment();
    }


    @Override
    public View onCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        hasActionBar(View.GONE);

        initView();

        // Progress is shown before the first request, and both callbacks in initData hide it
        // again.
        hasProgress(View.VISIBLE);
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        List<Integer> data = new ArrayList<>();
        // Icon order fixes the positions handled in the click listener below: position 0 is the
        // first icon and position 5 the last.
        data.add(R.drawable.home_shop);
        data.add(R.drawable.home_goods);
        data.add(R.drawable.home_orders);
        data.add(R.drawable.home_income);
        data.add(R.drawable.home_delivery);
        data.add(R.drawable.home_statistics);
        // The mode flag 0 here, against 1 in SaleFragment, is the only difference in how the two
        // menus build their adapter. Labels come next from menu_type, in stored order.
        MenuAdapter adapter = new MenuAdapter(mActivity, data, 0);
        mainMenuGrid.setAdapter(adapter);
        adapter.setDatas(Arrays.asList(getResources().getStringArray(R.array.menu_type)));
        mainMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        ((AbsActivity) mActivity).StartActivity(ShopDetailActivity.class);
                        break;
                    case 1:
                        ((AbsActivity) mActivity).StartActivity(GoodsListActivity.class);
                        break;
                    case 2:
                        ((AbsActivity) mActivity).StartActivity(OrderActivity.class);
                        break;
                    case 3:
                        ((AbsActivity) mActivity).StartActivity(IncomeManageActivity.class);
                        break;
                    case 4:
                        ((AbsActivity) mActivity).StartActivity(TakeActivity.class);
                        break;
                    case 5:
                        ((AbsActivity) mActivity).StartActivity(ShopSwitchActivity.class, getString(R.string.statistics));
                        break;
                }
            }
        });

        // Load-more is switched off. The pull-down callback reruns initData, whose reply calls
        // refreshFinish to end the refresh.
        homeRefreshLayout.setPullLoadEnable(false);
        homeRefreshLayout.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshView pullToRefreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshView pullToRefreshLayout) {

            }
        });
    }

    @OnClick({R.id.shop_order_wait_pay, R.id.shop_order_wait_take, R.id.shop_order_has_send, R.id.shop_need_read, R.id.shop_deal_amount})
    public void onClick(View view) {
        // isCanClick from the base class can drop the tap before any screen opens.
        if (!isCanClick(view))
            return;
        // The three order rows pass 1, 2 and 3 to OrderActivity. For example, tapping the wait-pay
        // row opens it with 1.
        switch (view.getId()) {
            case R.id.shop_order_wait_pay:
                ((AbsActivity) mActivity).StartActivity(OrderActivity.class, 1);
                break;
            case R.id.shop_order_wait_take:
                ((AbsActivity) mActivity).StartActivity(OrderActivity.class, 2);
                break;
            case R.id.shop_order_has_send:
                ((AbsActivity) mActivity).StartActivity(OrderActivity.class, 3);
                break;
            case R.id.shop_need_read:
                ((AbsActivity) mActivity).StartActivity(HelpActivity.class);
                break;
        }
    }

    /**
     * 请求数据
     **/
    private void initData() {
        APIManager.getOrderStatMsg(mActivity, new OKHttpCallBack<OrderStatMsg>() {
            @Override
            public void onSuccess(OrderStatMsg orderStatMsg, String userAttrId) {
                // A reply that comes after the view is gone has nothing left to fill.
                if (homeRefreshLayout == null) return;
                hasProgress(View.GONE);
                // A null body still ends the refresh with false and zeros the figures, the same
                // display as a failure but without a toast.
                boolean isSuccess = orderStatMsg != null;
                homeRefreshLayout.refreshFinish(isSuccess);
                if (!isSuccess) {
                    initDefault(0, 0, 0, 0);
                } else {
                    // Server fields map in order: totalPrice to the deal amount, waitPayNum to
                    // wait-pay, waitGetNum to wait-take and waitReceiveOrderNum to has-send.
                    initDefault(orderStatMsg.totalPrice, orderStatMsg.waitPayNum, orderStatMsg.waitGetNum, orderStatMsg.waitReceiveOrderNum);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                // This is the same guard as in onSuccess, because reset in onDestroyView nulls
                // homeRefreshLayout along with the text fields that initDefault writes to.
                if (homeRefreshLayout == null) return;
                homeRefreshLayout.refreshFinish(false);
                initDefault(0, 0, 0, 0);
                hasProgress(View.GONE);
                // Unlike a null success reply, a failure also shows strMsg as a toast.
                ToastUtils.show(mActivity, strMsg);
            }
        });
    }

    /**
     * 展示默认数据
     */
    private void initDefault(double dealTotal, int needPay, int needTake, int hasSend) {
        // String.valueOf prints the double with no rounding or currency, so 12.5 shows "12.5" and
        // the zero default shows "0.0".
        shopDealAmount.setText(String.valueOf(dealTotal));
        // Each resource string is read fresh as a format template. For example, needPay 3 fills
        // the wait-pay template's placeholder with 3.
        shopOrderWaitPay.setText(String.format(getString(R.string.shop_order_wait_pay), needPay));
        shopOrderWaitTake.setText(String.format(getString(R.string.shop_order_wait_take), needTake));
        shopOrderHasSend.setText(String.format(getString(R.string.shop_order_has_send), hasSend));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public boolean hasEventBus() {
        // True marks this fragment as taking EventBusInfo events, which are handled in
        // onEventMainThread below.
        return true;
    }

    public void onEventMainThread(EventBusInfo info) {
        // Only a merchant change reloads the figures, showing progress first like the initial
        // load. MoreFragment handles the same key by rereading the shop name.
        if (info.equals("jhsj.merchantHandler.doChangeMch")) {
            hasProgress(View.VISIBLE);
            initData();
        }
    }

}

/*
 * Shows the merchant's account transactions in three tabs of a tab pager, each page a
 * pull-to-refresh list with its own empty-state text. initView builds one page per tab and keeps
 * that page's refresh view, empty text and adapter at the same index in three parallel lists, so a
 * tab index picks all three. Selecting a tab, pulling to refresh, loading more or an event
 * matching MqttCommMsg sets pageNo and calls getData. getData requests that page for tabPosition
 * and passes the reply, or null on failure, to refreshTradeData. tabPosition survives recreation
 * under the key p0 and also decides whether swipe-to-finish is allowed.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchAccountTransData;
import com.dorrirel.warehouse9.seller.bean.MchAccountTransPageMsg;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener {

    @InjectView(R.id.navigator_tab_view)
    TabPagerView navigatorTabView;
    /**
     * The three lists are indexed by tab position 0 to 2 and are filled in that order by
     * initPagerView.
     */
    private ArrayList<PullToRefreshView> incomePulltorefreshs;
    private ArrayList<TextView> incomeNodatas;
    private ArrayList<IncomeAdapter> incomeAdapters;

    /**
     * Next page to request. It is set back to 1 on tab change, refresh or event, goes up by one on
     * load-more, and goes back down when a later page fails.
     */
    private int pageNo=1;
    /**
     * Index of the selected tab; it doubles as the filter sent with each request.
     */
    private int tabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tabpager);
        ButterKnife.inject(this);
        setTitle(R.string.trade_detail);

        // Saved state takes precedence over the launch intent; both fall back to tab 0.
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("p0",0);
        }else{
            tabPosition = getIntent().getIntExtra("p0",0);
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", tabPosition);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        incomeAdapters = new ArrayList<>();
        incomePulltorefreshs = new ArrayList<>();
        incomeNodatas = new ArrayList<>();

        List<View> pagerViews = new ArrayList<>();
        // Pages are built in tab order, so index i in the parallel lists and in pagerViews is tab
        // i.
        for(int i=0;i<3;i++){
            pagerViews.add(initPagerView(i));
        }

        // Titles are given in the same order as the pages built above.
        navigatorTabView.addTabTitles(getString(R.string.trade_all), getString(R.string.trade_income), getString(R.string.trade_expend));
        navigatorTabView.addPagerViews(pagerViews);

        navigatorTabView.setBackgroundResource(R.color.background_white_normal);
        navigatorTabView.setViewPagerBackgroundRes(R.color.action_bar_content_color);
        navigatorTabView.setTabBackgroundRes(R.color.background_white_normal);
        navigatorTabView.setCursorAspectRatio(1.0f);

        navigatorTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection shows progress and restarts the newly selected tab from page 1.
                hasProgress(View.VISIBLE);
                tabPosition = position;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 指定显示第几页
        if (tabPosition>=0){
            // The tab view is told of the selection directly as well as the pager being moved to
            // it.
            navigatorTabView.onPageSelected(tabPosition);
            navigatorTabView.getViewPager().setCurrentItem(tabPosition);
        }
        // The progress indicator shows until refreshTradeData hides it.
        hasProgress(View.VISIBLE);
    }

    private View initPagerView(int position){
        // Each tab gets its own copy of this layout, inflated with no parent.
        View view = getLayoutInflater().inflate(R.layout.layout_order,null);
        PullToRefreshView  incomeRefresh = (PullToRefreshView) view.findViewById(R.id.common_pulltorefresh);
        PullableListView   incomeList   = (PullableListView  ) view.findViewById(R.id.common_list);

        incomeList.setBackgroundResource(R.drawable.common_background_line);
        incomeList.setPadding(0, ScreenUtils.dp2px(1.0f),0, ScreenUtils.dp2px(1.0f));
        TextView   incomeNodata  = (TextView  ) view.findViewById(R.id.order_nodata);
        Drawable img = ContextCompat.getDrawable(mActivity,R.drawable.icon_no_deal);
        assert img != null;
        // setCompoundDrawables draws only within the bounds already set on the drawable. These
        // bounds use its intrinsic width and minimum height.
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getMinimumHeight());
        incomeNodata.setCompoundDrawables(null,img,null,null);
        // Positions outside 0 to 2 keep whatever text the layout gives.
        switch (position){
            case 0:
                incomeNodata.setText(R.string.trade_no_detail);
                break;
            case 1:
                incomeNodata.setText(R.string.trade_no_income);
                break;
            case 2:
                incomeNodata.setText(R.string.trade_no_expense);
                break;
        }

        incomeRefresh.setOnRefreshListener(this);
        IncomeAdapter incomeAdapter =new IncomeAdapter(mActivity);
        incomeList.setAdapter(incomeAdapter);
        incomeList.setDivider(null);
        // Load-more stays off until a successful reply shows that more pages remain.
        incomeRefresh.setPullLoadEnable(false);
        // Appending in call order keeps the three lists aligned with the tab index.
        incomeNodatas.add(incomeNodata);
        incomePulltorefreshs.add(incomeRefresh);
        incomeAdapters.add(incomeAdapter);
        return view;
    }

    private void getData(){
        // tabPosition is sent as the filter, and pageNo counts from 1. The reply goes to the tab
        // and page that asked for it.
        final int position = tabPosition, page = pageNo;
        APIManager.getMchAccountTransPageMsg(mActivity, tabPosition, pageNo, new OKHttpCallBack<MchAccountTransPageMsg>() {

            @Override
            public void onSuccess(MchAccountTransPageMsg mchAccountTransPageMsg, String userAttrId) {
                refreshTradeData(position, page, mchAccountTransPageMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                ToastUtils.show(mActivity,strMsg);
                // A null message marks the load as failed, so the list state and page number are
                // settled the same way as on success.
                refreshTradeData(position, page, null);
            }
        });

    }

    /**
     * Writes into the tab that made the request, even when another tab is selected by now.
     */
    private void refreshTradeData(int position, int page, MchAccountTransPageMsg mchAccountTransPageMsg){
        // Progress is hidden for any reply, even one for a tab that is no longer selected.
        hasProgress(View.GONE);
        boolean loaded= mchAccountTransPageMsg != null;

        PullToRefreshView      incomeRefresh = incomePulltorefreshs.get(position);
        TextView               incomeNoData  = incomeNodatas.get(position);
        IncomeAdapter incomeAdapter = incomeAdapters.get(position);
        // Page 1 clears the list and replaces it. Later pages append to it; a failed one is given
        // back, while the tab and page are still current, so the next load-more asks for it again.
        if (page==1){
            // A failed page 1 still clears the list, so the tab falls through to its empty text
            // below.
            incomeRefresh.refreshFinish(loaded);
            incomeAdapter.clearDatas();
        }else {
            incomeRefresh.loadmoreFinish(loaded);
            // Example: on tab 1, load-more raises pageNo from 2 to 3. If page 3 fails while tab 1
            // and page 3 are still current, pageNo returns to 2, so the next load-more asks for 3
            // again. If the user has switched tabs meanwhile, pageNo was already reset to 1 and is
            // left alone.
            if (!loaded && position == tabPosition && page == pageNo){
                pageNo--;
            }
        }
        if (loaded){
            incomeAdapter.addDatas(
                mchAccountTransPageMsg.mchAccountTransDatas
            );
            // Example: a reply with pageNo 2 and totalPageNo 2 turns load-more off; pageNo 1 of 2
            // leaves it on.
            incomeRefresh.setPullLoadEnable(
                mchAccountTransPageMsg.pageNo < mchAccountTransPageMsg.totalPageNo
            );
        }
        // Either the list or the empty text is shown, never both, depending only on how many rows
        // the adapter holds.
        if (incomeAdapter.getCount()==0){
            incomeRefresh.setVisibility(View.GONE);
            incomeNoData.setVisibility(View.VISIBLE);
        }else {
            incomeRefresh.setVisibility(View.VISIBLE);
            incomeNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // The view passed in is not used; the request always goes to tabPosition.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        pageNo = pageNo+1;
        getData();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Reloads the current tab from page 1, which replaces the list.
        if (eventBusInfo.equals(MqttCommMsg.class.getName())){
            hasProgress(View.VISIBLE);
            pageNo = 1;
            getData();
        }
    }

    @Override
    public boolean hasSwipeFinish() {
        // Swipe-to-finish is allowed only while the first tab is selected.
        return tabPosition==0;
    }


    /**
     * Binds one transaction per row. Tapping a row's layout opens the matching detail screen.
     */
    private class IncomeAdapter extends AdapterViewAdapter<MchAccountTransData> implements OnItemChildClickListener {
        IncomeAdapter(Context context) {
            super(context, R.layout.item_income);
        }

        @Override
        @SuppressLint("StringFormatMatches")
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, MchAccountTransData model) {
            viewHolderHelper.setText(R.id.order_number,model.transId);
            viewHolderHelper.setText(R.id.order_time  ,model.transTime);
            // The types order and withdraw get their own string resources; any other type is shown
            // as its raw text.
            switch (model.transType) {
                case "order":
                    viewHolderHelper.setText(R.id.income_name, R.string.order);
                    break;
                case "withdraw":
                    viewHolderHelper.setText(R.id.income_name, R.string.income_cash);
                    break;
                default:
                    viewHolderHelper.setText(R.id.income_name, model.transType);
                    break;
            }
            // enterType 1 formats the amount with price_up in blue, 2 with price_down in orange,
            // and any other value with plain price in dark grey.
            if (model.enterType==1){
                viewHolderHelper.setText(R.id.order_price,String.format(getString(R.string.price_up) , model.amount));
                viewHolderHelper.setTextColor(R.id.order_price, ContextCompat.getColor(mActivity,R.color.common_blue));
            }else  if (model.enterType==2){
                viewHolderHelper.setText(R.id.order_price,String.format(getString(R.string.price_down) , model.amount));
                viewHolderHelper.setTextColor(R.id.order_price, ContextCompat.getColor(mActivity,R.color.common_orange));
            }else {
                viewHolderHelper.setText(R.id.order_price,String.format(getString(R.string.price) , model.amount));
                viewHolderHelper.setTextColor(R.id.order_price, ContextCompat.getColor(mActivity,R.color.common_black_light));
            }

            // The listener and its target view are set again on every bind, so reused rows report
            // their current position.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.income_layout);

        }

        @Override
        public void onItemChildClick(View v, int position) {
            MchAccountTransData mchAccountTransData = mDatas.get(position);
            // Only order and withdraw rows open a detail screen, each passing transId; taps on
            // other types do nothing.
            switch (mchAccountTransData.transType) {
                case "order":
                    StartActivity(OrderDetailActivity.class, mchAccountTransData.transId);
                    break;
                case "withdraw":
                    StartActivity(WithdrawDetailActivity.class, mchAccountTransData.transId);
                    break;
            }
        }
    }



}

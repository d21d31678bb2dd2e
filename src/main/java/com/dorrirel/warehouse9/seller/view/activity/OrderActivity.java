/*
 * Lists a seller's orders by status in a ViewPager under four tabs: three fixed status tabs and a
 * More tab whose popup picks one of three other statuses. Six pages, each with its own
 * pull-to-refresh list, adapter and empty text, are built once in initView and kept in parallel
 * lists indexed by viewSortIndex. The pager is given either the first three pages or just the one
 * chosen under More. orderPosition holds the status code sent to the server, viewSortIndex the
 * page index and cursorIndex the highlighted tab, and callers set the first two before loading.
 * Every load goes through getOrderData, whose reply lands in refreshOrderData, which fills the
 * current page according to pageNo.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchOrderPageMsg;
import com.dorrirel.warehouse9.seller.bean.OrderMsg;
import com.dorrirel.warehouse9.seller.view.adapter.OrderGoodsAdapter;
import com.dorrirel.warehouse9.seller.view.widget.MenuPopup;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面
 */
public class OrderActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @InjectView(R.id.order_wait_pay)
    TextView orderWaitPay;
    @InjectView(R.id.order_wait_take)
    TextView orderWaitTake;
    @InjectView(R.id.order_has_send)
    TextView orderHasSend;
    @InjectView(R.id.order_more_text)
    TextView orderMoreText;
    @InjectView(R.id.order_more_layout)
    LinearLayout orderMoreLayout;
    @InjectView(R.id.order_tab_cursor)
    View orderTabCursor;
    @InjectView(R.id.order_view_pager)
    ViewPager orderViewPager;
    @InjectView(R.id.search_edit)
    DrawableEditText searchEdit;

    /**
     * Parallel lists indexed by page number 0 to 5. initPagerView appends to three of them in
     * creation order, so index i in each belongs to the same page.
     */
    private List<PullToRefreshView> orderPulltorefreshs;
    private List<OrderAdapter> orderAdapters;
    private List<TextView> orderNoDatas;
    private List<View> pagerViews;
    //标识当前请求的订单状态
    private int orderPosition = 1;
    /**
     * Pages map to status codes as 0 to 1, 1 to 2, 2 to 3, 3 to 6, 4 to 4 and 5 to 5. Every path
     * that changes orderPosition sets this to match before loading.
     */
    private int viewSortIndex;// 当前页在 pagerViews 中的下标
    /**
     * Tab indices are 0 to 3, with 3 the More tab; -1 means nothing is highlighted yet, which
     * makes changeView skip the un-highlight and the slide.
     */
    private int cursorIndex = -1;//tab cursor
    /**
     * A quarter of the screen width, one quarter per tab; for a 1080 px screen it is 270, so the
     * cursor becomes 216 px wide with a 27 px left margin.
     */
    private int tabChildWidth = 0;
    /**
     * The page number starts at 1. It is reset to 1 for a fresh list, raised by load-more and
     * lowered again when that load-more fails.
     */
    private int pageNo = 1;
    private MenuPopup menuPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Injection must come before initView, which reads the bound views at once.
        ButterKnife.inject(this);
        // A saved state wins over the intent, so a recreated screen reopens the status it last
        // showed; both read key p0 and fall back to status 1.
        if (savedInstanceState != null) {
            orderPosition = savedInstanceState.getInt("p0", 1);
        } else {
            orderPosition = getIntent().getIntExtra("p0", 1);
        }
        setTitle(R.string.order);
        initView();
        initPopWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putInt("p0", orderPosition);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        hasActionBar(View.GONE);//隐藏原ActionBar
        orderAdapters = new ArrayList<>();
        orderNoDatas = new ArrayList<>();
        orderPulltorefreshs = new ArrayList<>();
        pagerViews = new ArrayList<>();
        // Pages are built in index order so the parallel lists line up. All six exist even while
        // the pager shows only some of them.
        for (int i = 0; i < 6; i++) {
            pagerViews.add(initPagerView(i));
        }
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe among the three fixed pages turns page p into status p + 1 and reloads
                // that page from page 1.
                if (position < 3) {
                    orderPosition = position + 1;
                    viewSortIndex = position;
                    changeOrderView(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The cursor is 80 percent of a tab wide and offset by 10 percent, which centres it under
        // tab 0; changeView then moves it in whole tab widths.
        tabChildWidth = ScreenUtils.getScreenWidth() / 4;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) orderTabCursor.getLayoutParams();
        layoutParams.width = (int) (tabChildWidth * 0.8);
        layoutParams.setMargins((int) (tabChildWidth * 0.1), 0, 0, 0);
        orderTabCursor.requestLayout();

        // This highlights tab 0 while cursorIndex is still -1, so the next changeView animates
        // the cursor from tab 0 to the wanted tab.
        changeView(0);//初始默认显示 待付款
        // Statuses 1 to 3 show all three fixed pages; the others show only their own page under
        // the More tab.
        if (orderPosition < 4 && orderPosition > 0) {
            viewSortIndex = orderPosition - 1;
            //去掉"更多下的三个"
            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
            changeOrderView(viewSortIndex);
        } else {
            // The cursor moves to the More tab (3) before the label is set, because changeView
            // puts the default More text back whenever the cursor moves to this tab.
            changeView(3);
            //处理更多下三个
            switch (orderPosition) {
                case 4:
                    viewSortIndex = 4;
                    orderMoreText.setText(R.string.order_has_complete);
                    break;
                case 5:
                    viewSortIndex = 5;
                    orderMoreText.setText(R.string.order_has_close);
                    break;
                case 6:
                    viewSortIndex = 3;
                    orderMoreText.setText(R.string.order_wait_take_self);
                    break;
            }
            //只显示所选的一页
            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(viewSortIndex, viewSortIndex + 1)));
            // The More tab is tab 3 whichever of its statuses is chosen, while viewSortIndex keeps
            // the page index that the reply will fill.
            changeOrderView(3);
        }
        orderViewPager.setCurrentItem(viewSortIndex);
    }

    /**
     * position is a tab index, not a page index. Callers set orderPosition and viewSortIndex
     * first, because getOrderData sends the one and refreshOrderData fills the page picked by the
     * other.
     */
    private void changeOrderView(int position) {
        hasProgress(View.VISIBLE);
        pageNo = 1;
        changeView(position);
        getOrderData();
    }

    private View initPagerView(int position) {
        // Each page has its own refresh view and list, but all of them report to this activity,
        // which finds the current page by viewSortIndex rather than by which view called.
        View view = getLayoutInflater().inflate(R.layout.layout_order, null);
        PullToRefreshView orderRefresh = (PullToRefreshView) view.findViewById(R.id.common_pulltorefresh);
        PullableListView orderList = (PullableListView) view.findViewById(R.id.common_list);
        TextView orderNoData = (TextView) view.findViewById(R.id.order_nodata);
        orderRefresh.setOnRefreshListener(this);
        OrderAdapter orderAdapter = new OrderAdapter(mActivity);
        orderList.setAdapter(orderAdapter);
        // The empty text follows the same page index mapping as viewSortIndex.
        switch (position) {
            case 0:
                orderNoData.setText(getString(R.string.order_no_wait_pay));
                break;
            case 1:
                orderNoData.setText(getString(R.string.order_no_wait_take));
                break;
            case 2:
                orderNoData.setText(getString(R.string.order_no_has_send));
                break;
            case 3:
                orderNoData.setText(getString(R.string.order_no_wait_take_self));
                break;
            case 4:
                orderNoData.setText(getString(R.string.order_no_has_complete));
                break;
            case 5:
                orderNoData.setText(getString(R.string.order_no_has_close));
                break;
        }
        orderNoDatas.add(orderNoData);
        orderPulltorefreshs.add(orderRefresh);
        orderAdapters.add(orderAdapter);
        orderList.setOnItemClickListener(this);
        return view;
    }

    /**
     * One handler for the tabs, the More area, search and back, all wired through the view
     * injector.
     */
    @OnClick({R.id.order_wait_pay, R.id.order_wait_take, R.id.order_has_send, R.id.order_more_layout, R.id.order_back, R.id.order_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_wait_pay:
                // Reselecting the current status does nothing. The new adapter starts on page 0,
                // so no page change reloads this page: it is loaded here.
                if (orderPosition != 1) {
                    orderPosition = 1;
                    viewSortIndex = 0;
                    orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                    orderViewPager.setCurrentItem(viewSortIndex);
                    changeOrderView(0);
                }
                break;

            case R.id.order_wait_take:
                // The reload comes from onPageSelected: the new adapter starts on page 0, so
                // moving to page 1 fires it and changeOrderView runs there.
                if (orderPosition != 2) {
                    orderPosition = 2;
                    viewSortIndex = 1;
                    orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                    orderViewPager.setCurrentItem(viewSortIndex);
                    changeView(1);
                }
                break;

            case R.id.order_has_send:
                // As above, setCurrentItem to page 2 fires onPageSelected, which loads the data.
                if (orderPosition != 3) {
                    orderPosition = 3;
                    viewSortIndex = 2;
                    orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                    orderViewPager.setCurrentItem(viewSortIndex);
                    changeView(2);
                }
                break;

            case R.id.order_more_layout://点击更多布局
                // The popup is anchored on the More label; the chosen status arrives in the
                // listener set in initPopWindow.
                menuPopup.show(orderMoreText);
                break;

            case R.id.order_back:
                Back();
                break;

            // An empty box is ignored here, but every later load, pull refresh included, still
            // sends whatever text the box holds.
            case R.id.order_search:
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    hasProgress(View.VISIBLE);
                    pageNo = 1;
                    getOrderData();
                }
                break;

        }
    }

    /*初始化更多窗口*/
    private void initPopWindow() {
        // Menu positions follow the addAction order below: 0 is status 6 on page 3, 1 is status 4
        // on page 4, and 2 is status 5 on page 5. Choosing the status already shown returns at
        // once, before setCurrentItem.
        menuPopup = new MenuPopup(mActivity);
        menuPopup.setItemOnClickListener(new MenuPopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                switch (position) {
                    case 0:
                        if (orderPosition != 6) {
                            orderPosition = 6;
                            viewSortIndex = 3;
                            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(viewSortIndex, viewSortIndex + 1)));
                            changeOrderView(3);
                            // The label is set only after changeOrderView, because changeView
                            // restores the default More text when the cursor moves to tab 3 from
                            // another tab.
                            orderMoreText.setText(R.string.order_wait_take_self);
                        } else {
                            return;
                        }
                        break;
                    case 1:
                        if (orderPosition != 4) {
                            orderPosition = 4;
                            viewSortIndex = 4;
                            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(viewSortIndex, viewSortIndex + 1)));
                            changeOrderView(3);
                            orderMoreText.setText(R.string.order_has_complete);
                        } else {
                            return;
                        }
                        break;

                    case 2:
                        if (orderPosition != 5) {
                            orderPosition = 5;
                            viewSortIndex = 5;
                            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(viewSortIndex, viewSortIndex + 1)));
                            changeOrderView(3);
                            orderMoreText.setText(R.string.order_has_close);
                        } else {
                            return;
                        }
                        break;
                }
                orderViewPager.setCurrentItem(viewSortIndex);
            }
        });
        // Items are added in the order that the listener's positions assume.
        menuPopup.addAction(0, getString(R.string.order_wait_take_self));
        menuPopup.addAction(0, getString(R.string.order_has_complete));
        menuPopup.addAction(0, getString(R.string.order_has_close));
    }

    /**
     * Does nothing when position is already highlighted. Otherwise it resets the More label,
     * colours the new tab red and the old one black, and slides the cursor over 200 ms; on the
     * very first call only the colour is set.
     */
    private void changeView(int position) {
        if (cursorIndex != position) {
            orderMoreText.setText(R.string.more);
            switch (position) {
                case 0:
                    orderWaitPay.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;

                case 1:
                    orderWaitTake.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;

                case 2:
                    orderHasSend.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;

                case 3:
                    orderMoreText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
            }

            if (cursorIndex != -1) {
                switch (cursorIndex) {
                    case 0:
                        orderWaitPay.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                        break;

                    case 1:
                        orderWaitTake.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                        break;

                    case 2:
                        orderHasSend.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                        break;

                    case 3:
                        orderMoreText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                        break;
                }
                // Offsets are measured from tab 0, where the layout keeps the cursor; from tab 1
                // to tab 3 with 270 px tabs, the slide runs from 270 to 810.
                int fromXDelta = tabChildWidth * cursorIndex;
                int toXDelta = tabChildWidth * position;
                Animation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
                // A TranslateAnimation only moves the drawing, so fillAfter keeps the cursor at
                // its end. The next slide starts from that same offset, cursorIndex times the tab
                // width.
                animation.setFillAfter(true);
                animation.setDuration(200);
                orderTabCursor.startAnimation(animation);
                orderTabCursor.requestLayout();
            }
            // Recorded only after the slide, so the next call knows where the cursor sits.
            cursorIndex = position;
        }
    }

    private void getOrderData() {
        // Sends the status code, the current search text (possibly empty) and pageNo. A reply
        // that arrives once another status or page is asked for is dropped: that one's reply fills
        // the page.
        final int position = orderPosition, page = pageNo;
        APIManager.getMerOrderPageMsg(mActivity, orderPosition,
                searchEdit.getText().toString(), pageNo, new OKHttpCallBack<MchOrderPageMsg>() {
                    @Override
                    public void onSuccess(MchOrderPageMsg mchOrderPageMsg, String userAttrId) {
                        if (position == orderPosition && page == pageNo) {
                            refreshOrderData(mchOrderPageMsg);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // The error toast shows even when the reply is dropped as stale.
                        super.onFailure(strMsg);
                        ToastUtils.show(mActivity, strMsg);
                        if (position == orderPosition && page == pageNo) {
                            refreshOrderData(null);
                        }
                    }
                });
    }


    private void refreshOrderData(MchOrderPageMsg orderPageMsg) {
        // The page is chosen by viewSortIndex at reply time; the stale check in getOrderData keeps
        // it the page the request was for, since each status maps to exactly one page.
        hasProgress(View.GONE);
        boolean loaded = orderPageMsg != null;
        PullToRefreshView orderRefresh = orderPulltorefreshs.get(viewSortIndex);
        TextView orderNoData = orderNoDatas.get(viewSortIndex);
        OrderAdapter orderAdapter = orderAdapters.get(viewSortIndex);
        // Page 1 ends the pull refresh and empties the list, on failure too; later pages end the
        // load-more instead.
        if (pageNo == 1) {
            orderRefresh.refreshFinish(loaded);
            orderAdapter.clearDatas();
        } else {
            orderRefresh.loadmoreFinish(loaded);
            if (!loaded) {
                pageNo--;
            }
        }
        // On failure, the rows and the load-more flag stay as they were, apart from the clear done
        // for page 1, and a failed later page is asked for again by the next load-more.
        if (loaded) {
            // Paging uses the page numbers the server reports: at page 2 of 3 load-more stays on,
            // and at page 3 of 3 it is turned off.
            orderAdapter.addDatas(orderPageMsg.orderMsgs);
            //判断是否有滚动加载更多
            orderRefresh.setPullLoadEnable(orderPageMsg.pageNo < orderPageMsg.totalPageNo);
        }
        // With no rows, the list is swapped for the page's empty text, which also hides the pull
        // gesture until another load fills the list.
        if (orderAdapter.getCount() == 0) {
            orderRefresh.setVisibility(View.GONE);
            orderNoData.setVisibility(View.VISIBLE);
        } else {
            orderRefresh.setVisibility(View.VISIBLE);
            orderNoData.setVisibility(View.GONE);
        }
    }


    /**
     * Any page's pull view lands here, and the current status is reloaded from page 1.
     */
    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        pageNo = 1;
        getOrderData();
    }

    /**
     * pageNo is raised before the request, so the stale check and refreshOrderData both see the
     * new page.
     */
    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        pageNo++;
        getOrderData();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * On either delivery confirmation event, the current status reloads from page 1, like a pull
     * refresh but with the progress shown.
     */
    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        //确认送货成功
        if (eventBusInfo.equals("jhsj.orderHandler.sendConfirmForCust") ||
                eventBusInfo.equals("jhsj.orderHandler.sendConfirmForDeli")) {
            hasProgress(View.VISIBLE);
            pageNo = 1;
            getOrderData();
        }
    }

    /**
     * An inner class, so rows can use the activity's context, strings, StartActivity and, after a
     * pick-up confirmation, its paging state.
     */
    public class OrderAdapter extends AdapterViewAdapter<OrderMsg> implements OnItemChildClickListener {
        OrderAdapter(Context context) {
            super(context, R.layout.item_order_info);
        }

        /**
         * Each bind makes a new goods adapter for the row's nested list and fills the count, price
         * and carriage lines from the shared format strings.
         */
        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, OrderMsg model) {
            TextView orderState = viewHolderHelper.getView(R.id.order_state);
            TextView orderDelivery = viewHolderHelper.getView(R.id.order_delivery);
            ListView goodsList = viewHolderHelper.getView(R.id.common_list);
            OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(mActivity, "");
            goodsList.setAdapter(orderGoodsAdapter);
            orderGoodsAdapter.setDatas(model.goodsMsg);
            orderGoodsAdapter.changeListHeight(goodsList);
            orderState.setText(model.orderStateName);
            viewHolderHelper.setText(R.id.order_buyer_name, model.custName);
            viewHolderHelper.setText(R.id.order_time, model.orderTime);
            viewHolderHelper.setText(R.id.order_number, model.mOrderId);
            viewHolderHelper.setText(R.id.order_count, String.format(getString(R.string.order_count), model.totalGoodsNum));
            viewHolderHelper.setText(R.id.order_price, String.format(getString(R.string.price), model.finalPrice));
            viewHolderHelper.setText(R.id.order_carriage, String.format(getString(R.string.order_carriage_), model.postPrice));

            // Only states 1 and 6 show the row's action button, labelled as a delivery confirm and
            // a pick-up confirm.
            switch (model.orderState) {
                case 0:
                    orderDelivery.setVisibility(View.GONE);
                    break;

                case 1:
                    orderDelivery.setVisibility(View.VISIBLE);
                    orderDelivery.setText(R.string.order_delivery_confirm);
                    break;

                case 2:
                    orderDelivery.setVisibility(View.GONE);
                    break;

                case 4:
                    orderDelivery.setVisibility(View.GONE);
                    break;

                case 5:
                    orderDelivery.setVisibility(View.GONE);
                    break;

                case 6:
                    orderDelivery.setVisibility(View.VISIBLE);
                    orderDelivery.setText(R.string.order_take_self_confirm);
                    break;
            }
            // Clicks on these three children reach onItemChildClick with the row's position.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.order_delivery);
            viewHolderHelper.setItemChildClickListener(R.id.order_layout);
            viewHolderHelper.setItemChildClickListener(R.id.order_goods_layout);
        }

        /**
         * The order areas open the detail screen with mOrderId only. The action button opens
         * TakeActivity for state 1 and, for state 6, a confirm dialog before sendConfirmForCust.
         */
        @Override
        public void onItemChildClick(View v, int position) {
            final OrderMsg orderMsg = mDatas.get(position);
            switch (v.getId()) {
                case R.id.order_layout:
                case R.id.order_goods_layout:
                    StartActivity(OrderDetailActivity.class, orderMsg.mOrderId);
                    break;

                case R.id.order_delivery:
                    switch (orderMsg.orderState) {
                        case 1:
                            StartActivity(TakeActivity.class);
                            break;

                        case 6:
                            new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                                    .setTitle(R.string.order_take_self_confirm)
                                    .setMessageText(R.string.order_take_self_confirm_hint)
                                    .setButtomVisibility()
                                    .setOnClickListener(new SWDialog.OnClickListener() {
                                        @Override
                                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                                            // On success, refreshOrderData hides the progress. A
                                            // rejected or failed call hides it below.
                                            hasProgress(View.VISIBLE);
                                            APIManager.sendConfirmForCust(mActivity, orderMsg.mOrderId, new OKHttpCallBack<Abs>() {
                                                @Override
                                                public void onSuccess(Abs abs, String userAttrId) {
                                                    if (abs.isSuccess()) {
                                                        // Rebuilds the current status's list from page 1.
                                                        pageNo = 1;
                                                        getOrderData();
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
                                    }).show();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * True only while page 0, status 1, is the current page index.
     */
    @Override
    public boolean hasSwipeFinish() {
        return viewSortIndex == 0;
    }

    /**
     * Shared by all six lists: the row is taken from the adapter of the current page, and both
     * order ids are passed, unlike the child clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderMsg orderMsg = orderAdapters.get(viewSortIndex).getItem(position);
        //进入详情界面
        StartActivity(OrderDetailActivity.class, orderMsg.mOrderId, orderMsg.orderId);
    }
}

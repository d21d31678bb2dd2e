/*
 * Shows goods in six lists, one per tab numbered 1 to 6: three fixed tabs, plus three audit tabs
 * reached through a "more" popup. Each tab has its own pull-to-refresh page and adapter. Tab
 * changes from the tab row, the popup, pager swipes and the launch extras go through
 * changeGoodsView. That method moves the header cursor in changeView and asks GoodsListPresenter
 * for a page in initData. The presenter answers through refreshGoodsData, which fills whichever
 * page goodsTabPosition indexes. goodsTabPosition, pageNo, isManage and popupIndex are shared
 * between the activity and its inner ProductsAdapter, and bulk actions send the IDs of the current
 * tab's checked rows to the presenter.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.presenter.GoodsListPresenter;
import com.dorrirel.warehouse9.seller.view.GoodsListView;
import com.dorrirel.warehouse9.seller.view.widget.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener, GoodsListView,View.OnClickListener {

    @InjectView(R.id.search_edit)
    DrawableEditText searchEdit;
    @InjectView(R.id.order_wait_pay)
    TextView orderWaitPay;
    @InjectView(R.id.order_wait_take)
    TextView orderWaitTake;
    @InjectView(R.id.order_has_send)
    TextView orderHasSend;
    @InjectView(R.id.order_more_text)
    TextView orderMoreText;
    @InjectView(R.id.order_tab_cursor)
    View orderTabCursor;
    @InjectView(R.id.order_view_pager)
    ViewPager orderViewPager;
    @InjectView(R.id.goods_onsale)
    TextView goodsOnsale;
    @InjectView(R.id.goods_decrease)
    TextView goodsDecrease;
    @InjectView(R.id.operate_layout)
    LinearLayout operateLayout;
    @InjectView(R.id.order_back)
    ImageView orderBack;
    @InjectView(R.id.goods_audit)
    TextView goodsAudit;
    /**
     * Holds all six tab pages, built once in initView; the pager adapter only ever shows a slice
     * of them.
     */
    private List<View> pagerViews;
    /**
     * goodsPulltorefreshs, goodsNodatas and goodsAdapters are parallel lists filled by
     * initPagerView in page order. Index goodsTabPosition - 1 therefore selects the same tab's
     * refresh view, empty-state text and adapter in all three.
     */
    private List<PullToRefreshView> goodsPulltorefreshs;
    private List<TextView> goodsNodatas;

    private List<ProductsAdapter> goodsAdapters;

    private GoodsListPresenter goodsListPresenter;

    /**
     * Width of one of the four header slots (three tabs plus "more"); the cursor is sized,
     * positioned and animated in multiples of it.
     */
    private int tabChildWidth;
    /**
     * Current tab, 1-based: 1 to 3 are the fixed tabs and 4 to 6 the audit tabs. The same number
     * is sent to the presenter as the list to load.
     */
    private int goodsTabPosition = 1;
    private String keyword;
    /**
     * Page to request next. At 1 the response replaces the list; any higher value makes the
     * response append to it.
     */
    private int pageNo = 1;

    /**
     * Header slot (0 to 3) currently highlighted; -1 until the first changeView call.
     */
    private int cursorIndex = -1;
    /**
     * Manage mode, toggled from the action bar. The adapter reads it to show check icons instead
     * of each row's operate button.
     */
    private boolean isManage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views must be bound before initView and the handlers below read the fields.
        ButterKnife.inject(this);
        // A restored state takes priority over the launch extras. Both carry the tab under "p0"
        // and the search keyword under "p1", with tab 1 as the default.
        if (savedInstanceState != null) {
            goodsTabPosition = savedInstanceState.getInt("p0",1);
            keyword = savedInstanceState.getString("p1","");
        } else {
            goodsTabPosition = getIntent().getIntExtra("p0",1);
            keyword = getIntent().getStringExtra("p1");
        }
        setTitle(R.string.goods);
        addMenuTextItme(R.string.manage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a row popup is open only closes that popup. Otherwise the label's
                // current text decides the direction: "manage" enters manage mode and shows the
                // bulk operate bar, and any other text leaves it. The current tab's adapter is
                // then refreshed so rows swap between check icons and operate buttons.
                if (!hidePopup()) {
                    TextView tv = (TextView) v;
                    if (tv.getText().equals(getResources().getText(R.string.manage))) {
                        tv.setText(R.string.complete);
                        operateLayout.setVisibility(View.VISIBLE);
                        isManage = true;
                    } else {
                        isManage = false;
                        tv.setText(R.string.manage);
                        operateLayout.setVisibility(View.GONE);
                    }
                    goodsAdapters.get(goodsTabPosition - 1).notifyDataSetChanged();
                }
            }
        });
        // Clamps zero or negative values to tab 1 before initView indexes the lists with
        // goodsTabPosition - 1.
        if (goodsTabPosition < 1) {
            goodsTabPosition = 1;
        }

        initView();
        initPopWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", goodsTabPosition);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        searchEdit.setText(keyword);
        orderBack.setVisibility(View.GONE);
        orderWaitPay.setText(R.string.goods_in_sale);
        orderWaitTake.setText(R.string.goods_ran_out);
        orderHasSend.setText(R.string.goods_in_warehouse);

        searchEdit.setHint(R.string.goods_search_name);
        ViewGroup.MarginLayoutParams searchParams = (ViewGroup.MarginLayoutParams) searchEdit.getLayoutParams();
        searchParams.leftMargin = ScreenUtils.dp2px(12);
        searchEdit.setLayoutParams(searchParams);


        // Divides the screen into four equal slots. The cursor is 80% of a slot wide and inset by
        // 10%, so it sits centred under its slot. On a 1080 px screen: slot 270, cursor 216 wide,
        // left margin 27.
        tabChildWidth = ScreenUtils.getScreenWidth() / 4;
        ViewGroup.MarginLayoutParams cursorParams = (ViewGroup.MarginLayoutParams) orderTabCursor.getLayoutParams();
        cursorParams.width = (int) (tabChildWidth * 0.8);
        cursorParams.setMargins((int) (tabChildWidth * 0.1), 0, 0, 0);
        orderTabCursor.requestLayout();

        // The progress indicator stays visible until refreshGoodsData hides it.
        showProgress();
        goodsListPresenter = new GoodsListPresenter(this, true);
        goodsAdapters = new ArrayList<ProductsAdapter>();
        goodsNodatas = new ArrayList<TextView>();
        goodsPulltorefreshs = new ArrayList<PullToRefreshView>();
        pagerViews = new ArrayList<View>();
        // Builds the six pages in order, which keeps list index equal to page index in the
        // parallel lists.
        for (int i = 0; i < 6; i++) {
            pagerViews.add(initPagerView(i));
        }
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hasProgress(View.VISIBLE);
                // Pager position p maps to tab p + 1, and that tab then reloads from page 1.
                goodsTabPosition = position + 1;
                changeGoodsView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        chooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the box's new state to every non-null row of the current tab only.
                // refreshGoodsData unchecks the box on each load; if the box was checked, this
                // listener then also clears the row checks.
                if (isNotNull(currentGoodsList())) {
                    for (GoodsItem goodsItem : currentGoodsList()) {
                        if (goodsItem != null) {
                            goodsItem.isChecked = isChecked;
                        }
                    }
                    goodsAdapters.get(goodsTabPosition-1).notifyDataSetChanged();
                }
            }
        });

        // Highlights slot 0 first, without animation. This takes cursorIndex off -1, so the move
        // to the launch tab below animates from slot 0.
        changeView(0);
        // Tabs 1 to 3 share a three-page adapter that can be swiped through. Tabs 4 to 6 each get
        // a one-page adapter holding just that page; for example, tab 5 shows subList(4, 5). For
        // these tabs the cursor goes to the "more" slot, 3.
        if (goodsTabPosition < 4 && goodsTabPosition > 0) {
            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
            changeGoodsView(goodsTabPosition-1);
        } else {
            orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(goodsTabPosition - 1, goodsTabPosition)));
            changeGoodsView(3);
            // Set after changeGoodsView, because changeView resets this label to "more" whenever
            // the cursor moves.
            switch (goodsTabPosition) {
                case 4:
                    orderMoreText.setText(R.string.goods_wait_audit);
                    break;
                case 5:
                    orderMoreText.setText(R.string.goods_pass_audit);
                    break;
                case 6:
                    orderMoreText.setText(R.string.goods_not_audit);
                    break;
            }
        }
        orderViewPager.setCurrentItem(goodsTabPosition-1);
    }

    private MenuPopup menuPopup;

    private void initPopWindow() {
        menuPopup = new MenuPopup(mActivity);
        // Popup positions 0, 1 and 2 open tabs 4, 5 and 6, so the order of the addAction calls
        // below must match them.
        menuPopup.setItemOnClickListener(new MenuPopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                // Each branch swaps in a one-page adapter, then sets the label after
                // changeGoodsView for the same reason as in initView.
                switch (position) {
                    case 0:
                        goodsTabPosition = 4;
                        orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(goodsTabPosition - 1, goodsTabPosition)));
                        changeGoodsView(3);
                        orderMoreText.setText(R.string.goods_wait_audit);
                        break;
                    case 1:
                        goodsTabPosition = 5;
                        orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(goodsTabPosition - 1, goodsTabPosition)));
                        changeGoodsView(3);
                        orderMoreText.setText(R.string.goods_pass_audit);
                        break;
                    case 2:
                        goodsTabPosition = 6;
                        orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(goodsTabPosition - 1, goodsTabPosition)));
                        changeGoodsView(3);
                        orderMoreText.setText(R.string.goods_not_audit);
                        break;
                }
                orderViewPager.setCurrentItem(goodsTabPosition-1);
            }
        });
        menuPopup.addAction(0, getString(R.string.goods_wait_audit));
        menuPopup.addAction(0, getString(R.string.goods_pass_audit));
        menuPopup.addAction(0, getString(R.string.goods_not_audit));
    }

    /**
     * Moves the highlight and cursor to header slot position (0 to 3), and does nothing when the
     * slot is already current. The new slot's label turns red and the old one's black. The cursor
     * animates only when an old slot exists, sliding from old*width to new*width: from slot 0 to 3
     * with a 270 px slot, it slides from 0 to 810 px. fillAfter keeps it at the end position.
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
                int startX = tabChildWidth * cursorIndex;
                int toX = tabChildWidth * position;
                Animation animation = new TranslateAnimation(startX, toX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(200);
                orderTabCursor.startAnimation(animation);
                orderTabCursor.requestLayout();
            }
            cursorIndex = position;
        }
    }

    /**
     * position is a header slot, not a tab: tabs 4 to 6 all use slot 3. Paging is reset so the
     * load replaces the list.
     */
    private void changeGoodsView(int position) {
        hasProgress(View.VISIBLE);
        pageNo = 1;
        changeView(position);
        initData();
    }

    private void initData() {
        // The bulk buttons follow the tab: put on sale for tabs 3 and 5, take down for tabs 1 and
        // 2, and audit for tabs 4 and 6. The audit label switches to re-audit on tab 6.
        // ProductsAdapter applies the same rules to each row's buttons.
        goodsOnsale.setVisibility(goodsTabPosition==3||goodsTabPosition==5?View.VISIBLE:View.GONE);
        goodsDecrease.setVisibility(goodsTabPosition==1||goodsTabPosition==2?View.VISIBLE:View.GONE);
        goodsAudit.setVisibility(goodsTabPosition==4 ||goodsTabPosition==6?View.VISIBLE:View.GONE);
        switch (goodsTabPosition){
            case 4:
                goodsAudit.setText(R.string.goods_audit);
                break;
            case 6:
                goodsAudit.setText(R.string.goods_audit_again);
                break;
        }
        // Requests page pageNo of tab goodsTabPosition, filtered by the search box text; the reply
        // arrives in refreshGoodsData.
        goodsListPresenter.getGoodsPageMsg(goodsTabPosition, searchEdit.getText().toString(), pageNo);
    }

    @InjectView(R.id.choose_all)
    CheckBox chooseAll;

    /**
     * Rows of the current tab's adapter; valid only while goodsTabPosition is between 1 and 6.
     */
    private List<GoodsItem> currentGoodsList() {
        return goodsAdapters.get(goodsTabPosition-1).getmDatas();
    }

    /**
     * IDs of the checked, non-null rows of the current tab, in list order; empty when nothing is
     * checked.
     */
    private List<Long> getCheckedIds(){
        List<Long> checkedIds = new ArrayList<>();
        for (GoodsItem goodsItem : currentGoodsList()) {
            if (goodsItem != null && goodsItem.isChecked) {
                checkedIds.add(goodsItem.goodsId);
            }
        }
        return checkedIds;
    }

    private View initPagerView(int pageIndex) {
        // Each page gets its own refresh view, list and adapter. All refresh callbacks come back
        // to this activity, which acts on the current tab rather than on the page that fired them.
        View pageView = getLayoutInflater().inflate(R.layout.layout_order, null);
        PullToRefreshView goodsPulltorefresh = (PullToRefreshView) pageView.findViewById(R.id.common_pulltorefresh);
        PullableListView goodsList = (PullableListView) pageView.findViewById(R.id.common_list);
        TextView goodsNoData = (TextView) pageView.findViewById(R.id.order_nodata);
        goodsPulltorefresh.setOnRefreshListener(this);
        ProductsAdapter adapter = new ProductsAdapter(mActivity);
        goodsList.setAdapter(adapter);
        goodsList.setDivider(null);

        // Empty-state text per page index, in the same order as tabs 1 to 6.
        switch (pageIndex) {
            case 0:
                goodsNoData.setText(R.string.goods_no_in_sale);
                break;
            case 1:
                goodsNoData.setText(R.string.goods_no_ran_out);
                break;
            case 2:
                goodsNoData.setText(R.string.goods_no_in_warehouse);
                break;
            case 3:
                goodsNoData.setText(R.string.goods_no_wait_audit);
                break;
            case 4:
                goodsNoData.setText(R.string.goods_no_pass_audit);
                break;
            case 5:
                goodsNoData.setText(R.string.goods_no_not_audit);
                break;
        }

        // Appending here is what ties each list index to pageIndex, so pages must be built in
        // order.
        goodsNodatas.add(goodsNoData);
        goodsPulltorefreshs.add(goodsPulltorefresh);
        goodsAdapters.add(adapter);
        return pageView;
    }

    @Override
    public void refreshGoodsData(GoodsPageMsg goodsPageMsg) {
        // Unchecking the box and clearing popupIndex reset the selection state for the new data.
        chooseAll.setChecked(false);
        popupIndex = -1;
        hasProgress(View.GONE);
        boolean loaded = goodsPageMsg != null;
        // The response is applied to the page of whichever tab is current when it arrives.
        PullToRefreshView goodsRefresh = goodsPulltorefreshs.get(goodsTabPosition - 1);
        TextView goodsNoData = goodsNodatas.get(goodsTabPosition - 1);
        ProductsAdapter goodsAdapter = goodsAdapters.get(goodsTabPosition - 1);
        // Page 1 is a fresh load or a pull-down refresh: finish that gesture and clear the old
        // rows. Later pages finish the load-more gesture and append instead. A null message marks
        // the gesture as failed and adds nothing.
        if (pageNo == 1) {
            goodsRefresh.refreshFinish(loaded);
            goodsAdapter.clearDatas();
        } else {
            goodsRefresh.loadmoreFinish(loaded);
        }
        if (loaded) {
            goodsAdapter.addDatas(goodsPageMsg.goodsItems);
            // Load-more stays enabled while pages remain: page 2 of 3 enables it, and page 3 of 3
            // disables it.
            goodsRefresh.setPullLoadEnable(goodsPageMsg.pageNo < goodsPageMsg.totalPageNo);
        }
        // An empty list, including after a failed first page, is replaced by the tab's no-data
        // text.
        if (goodsAdapter.getCount() == 0) {
            goodsRefresh.setVisibility(View.GONE);
            goodsNoData.setVisibility(View.VISIBLE);
        } else {
            goodsRefresh.setVisibility(View.VISIBLE);
            goodsNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPageNo(int pageNo) {
        // Lets the presenter overwrite the page counter that the next response and load-more use.
        this.pageNo = pageNo;
    }

    @Override
    public void changeGoodsState(int goodsState) {

    }

    @OnClick({R.id.order_view_pager, R.id.order_wait_pay, R.id.order_wait_take, R.id.order_has_send, R.id.goods_audit, R.id.goods_onsale, R.id.goods_decrease, R.id.goods_delete,
            R.id.operate_layout, R.id.order_more_layout ,R.id.order_search})
    @Override
    public void onClick(View v) {
        // isCanClick and the open-popup check both run before any action, so a tap while a row
        // popup is open is spent closing it.
        if (!isCanClick(v)) {
            return;
        }
        if (hidePopup()) {
            return;
        }
        switch (v.getId()) {
            case R.id.order_wait_pay:
                // Tabs 1 to 3 put back the shared three-page adapter, because tabs 4 to 6 replace
                // it with a single page.
                goodsTabPosition = 1;
                orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                orderViewPager.setCurrentItem(goodsTabPosition-1);
                changeGoodsView(goodsTabPosition-1);
                break;
            case R.id.order_wait_take:
                goodsTabPosition = 2;
                orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                orderViewPager.setCurrentItem(goodsTabPosition-1);
                changeGoodsView(goodsTabPosition-1);
                break;
            case R.id.order_has_send:
                goodsTabPosition = 3;
                orderViewPager.setAdapter(new ViewPagerAdapter(pagerViews.subList(0, 3)));
                orderViewPager.setCurrentItem(goodsTabPosition-1);
                changeGoodsView(goodsTabPosition-1);
                break;
            case R.id.order_more_layout:
                // Opens the menu of audit tabs, anchored on the "more" label.
                menuPopup.show(orderMoreText);
                break;
            case R.id.goods_audit:
                // Audits on tab 4 and re-audits on tab 6; other tabs hide this button, and a tap
                // there does nothing.
                switch (goodsTabPosition){
                    case 4:
                        goodsListPresenter.auditGoods(getCheckedIds());
                        break;
                    case 6:
                        goodsListPresenter.reAuditGoods(getCheckedIds());
                        break;
                }
                break;
            case R.id.goods_onsale:
                goodsListPresenter.upGoods(getCheckedIds());
                break;
            case R.id.goods_decrease:
                goodsListPresenter.downGoods(getCheckedIds());
                break;
            case R.id.goods_delete:
                goodsListPresenter.removeGoods(getCheckedIds());
                break;
            case R.id.order_search:
                // An empty search box does nothing here. Otherwise the current tab reloads from
                // page 1 with the box's text, which every other load also sends.
                if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                    hasProgress(View.VISIBLE);
                    pageNo = 1;
                    initData();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // Pull-down reloads page 1 of the current tab, replacing its rows.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // Requests the next page, for example 2 becomes 3; refreshGoodsData appends it because
        // pageNo is no longer 1.
        pageNo++;
        initData();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // On the matching event, the current tab reloads from page 1 with the present search text.
        // It calls the presenter directly, so the bulk buttons keep their state.
        if (eventBusInfo.equals("jhsj.goodsHandler.getGoodsPageMsg")) {
            showProgress();
            pageNo = 1;
            goodsListPresenter.getGoodsPageMsg(goodsTabPosition, searchEdit.getText().toString(), pageNo);
        }
    }

    @Override
    public boolean hasSwipeFinish() {
        // Swipe-to-finish is allowed only on tab 1.
        return goodsTabPosition==1;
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
        finish();
    }

    /**
     * Row whose operate popup was last toggled, or -1 after each load; read by hidePopup.
     */
    private int popupIndex = -1;

    // Closes the open item operate popup, if any; returns true when one was closed.
    private boolean hidePopup() {
        boolean result = false;
        ProductsAdapter adapter = goodsAdapters.get(goodsTabPosition-1);
        // The bounds check keeps a stale index from a shorter list away from getItem. The row must
        // also still be open for the call to count as closing a popup.
        if (popupIndex >= 0 && adapter.getCount() > popupIndex && adapter.getItem(popupIndex).isEdit) {
            adapter.getItem(popupIndex).isEdit = false;
            adapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }


    /**
     * Binds one GoodsItem per row and routes row-button taps through onItemChildClick. It reads
     * the activity's goodsTabPosition and isManage, so callers refresh it with
     * notifyDataSetChanged after changing either value.
     */
    public class ProductsAdapter extends AdapterViewAdapter<GoodsItem> implements OnItemChildClickListener {

        ProductsAdapter(Context context) {
            super(context, R.layout.item_products);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, GoodsItem model) {

            ImageView goodsImage = viewHolderHelper.getView(R.id.goods_image);
            // Loads the image by URL with a default placeholder, or shows the no-goods icon when
            // the path is empty.
            if(!TextUtils.isEmpty(model.imagePath)){
                GlideUtils.getRoundImageToUrl(mActivity, model.imagePath, goodsImage,R.drawable.icon_def_product);
            }else{
                goodsImage.setImageResource(R.drawable.icon_no_goods);
            }
            ImageView goodsChoose = viewHolderHelper.getView(R.id.goods_choose);
            goodsChoose.setImageResource(model.isChecked ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);

            // The row edit button reads audit on tab 4 and re-audit on tab 6; other tabs hide it
            // below.
            if(goodsTabPosition==4){
                viewHolderHelper.setText(R.id.goods_edit,R.string.goods_audit);
            }else if(goodsTabPosition==6){
                viewHolderHelper.setText(R.id.goods_edit,R.string.goods_audit_again);
            }

            viewHolderHelper.setText(R.id.goods_name, model.goodsName);
            viewHolderHelper.setText(R.id.goods_price, String.format(getString(R.string.price), model.currentPrice));
            viewHolderHelper.setText(R.id.goods_inventory, String.format(getString(R.string.goods_inventory_num), model.stockNum));
            viewHolderHelper.setText(R.id.goods_sales, String.format(getString(R.string.goods_sales), model.soldNum));

            // The divider line is hidden on the last row.
            viewHolderHelper.setVisibility(R.id.item_products_line, position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.operate_layout, model.isEdit ? View.VISIBLE : View.GONE);
            // Manage mode shows the check icon and hides the row's operate button; outside manage
            // mode it is the reverse.
            viewHolderHelper.setVisibility(R.id.goods_choose, isManage ? View.VISIBLE:View.GONE);
            viewHolderHelper.setVisibility(R.id.goods_operate, isManage ? View.GONE:View.VISIBLE);

            viewHolderHelper.setVisibility(R.id.goods_onsale, (goodsTabPosition==3||goodsTabPosition==5) ? View.VISIBLE : View.GONE);
            viewHolderHelper.setVisibility(R.id.goods_decrease, (goodsTabPosition==1||goodsTabPosition==2) ? View.VISIBLE : View.GONE);
            viewHolderHelper.setVisibility(R.id.goods_edit, (goodsTabPosition==4||goodsTabPosition==6) ? View.VISIBLE : View.GONE);


            // Child click targets are registered on every bind.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.goods_operate);
            viewHolderHelper.setItemChildClickListener(R.id.goods_choose);
            viewHolderHelper.setItemChildClickListener(R.id.item_products_right_layout);
            viewHolderHelper.setItemChildClickListener(R.id.goods_edit);
            viewHolderHelper.setItemChildClickListener(R.id.goods_onsale);
            viewHolderHelper.setItemChildClickListener(R.id.goods_decrease);
            viewHolderHelper.setItemChildClickListener(R.id.goods_delete);
        }

        @Override
        public void onItemChildClick(View view, int position) {
            GoodsItem model = mDatas.get(position);
            switch (view.getId()) {
                case R.id.goods_operate:
                    // Recorded even when closing, so hidePopup can find it later. Opening one row
                    // closes every other, so at most one stays open.
                    popupIndex = position;
                    // Tapping the open row closes it. Tapping another row closes any open row
                    // first.
                    if (model.isEdit) {
                        model.isEdit = false;
                    } else {
                        for (GoodsItem goodsItem : mDatas) {
                            if(goodsItem!=null&&goodsItem.isEdit){
                                goodsItem.isEdit=false;
                            }
                        }
                        model.isEdit = true;
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.goods_choose:
                    model.isChecked = !model.isChecked;
                    notifyDataSetChanged();
                    break;
                case R.id.item_products_right_layout:
                    if (!hidePopup()) {
                        // Opens the detail screen with the goods ID, kind ID and current tab,
                        // unless the tap only closed a popup.
                        StartActivity(GoodsDetailActivity.class, model.goodsId, model.goodsKindId,goodsTabPosition);
                    }
                    break;
                case R.id.goods_edit:
                    // Each row action button checks its own row, then sends every checked row of
                    // the current tab. With rows A and B already checked, deleting row C sends A,
                    // B and C.
                    model.isChecked = true;
                    switch (goodsTabPosition){
                        case 4:
                            goodsListPresenter.auditGoods(getCheckedIds());
                            break;
                        case 6:
                            goodsListPresenter.reAuditGoods(getCheckedIds());
                            break;
                    }
                    break;
                case R.id.goods_onsale:
                    model.isChecked = true;
                    goodsListPresenter.upGoods(getCheckedIds());
                    break;
                case R.id.goods_decrease:
                    model.isChecked = true;
                    goodsListPresenter.downGoods(getCheckedIds());
                    break;
                case R.id.goods_delete:
                    model.isChecked = true;
                    goodsListPresenter.removeGoods(getCheckedIds());
                    break;
            }
        }
    }
}

/*
 * Shows a shop's header and a paged, filterable list of its goods, with a drop-down panel for
 * category, sort and filter choices. Loading runs as a chain of presenter callbacks:
 * setGoodsCategory asks for sub-categories, setGoodsSubCategory calls getFirst, setFirstCategory
 * asks for filter data, and setFilter builds the filter map and loads page one, whose reply lands
 * in setGoodsPageMsg. The fields tagId, topId, firstCategoryCheck, sort and pageNo hold the
 * current selection. Both the activity and its inner adapters read and write them. Every view
 * field stays null until ButterKnife.inject runs in onCreate.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.RecyclerViewAdapter;
import com.dorrirel.library.view.adapter.RecyclerViewDivider;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.HorizontalListView;
import com.dorrirel.library.view.widget.SearchTipsView;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableRecyclerView;
import com.dorrirel.warehouse9.seller.MyApplication;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CondValue;
import com.dorrirel.warehouse9.seller.bean.CouponSendData;
import com.dorrirel.warehouse9.seller.bean.FilterCondition;
import com.dorrirel.warehouse9.seller.bean.GoodsActivity;
import com.dorrirel.warehouse9.seller.bean.GoodsCateItem;
import com.dorrirel.warehouse9.seller.bean.GoodsDatum;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.presenter.AnimPresenter;
import com.dorrirel.warehouse9.seller.presenter.GoodsFilterPresenter;
import com.dorrirel.warehouse9.seller.presenter.ShopDetailPresenter;
import com.dorrirel.warehouse9.seller.view.AnimView;
import com.dorrirel.warehouse9.seller.view.GoodsFilterView;
import com.dorrirel.warehouse9.seller.view.ShopDetailView;
import com.dorrirel.warehouse9.seller.view.adapter.ActionAdapter;
import com.dorrirel.warehouse9.seller.view.adapter.TagAdapter;
import com.dorrirel.warehouse9.seller.view.widget.NestGridView;
import com.dorrirel.warehouse9.seller.view.widget.ShopLayoutManager;
import com.dorrirel.warehouse9.seller.view.widget.ShopVoucherDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for three presenters: AnimPresenter for the panel, GoodsFilterPresenter for
 * categories, filters and goods pages, and ShopDetailPresenter for the merchant header. It also
 * implements the click, animation and pull-to-refresh listeners itself.
 */
public class ShopPreviewActivity extends AbsActionbarActivity implements AnimView, GoodsFilterView, ShopDetailView, View.OnClickListener, Animation.AnimationListener, PullToRefreshView.OnRefreshListener {
    @InjectView(R.id.shop_image)
    ImageView shopImage;
    @InjectView(R.id.shop_icon)
    ImageView shopIcon;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.shop_tag_list)
    HorizontalListView shopTagList;
    @InjectView(R.id.shop_fav_num)
    TextView shopFavNum;
    @InjectView(R.id.shop_fav)
    TextView shopFav;
    @InjectView(R.id.shop_name_layout)
    LinearLayout shopNameLayout;
    @InjectView(R.id.shop_vouchers_receive)
    TextView shopVouchersReceive;
    @InjectView(R.id.shop_layout)
    LinearLayout shopLayout;
    @InjectView(R.id.line_top)
    View lineTop;
    @InjectView(R.id.country_list)
    RecyclerView countryList;
    @InjectView(R.id.goods_list)
    PullableRecyclerView goodsList;
    @InjectView(R.id.common_pulltorefresh)
    PullToRefreshView commonPullToRefresh;
    @InjectView(R.id.data_no_icon)
    ImageView dataNoIcon;
    @InjectView(R.id.data_no_text)
    TextView dataNoText;
    @InjectView(R.id.data_no_layout)
    LinearLayout dataNoLayout;
    @InjectView(R.id.sort_background)
    View sortBackground;
    @InjectView(R.id.category_list)
    RecyclerView categoryList;
    @InjectView(R.id.category_child_list)
    RecyclerView categoryChildList;
    @InjectView(R.id.category_layout)
    LinearLayout categoryLayout;
    @InjectView(R.id.layout_sort_asc)
    RecyclerView layoutSortAsc;
    @InjectView(R.id.filter_list)
    RecyclerView filterList;
    @InjectView(R.id.filter_clean_up)
    TextView filterCleanUp;
    @InjectView(R.id.filter_confirm)
    TextView filterConfirm;
    @InjectView(R.id.filter_layout)
    LinearLayout filterLayout;
    @InjectView(R.id.sort_detail_layout)
    RelativeLayout sortDetailLayout;
    @InjectView(R.id.sort_category_text)
    TextView sortCategoryText;
    @InjectView(R.id.sort_category_arrow)
    ImageView sortCategoryArrow;
    @InjectView(R.id.sort_category_layout)
    LinearLayout sortCategoryLayout;
    @InjectView(R.id.sort_order_text)
    TextView sortOrderText;
    @InjectView(R.id.sort_order_arrow)
    ImageView sortOrderArrow;
    @InjectView(R.id.sort_order_layout)
    LinearLayout sortOrderLayout;
    @InjectView(R.id.sort_filter_text)
    TextView sortFilterText;
    @InjectView(R.id.sort_filter_arrow)
    ImageView sortFilterArrow;
    @InjectView(R.id.sort_filter_layout)
    LinearLayout sortFilterLayout;
    @InjectView(R.id.sort_head_layout)
    LinearLayout sortHeadLayout;
    @InjectView(R.id.main_content)
    CoordinatorLayout mainContent;

    /**
     * Holds the filter conditions. Their CondValue.isCheck flags are the selection state that
     * setFilterMap reads and that the clean-up button clears.
     */
    private FilterAdapter filterAdapter;

    private GoodsFilterPresenter goodsFilterPresenter;
    private TagAdapter tagAdapter;

    private AnimPresenter animPresenter;
    /**
     * The view the panel animations act on, returned by both getContentView and getScreenView.
     * Every call into animPresenter here sets it to sortDetailLayout first.
     */
    private View animView;
    private CountryAdapter countryAdapter;
    private CategoryAdapter categoryAdapter;
    private CategoryChildAdapter categoryChildAdapter;
    private GoodsBuyAdapter goodsAdapter;
    /**
     * The page last requested, counting from 1. onLoadMore raises it before asking, and
     * setGoodsPageMsg lowers it again when a later page fails.
     */
    private int pageNo = 1;
    /**
     * The category id the presenter is initialised with and that filter data is fetched for. It is
     * 0 until a category is chosen; a 0 picked from the first-level list also clears topId.
     */
    private long tagId;
    /**
     * The selected top-level category. 0 means none: CategoryAdapter then highlights its first
     * row, and setGoodsCategory takes the first item.
     */
    private long topId;
    /**
     * Name of the highlighted first-level entry, compared with equals in CountryAdapter. Empty
     * means none, which setFirstCategory and setGoodsSubCategory treat as the cue to pick a
     * default.
     */
    private String firstCategoryCheck = "";
    /**
     * The sort label passed to the presenter. It starts as a fixed label and is replaced only when
     * a SortAdapter entry is tapped; a tap on the current label is ignored.
     */
    private String sort = "价格排序";
    /**
     * Ids that match countryAdapter's names position by position. Set in setFirstCategory and read
     * by CountryAdapter clicks.
     */
    private List<Long> firstIds;
    private List<CouponSendData> couponSendDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getApplication();
        myApplication.removeActivity(ShopPreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_preview);
        // Must follow setContentView, because inject looks every id up in the content view that
        // was just set and throws if any is missing.
        ButterKnife.inject(this);
        setBackgroundByRes(R.color.action_bar_gray_light);
        initView();
    }

    private void initView() {
        goodsList.scrollTo(0, 30);
        countryAdapter = new CountryAdapter(mActivity);
        countryList.setAdapter(countryAdapter);
        LinearLayoutManager countryManager = new LinearLayoutManager(mActivity);
        countryList.setLayoutManager(countryManager);
        countryList.addItemDecoration(new RecyclerViewDivider(countryManager.getOrientation()));
        categoryAdapter = new CategoryAdapter(mActivity);
        categoryList.setAdapter(categoryAdapter);
        LinearLayoutManager categoryManager = new LinearLayoutManager(mActivity);
        categoryList.setLayoutManager(categoryManager);
        categoryChildAdapter = new CategoryChildAdapter(mActivity);
        categoryChildList.setAdapter(categoryChildAdapter);
        LinearLayoutManager categoryChildManager = new LinearLayoutManager(mActivity);
        categoryChildList.setLayoutManager(categoryChildManager);
        categoryChildList.addItemDecoration(new RecyclerViewDivider(categoryChildManager.getOrientation()));
        SortAdapter sortAdapter = new SortAdapter(mActivity);
        layoutSortAsc.setAdapter(sortAdapter);
        ShopLayoutManager sortLayoutManager = new ShopLayoutManager(mActivity);
        layoutSortAsc.setLayoutManager(sortLayoutManager);
        filterAdapter = new FilterAdapter(mActivity);
        filterList.setAdapter(filterAdapter);
        ShopLayoutManager filterLayoutManager = new ShopLayoutManager(mActivity);
        filterList.setLayoutManager(filterLayoutManager);
        filterList.addItemDecoration(new RecyclerViewDivider(filterLayoutManager.getOrientation()));
        // Both presenters take this activity as their view. init runs here with tagId still 0, and
        // getGoodsCategory starts the loading chain that ends in the first goods page.
        animPresenter = new AnimPresenter(this);
        goodsFilterPresenter = new GoodsFilterPresenter(this);
        goodsFilterPresenter.init(tagId);
        goodsFilterPresenter.getGoodsCategory();
        dataNoIcon.setImageResource(R.drawable.icon_no_goods);
        dataNoText.setText(R.string.hint_goods_no_nearby);
        sortOrderText.setText(sort);
        // Shows a count of 0 until setMerchantDataMsg fills in the real number.
        shopFavNum.setText(String.format(getString(R.string.shop_concern_num), 0));
        setVisibility(View.VISIBLE, shopLayout);
        // The title is hidden, and the search bar inflated below takes its place through
        // addMenuItme.
        hasTitle(View.GONE);
        View searchView = getLayoutInflater().inflate(R.layout.layout_actionbar_search, null);
        TextView searchEdit = searchView.findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.shop_search);
        ImageView actionbarMore = (ImageView) searchView.findViewById(R.id.actionbar_more);
        actionbarMore.setVisibility(View.VISIBLE);
        actionbarMore.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit. So each edit that leaves text in the
                // field starts GoodsListActivity with 1 and the current text, while clearing the
                // field starts nothing.
                if(!TextUtils.isEmpty(s)){
                    StartActivity(GoodsListActivity.class, 1, s.toString());
                }
            }
        });
        addMenuItme(searchView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goodsAdapter = new GoodsBuyAdapter(mActivity);
        goodsList.setAdapter(goodsAdapter);
        LinearLayoutManager goodsManager = new LinearLayoutManager(mActivity);
        goodsList.setLayoutManager(goodsManager);
        tagAdapter = new TagAdapter(mActivity, R.drawable.oval_pie_white, ContextCompat.getColor(mContext, R.color.common_red_light));
        shopTagList.setAdapter(tagAdapter);
        // Kept only as a local. Its merchant reply arrives in setMerchantDataMsg, which starts
        // category loading a second time.
        ShopDetailPresenter shopDetailPresenter = new ShopDetailPresenter(this);
        shopDetailPresenter.getMerchantDataMsg();
        // Sort options come from R.array.goods_sorts; SortAdapter gives positions 0 to 4 an icon.
        sortAdapter.setDatas(Arrays.asList(getResources().getStringArray(R.array.goods_sorts)));
        // Pull-down refresh is switched off here. Load-more is switched on later by
        // setGoodsPageMsg while pages remain.
        commonPullToRefresh.setPullRefreshEnable(false);
        commonPullToRefresh.setOnRefreshListener(this);
    }

    /**
     * Handles the bound views and the action bar's more button, but only once isCanClick passes.
     * The three sort tabs share one panel, sortDetailLayout, which shows one of categoryLayout,
     * layoutSortAsc or filterLayout at a time. A tap on a tab switches the panel to that tab's
     * list, marks the tab red with the folded arrow and resets the other two tabs.
     */
    @Override
    @OnClick({R.id.shop_name_layout, R.id.shop_vouchers_receive, R.id.sort_background, R.id.filter_clean_up, R.id.filter_confirm, R.id.sort_category_layout, R.id.sort_order_layout, R.id.sort_filter_layout, R.id.shop_fav})
    public void onClick(View v) {
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.shop_name_layout:
                    StartActivity(ShopPreviewDetailActivity.class);
                    break;
                case R.id.shop_vouchers_receive:
                    // The dialog opens only when the merchant reply carried coupons; otherwise
                    // setMerchantDataMsg has hidden the button.
                    if(isNotNull(couponSendDatas)){
                        new ShopVoucherDialog(mActivity, couponSendDatas).show();
                    }
                    break;
                case R.id.sort_background:
                    hideSort();
                    break;
                case R.id.filter_clean_up:
                    // A null map drops every filter in the presenter before page one is reloaded.
                    // The checks are cleared afterwards so the grid matches; the page request does
                    // not read them.
                    goodsFilterPresenter.setFilterMap(null);
                    getPageMsg();
                    for (int i = 0; i < filterAdapter.getItemCount(); i++) {
                        FilterCondition filterCondition = filterAdapter.getItem(i);
                        for (CondValue condValue : filterCondition.condValues) {
                            condValue.isCheck = false;
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                    hideSort();
                    break;
                case R.id.filter_confirm:
                    // Applies the values checked in the grid, which until now had only changed the
                    // CondValue objects. Page one is then reloaded with the current sort.
                    setFilterMap();
                    countryAdapter.notifyDataSetChanged();
                    hideSort();
                    break;
                case R.id.sort_category_layout://类别
                    animView = sortDetailLayout;
                    // The panel closes only when both the panel and this tab's own list are
                    // visible. If the panel shows another tab's list, the tap switches lists
                    // instead.
                    if (sortDetailLayout.getVisibility() == View.VISIBLE && categoryLayout.getVisibility() == View.VISIBLE) {
                        sortCategoryArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortCategoryText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        animPresenter.hideContentView(false);
                    } else {
                        setVisibility(View.GONE, filterLayout, layoutSortAsc);
                        setVisibility(View.VISIBLE, categoryLayout);
                        sortFilterArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortFilterText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortOrderArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortOrderText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortCategoryText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_dark));
                        sortCategoryArrow.setImageResource(R.drawable.promotion_arrow_folded_red);
                        animPresenter.showContentView(false);
                    }
                    break;
                case R.id.sort_order_layout://排序
                    animView = sortDetailLayout;
                    if (sortDetailLayout.getVisibility() == View.VISIBLE && layoutSortAsc.getVisibility() == View.VISIBLE) {
                        sortOrderArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortOrderText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        animPresenter.hideContentView(false);
                    } else {
                        setVisibility(View.GONE, categoryLayout, filterLayout);
                        layoutSortAsc.setVisibility(View.VISIBLE);
                        sortFilterArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortFilterText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortCategoryArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortCategoryText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortOrderArrow.setImageResource(R.drawable.promotion_arrow_folded_red);
                        sortOrderText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_dark));
                        animPresenter.showContentView(false);
                    }
                    break;
                case R.id.sort_filter_layout://筛选
                    animView = sortDetailLayout;
                    if (sortDetailLayout.getVisibility() == View.VISIBLE && filterLayout.getVisibility() == View.VISIBLE) {
                        sortFilterArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortFilterText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        animPresenter.hideContentView(false);
                    } else {
                        setVisibility(View.GONE, categoryLayout, layoutSortAsc);
                        filterLayout.setVisibility(View.VISIBLE);
                        sortCategoryArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortCategoryText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortOrderArrow.setImageResource(R.drawable.promotion_arrow_expand);
                        sortOrderText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
                        sortFilterText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_dark));
                        sortFilterArrow.setImageResource(R.drawable.promotion_arrow_folded_red);
                        animPresenter.showContentView(false);
                    }
                    break;
            }
        }
    }

    /**
     * Every fresh query goes through here. Resetting pageNo to 1 makes setGoodsPageMsg replace the
     * list instead of appending to it.
     */
    private void getPageMsg() {
        hasProgress(View.VISIBLE);
        pageNo = 1;
        goodsFilterPresenter.getGoodsPageMsg(pageNo);
    }

    /**
     * Resets all three tabs to black with the expand arrow before collapsing the panel, since any
     * of them may be the open one.
     */
    private void hideSort() {
        animView = sortDetailLayout;
        sortCategoryArrow.setImageResource(R.drawable.promotion_arrow_expand);
        sortCategoryText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
        sortOrderArrow.setImageResource(R.drawable.promotion_arrow_expand);
        sortOrderText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
        sortFilterArrow.setImageResource(R.drawable.promotion_arrow_expand);
        sortFilterText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
        animPresenter.hideContentView(false);
    }

    /**
     * Asks for the first-level list of the current tagId; the reply lands in setFirstCategory.
     */
    private void getFirst() {
        goodsFilterPresenter.getFirstCategory(tagId);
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
        Back();
    }

    /**
     * getContentView and getScreenView both return animView, so AnimPresenter is given the same
     * view for either role.
     */
    @Override
    public View getContentView() {
        return animView;
    }

    @Override
    public View getScreenView() {
        return animView;
    }

    @Override
    public void showAnimFinish() {

    }

    @Override
    public void hideAnimFinish() {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        goodsList.smoothScrollToPosition(0);
        commonPullToRefresh.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        shopLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null response marks the refresh or load-more as failed. Page one clears the list first;
     * later pages append, and a failed one is given back so the next load-more asks for it again.
     * Load-more stays on while pageNo < totalPageNo: page 2 of 3 keeps it on,
     * page 3 of 3 turns it off. The empty view shows when the response is null or the list is
     * still empty.
     */
    @Override
    public void setGoodsPageMsg(GoodsPageMsg goodsPageMsg) {
        boolean loaded = goodsPageMsg != null;
        if (pageNo == 1) {
            goodsAdapter.setDatas(null);
            commonPullToRefresh.refreshFinish(loaded);
        } else {
            commonPullToRefresh.loadmoreFinish(loaded);
            if (!loaded) {
                pageNo--;
            }
        }
        if (goodsPageMsg != null) {
            commonPullToRefresh.setPullLoadEnable(goodsPageMsg.pageNo < goodsPageMsg.totalPageNo);
            goodsAdapter.addDatas(goodsPageMsg.goodsItems);
        }
        dataNoLayout.setVisibility((goodsPageMsg != null && goodsAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * setFilterMap runs before singleChoice and topName are copied onto each value. That order
     * works because building the map reads only isCheck, condName and condValue, while
     * singleChoice is read later, on a tap in FilterGridAdapter.
     */
    @Override
    public void setFilter(List<FilterCondition> filterConditions) {
        filterAdapter.setDatas(filterConditions);
        setFilterMap();
        if (isNotNull(filterConditions)) {
            for (FilterCondition filterCondition : filterConditions) {
                if (isNotNull(filterCondition.condValues)) {
                    for (CondValue condValue : filterCondition.condValues) {
                        condValue.singleChoice = filterCondition.singleChoose;
                        condValue.topName = filterCondition.condName;
                    }
                }
            }
        }
    }

    /**
     * Unlike setFirstCategory, this leaves firstIds and firstCategoryCheck untouched.
     * CountryAdapter clicks therefore keep using the ids from the last setFirstCategory.
     */
    @Override
    public void setFirstFilter(List<String> countryNames, String condName) {
        if (isNotNull(countryNames)) {
            countryList.setVisibility(View.VISIBLE);
        } else {
            countryList.setVisibility(View.GONE);
        }
        countryAdapter.setDatas(countryNames);
        goodsFilterPresenter.getGoodsFilterData(tagId);
    }

    /**
     * Builds a map from condition name to its checked values. Example: condition A with values x
     * (checked), y and z (checked), and condition B with nothing checked, gives {A: [x, z]}.
     */
    private void setFilterMap() {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < filterAdapter.getItemCount(); i++) {
            FilterCondition filterCondition = filterAdapter.getItem(i);
            if (filterCondition != null) {
                List<CondValue> condValues = filterCondition.condValues;
                if (isNotNull(condValues)) {
                    List<String> values = new ArrayList<>();
                    for (int j = 0; j < condValues.size(); j++) {
                        CondValue condValue = condValues.get(j);
                        if (condValue.isCheck) {
                            values.add(condValue.condValue);
                            // put runs once per checked value but stores the same list each time,
                            // so the entry ends up holding every checked value. A later condition
                            // with the same condName and a checked value replaces the earlier
                            // list.
                            map.put(filterCondition.condName, values);
                        }
                    }
                }
            }
        }
        // With nothing checked, the map is empty rather than null. The sort is sent again before
        // page one is reloaded.
        goodsFilterPresenter.setFilterMap(map);
        goodsFilterPresenter.setSortField(sort);
        getPageMsg();
    }

    @Override
    public void setFirstCategory(List<String> countryNames, List<Long> ids) {
        if (isNotNull(countryNames)) {
            countryList.setVisibility(View.VISIBLE);
            // contains boxes tagId to a Long, and the loop's == unboxes each id, so both compare
            // by value. With ids [0, 12, 15] and tagId 12, the second name becomes checked; if an
            // id appears twice, the last match wins.
            if (ids.contains(tagId)) {
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i) == tagId) {
                        firstCategoryCheck = countryNames.get(i);
                    }
                }
            } else {
                // When tagId is not in the list, an existing choice is kept; only an empty one
                // falls back to the first name.
                if (TextUtils.isEmpty(firstCategoryCheck)) {
                    firstCategoryCheck = countryNames.get(0);
                }
            }
            // firstIds must line up with countryNames, since CountryAdapter clicks index both by
            // the same position.
            firstIds = ids;
        } else {
            firstCategoryCheck = "";
            countryList.setVisibility(View.GONE);
        }
        goodsFilterPresenter.getGoodsFilterData(tagId);
        countryAdapter.setDatas(countryNames);
    }

    @Override
    public void setGoodsCategory(List<GoodsCateItem> goodsCateItems) {
        // A topId already set, for example by the first pass before the merchant reply, keeps that
        // top category. Otherwise the first item becomes the top category.
        if (topId > 0) {
            goodsFilterPresenter.getGoodsSubCategory(topId);
        } else {
            if (isNotNull(goodsCateItems)) {
                countryList.setVisibility(View.VISIBLE);
                topId = goodsCateItems.get(0).cateId;
                goodsFilterPresenter.getGoodsSubCategory(topId);
            } else {
                countryList.setVisibility(View.GONE);
                // With no categories, the goods load straight away, using whatever state the
                // presenter's last init left.
                getPageMsg();
            }
        }
        categoryAdapter.setDatas(goodsCateItems);
    }

    /**
     * With no sub-categories, the presenter is reset to tagId and the first-level list reloaded.
     * Otherwise tagId defaults to the first grandchild of the first sub-category, but only if none
     * was chosen. Only while nothing is selected in the first-level list is the presenter reset and
     * that list fetched; otherwise the presenter keeps the sort and filter of the list on screen. If
     * the first sub-category has no children, nothing further is requested.
     */
    @Override
    public void setGoodsSubCategory(List<GoodsCateItem> goodsCateItems) {
        categoryChildAdapter.setDatas(goodsCateItems);
        if (!isNotNull(goodsCateItems)) {
            goodsFilterPresenter.init(tagId);
            getFirst();
        } else {
            if (isNotNull(goodsCateItems.get(0).goodsCateItems)) {
                // Example: sub-categories [A, B], where A has children [a1, a2], and tagId is 0.
                // tagId becomes a1's id and, if no first-level entry is checked yet, the
                // first-level list for a1 is fetched.
                GoodsCateItem goodsCateItem = goodsCateItems.get(0).goodsCateItems.get(0);
                if (tagId <= 0) {
                    tagId = goodsCateItem.cateId;
                }
                if (TextUtils.isEmpty(firstCategoryCheck)) {
                    goodsFilterPresenter.init(tagId);
                    getFirst();
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // getPageMsg shows the progress bar; it is hidden again at once, leaving only the pull
        // view's own indicator.
        getPageMsg();
        hasProgress(View.GONE);
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // pageNo rises before the request, and setGoodsPageMsg takes it back if that page fails.
        pageNo++;
        goodsFilterPresenter.getGoodsPageMsg(pageNo);
    }

    /**
     * Fills the header, then restarts category loading from page one. This response therefore
     * starts a second pass through the category chain after the one begun in initView; the
     * presenter keeps its sort and filter until that pass resets it. The voucher button shows only
     * when coupons are present.
     */
    @Override
    public void setMerchantDataMsg(MerchantDataMsg merchantDataMsg) {
        GlideUtils.getNormalIamgeToUrl(mActivity, merchantDataMsg.picImagePath, shopImage, R.drawable.icon_def_banner_small);
        GlideUtils.getNormalIamgeToUrl(mActivity, merchantDataMsg.logoImagePath, shopIcon, R.drawable.icon_def_shop);
        shopName.setText(merchantDataMsg.merchantName);
        shopFavNum.setText(String.format(getString(R.string.shop_concern_num), merchantDataMsg.favNum));
        pageNo = 1;
        goodsFilterPresenter.getGoodsCategory();
        tagAdapter.setDatas(merchantDataMsg.mTags);
        // Runs after the tags are set so that the list height fits the new tags.
        shopTagList.changeListHeight();
        couponSendDatas = merchantDataMsg.couponSendDatas;
        shopVouchersReceive.setVisibility(isNotNull(couponSendDatas) ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the first-level names. The row whose name equals firstCategoryCheck gets a white name
     * and right line; every other row gets the gray background and divider color.
     */
    private class CountryAdapter extends RecyclerViewAdapter<String> implements OnItemChildClickListener {
        CountryAdapter(Context context) {
            super(context, R.layout.item_country);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, String model) {
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.country_layout);
            viewHolderHelper.setText(R.id.country_name, model);
            if (firstCategoryCheck.equals(model)) {
                viewHolderHelper.setBackgroundColor(R.id.country_name, Color.WHITE);
                viewHolderHelper.setBackgroundColor(R.id.country_right_line, Color.WHITE);
            } else {
                viewHolderHelper.setBackgroundColor(R.id.country_name, ContextCompat.getColor(mActivity, R.color.grid_background_gray));
                viewHolderHelper.setBackgroundColor(R.id.country_right_line, ContextCompat.getColor(mActivity, R.color.main_goods_divider));
            }
        }

        @Override
        public void onItemChildClick(View v, int position) {
            if (!firstCategoryCheck.equals(mDatas.get(position))) {
                firstCategoryCheck = mDatas.get(position);
                // firstIds must hold an id at this position; setFirstCategory stores it together
                // with the names.
                tagId = firstIds.get(position);
                // An id of 0 clears the top-level choice. CategoryAdapter then falls back to
                // highlighting its first row, and the child list is emptied.
                if (tagId == 0) {
                    topId = 0;
                    categoryChildAdapter.setDatas(null);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    categoryChildAdapter.notifyDataSetChanged();
                }
                // The presenter is reset to the new id and filter data is fetched. The reply
                // reaches setFilter, which rebuilds the map and reloads page one.
                goodsFilterPresenter.init(tagId);
                goodsFilterPresenter.getGoodsFilterData(tagId);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A row is white when its cateId equals topId, or when it is the first row and topId is 0. All
     * other rows use the order background color.
     */
    private class CategoryAdapter extends RecyclerViewAdapter<GoodsCateItem> implements OnItemChildClickListener {
        CategoryAdapter(Context context) {
            super(context, R.layout.item_categroy);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, GoodsCateItem model) {
            ImageView cateIcon = viewHolderHelper.getView(R.id.category_icon);
            GlideUtils.getCircleImageToUrl(mActivity, model.imagePath, cateIcon, R.drawable.icon_def_cate);
            viewHolderHelper.setText(R.id.category_name, model.cateName);
            viewHolderHelper.setBackgroundColor(R.id.category_layout, (topId == model.cateId || (position == 0 && topId == 0)) ? Color.WHITE : ContextCompat.getColor(mActivity, R.color.order_background));
            TextView categoryNum = viewHolderHelper.getView(R.id.category_num);
            categoryNum.setText(String.valueOf(model.goodsNum));
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.category_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            GoodsCateItem cate = mDatas.get(position);
            // Tapping the already selected top category only closes the panel.
            if (topId == cate.cateId) {
                hideSort();
            } else {
                topId = cate.cateId;
                notifyDataSetChanged();
                // Only the first row counts as a final choice: it becomes tagId and the panel
                // closes. Any other row keeps the panel open so a sub-category can be picked from
                // the reloaded child list.
                if (position == 0) {
                    tagId = topId;
                    goodsFilterPresenter.init(tagId);
                    hideSort();
                }
                goodsFilterPresenter.getGoodsSubCategory(topId);
            }
        }
    }

    /**
     * Lists sub-categories, each with a SearchTipsView of its own children. A tap on a row or on a
     * child changes tagId and restarts loading from the first-level list.
     */
    private class CategoryChildAdapter extends RecyclerViewAdapter<GoodsCateItem> implements OnItemChildClickListener {
        CategoryChildAdapter(Context context) {
            super(context, R.layout.item_categroy_child);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, final GoodsCateItem model) {
            viewHolderHelper.setText(R.id.category_child_name, model.cateName);
            TextView categoryNum = viewHolderHelper.getView(R.id.category_child_num);
            SearchTipsView kindView = viewHolderHelper.getView(R.id.category_child_view);
            categoryNum.setText(String.valueOf(model.goodsNum));
            if (isNotNull(model.goodsCateItems)) {
                kindView.setVisibility(View.VISIBLE);
                // Half the screen width less 20dp. For example, a 1080px screen at density 3 gives
                // 540 - 60 = 480px.
                kindView.setScreenWidth(ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(20));
                String[] names = new String[model.goodsCateItems.size()];
                int i = 0;
                for (; i < model.goodsCateItems.size(); i++) {
                    names[i] = model.goodsCateItems.get(i).cateName;
                }
                kindView.initViews(names, 2);
                kindView.setOnItemClickListener(new SearchTipsView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        long clickId = model.goodsCateItems.get(pos).cateId;
                        // A tap on the grandchild that is already selected does nothing. Otherwise
                        // its name also becomes firstCategoryCheck, and the panel closes after the
                        // refetch starts.
                        if (tagId != clickId) {
                            tagId = clickId;
                            notifyDataSetChanged();
                            firstCategoryCheck = model.goodsCateItems.get(pos).cateName;
                            goodsFilterPresenter.init(tagId);
                            getFirst();
                            hideSort();
                        }
                    }
                });
                if (tagId > 0) {
                    for (i = 0; i < names.length; i++) {
                        if (tagId == model.goodsCateItems.get(i).cateId) {
                            // findViewWithTag(i) boxes i to an Integer, so it finds an item only
                            // if SearchTipsView tagged it with that Integer. The first grandchild
                            // matching tagId gets the red outline.
                            TextView textView = (TextView) kindView.findViewWithTag(i);
                            textView.setBackgroundResource(R.drawable.round4_line_red_pink);
                            break;
                        }
                    }
                }
            } else {
                kindView.setVisibility(View.GONE);
            }
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.category_child_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            // The panel closes on every tap, but only a different category changes tagId and
            // triggers a refetch. firstCategoryCheck keeps its value here, unlike on a grandchild
            // tap.
            hideSort();
            if (tagId != mDatas.get(position).cateId) {
                tagId = mDatas.get(position).cateId;
                categoryChildAdapter.notifyDataSetChanged();
                goodsFilterPresenter.init(tagId);
                getFirst();
            }
        }
    }

    private class SortAdapter extends RecyclerViewAdapter<String> implements OnItemChildClickListener {
        SortAdapter(Context context) {
            super(context, R.layout.item_sort);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, String model) {
            viewHolderHelper.setText(R.id.item_sort_title, model);
            // Positions beyond 4 get no icon set in this bind.
            switch (position) {
                case 0:
                    viewHolderHelper.setImageResource(R.id.item_sort_icon, R.drawable.sort_intelligent);
                    break;
                case 1:
                    viewHolderHelper.setImageResource(R.id.item_sort_icon, R.drawable.sort_sales);
                    break;
                case 2:
                    viewHolderHelper.setImageResource(R.id.item_sort_icon, R.drawable.sort_distance);
                    break;
                case 3:
                    viewHolderHelper.setImageResource(R.id.item_sort_icon, R.drawable.sort_popularity);
                    break;
                case 4:
                    viewHolderHelper.setImageResource(R.id.item_sort_icon, R.drawable.sort_new);
                    break;
            }
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.sort_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            hideSort();
            // The filter map is not rebuilt here; the presenter keeps the one it was last given.
            if (!sort.equals(mDatas.get(position))) {
                sort = mDatas.get(position);
                goodsFilterPresenter.setSortField(sort);
                getPageMsg();
                sortOrderText.setText(sort);
            }
        }
    }

    private class FilterAdapter extends RecyclerViewAdapter<FilterCondition> implements OnItemChildClickListener {
        FilterAdapter(Context context) {
            super(context, R.layout.item_sort_filter);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, FilterCondition model) {
            NestGridView filterGrid = viewHolderHelper.getView(R.id.filter_grid);
            if (!TextUtils.isEmpty(model.condName)) {
                viewHolderHelper.setText(R.id.filter_text, model.condName);
            }
            TextView expand = viewHolderHelper.getView(R.id.filter_expand);
            // Example: with 5 values, the expand label shows and a collapsed grid holds the first
            // 3. With 3 values or fewer, all of them show and the label turns INVISIBLE, so it
            // still takes up its space.
            expand.setVisibility(model.condValues.size() > 3 ? View.VISIBLE : View.INVISIBLE);
            Drawable rightDrawable;
            List<CondValue> condValues = new ArrayList<>();
            if (model.expand) {
                expand.setText("收起");
                rightDrawable = ContextCompat.getDrawable(mActivity, R.drawable.promotion_arrow_folded);
                if (isNotNull(model.condValues)) {
                    condValues.addAll(model.condValues);
                }
            } else {
                expand.setText("全部");
                rightDrawable = ContextCompat.getDrawable(mActivity, R.drawable.promotion_arrow_expand);
                if (isNotNull(model.condValues)) {
                    if (model.condValues.size() > 3) {
                        condValues.addAll(model.condValues.subList(0, 3));
                    } else {
                        condValues.addAll(model.condValues);
                    }
                }
            }
            if (rightDrawable != null) {
                // setCompoundDrawables draws using the drawable's bounds as given, so the bounds
                // are set to its minimum size first.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            }
            expand.setCompoundDrawables(null, null, rightDrawable, null);
            // A new grid adapter is created on every bind. allValues gets the full list so that
            // single-choice clearing also reaches values hidden by the three-item cut.
            FilterGridAdapter filterGridAdapter = new FilterGridAdapter(mActivity);
            filterGrid.setAdapter(filterGridAdapter);
            filterGridAdapter.setDatas(condValues);
            filterGridAdapter.allValues = model.condValues;
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.filter_expand);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            FilterCondition filter = mDatas.get(position);
            // Flips expand on the shared FilterCondition and rebinds, which rebuilds that row's
            // grid with all or three values.
            filter.expand = !filter.expand;
            notifyDataSetChanged();
        }
    }

    private class FilterGridAdapter extends AdapterViewAdapter<CondValue> implements OnItemChildClickListener {
        /**
         * Every value of the condition, of which a collapsed grid shows only the first three.
         */
        private List<CondValue> allValues;

        FilterGridAdapter(Context context) {
            super(context, R.layout.item_filter);
        }

        @Override
        @SuppressLint("RtlHardcoded")
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, CondValue model) {
            viewHolderHelper.setText(R.id.item_filter_title, model.condValue);
            TextView title = viewHolderHelper.getView(R.id.item_filter_title);
            title.setPadding(0, ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10));
            if (model.isCheck) {
                viewHolderHelper.setVisibility(R.id.item_shop_select, View.VISIBLE);
                viewHolderHelper.setBackgroundRes(R.id.item_filter_layout, R.drawable.rect_line_pink_white);
                title.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_dark));
            } else {
                viewHolderHelper.setVisibility(R.id.item_shop_select, View.GONE);
                viewHolderHelper.setBackgroundRes(R.id.item_filter_layout, R.drawable.rect_line_gray_white);
                title.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black));
            }
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.item_filter_layout);
        }

        /**
         * In single-choice mode, tapping a checked value unchecks it, so zero selected is allowed.
         * Tapping another value first clears every value of the condition, shown or not. In
         * multiple-choice mode a tap just toggles.
         */
        @Override
        public void onItemChildClick(View v, int position) {
            // cond is the same object as the one in FilterAdapter's data. The check therefore
            // survives a rebind, and it is what setFilterMap reads on confirm.
            CondValue cond = mDatas.get(position);
            boolean singleChoice = cond.singleChoice;
            if (singleChoice) {
                if (cond.isCheck) {
                    cond.isCheck = false;
                    notifyDataSetChanged();
                    return;
                }
                for (CondValue condValue : allValues) {
                    condValue.isCheck = false;
                }
                cond.isCheck = true;
            } else {
                cond.isCheck = !cond.isCheck;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Binds goods rows, with promotions collapsible to two, and cart controls chosen by hasKind
     * and cartNum.
     */
    public class GoodsBuyAdapter extends RecyclerViewAdapter<GoodsItem> implements OnItemChildClickListener {

        GoodsBuyAdapter(Context context) {
            super(context, R.layout.item_goods_buy);
        }

        @Override
        @SuppressLint("StringFormatMatches")
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, GoodsItem model) {
            ImageView goodsImage = viewHolderHelper.getView(R.id.goods_image);
            if (model.goodsDatum != null) {
                GlideUtils.getRoundImageToUrl(mContext, model.goodsDatum.imagePath, goodsImage, R.drawable.icon_def_product);
                viewHolderHelper.setText(R.id.goods_name, model.goodsDatum.goodsInfo.goodsName);
                viewHolderHelper.setText(R.id.goods_price, String.format(getString(R.string.price_yuan), model.goodsDatum.goodsInfo.currentPrice));
                viewHolderHelper.setText(R.id.goods_oldprice, String.format(getString(R.string.price_yuan), model.goodsDatum.goodsInfo.prevPrice));
                viewHolderHelper.setText(R.id.goods_info, String.format(getString(R.string.goods_info), model.goodsDatum.soldNum, model.goodsDatum.commentsNum, model.distance));
                LinearLayout expandLayout = viewHolderHelper.getView(R.id.expand_layout);
                View line = viewHolderHelper.getView(R.id.line);
                ListView goodsAction = viewHolderHelper.getView(R.id.goods_action);
                ImageView expandIcon = viewHolderHelper.getView(R.id.expand_icon);
                TextView expandText = viewHolderHelper.getView(R.id.expand_text);
                List<GoodsActivity> goodsPromotions = model.goodsActivitys;
                ActionAdapter actionAdapter = new ActionAdapter(mContext);
                goodsAction.setAdapter(actionAdapter);
                goodsAction.setVisibility(goodsPromotions != null && goodsPromotions.size() > 0 ? View.VISIBLE : View.GONE);
                boolean hasPromotions = goodsPromotions != null && goodsPromotions.size() > 0;
                if (hasPromotions) {
                    expandText.setText(String.format(getString(R.string.action_num), String.valueOf(goodsPromotions.size())));
                    expandLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // With more than two promotions, only the first two show until expand is set.
                    // Example: 4 promotions, collapsed, give 2 rows plus an expand row labelled
                    // with 4. With one or two promotions, all of them show and the expand row is
                    // hidden.
                    if (goodsPromotions.size() > 2) {
                        if (model.expand) {
                            expandIcon.setImageResource(R.drawable.promotion_arrow_folded);
                            actionAdapter.setDatas(goodsPromotions);
                            actionAdapter.changeListHeight(goodsAction);
                        } else {
                            expandIcon.setImageResource(R.drawable.promotion_arrow_expand);
                            actionAdapter.setDatas(goodsPromotions.subList(0, 2));
                            actionAdapter.changeListHeight(goodsAction);
                        }
                    } else {
                        actionAdapter.setDatas(goodsPromotions);
                        actionAdapter.changeListHeight(goodsAction);
                        expandLayout.setVisibility(View.GONE);
                    }
                } else {
                    expandLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }
            // Items with kinds show only the kind button. Otherwise increase always shows, while
            // the count and decrease show only when cartNum is above 0; with cartNum 0, only
            // increase is visible.
            if (model.hasKind) {
                viewHolderHelper.setVisibility(R.id.goods_decrease, View.GONE);
                viewHolderHelper.setVisibility(R.id.goods_increase, View.GONE);
                viewHolderHelper.setVisibility(R.id.goods_num, View.GONE);
                viewHolderHelper.setVisibility(R.id.goods_kind, View.VISIBLE);
            } else {
                viewHolderHelper.setVisibility(R.id.goods_kind, View.GONE);
                viewHolderHelper.setText(R.id.goods_num, String.valueOf(model.cartNum));
                viewHolderHelper.setVisibility(R.id.goods_decrease, model.cartNum > 0 ? View.VISIBLE : View.GONE);
                viewHolderHelper.setVisibility(R.id.goods_increase, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.goods_num, model.cartNum > 0 ? View.VISIBLE : View.GONE);
            }
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.goods_layout);
            viewHolderHelper.setItemChildClickListener(R.id.action_click);
            viewHolderHelper.setItemChildClickListener(R.id.goods_decrease);
            viewHolderHelper.setItemChildClickListener(R.id.goods_increase);
            viewHolderHelper.setItemChildClickListener(R.id.goods_kind);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            GoodsItem goodsItem = mDatas.get(position);
            GoodsDatum goodsDatum = goodsItem.goodsDatum;
            switch (v.getId()) {
                case R.id.goods_layout:
                    ((AbsActivity) mContext).StartActivity(GoodsDetailActivity.class, goodsDatum.goodsId, goodsDatum.goodsKindId);
                    break;
                case R.id.action_click:
                    // Flips the item's expand flag and rebinds, so the promotion list switches
                    // between two rows and all rows.
                    goodsItem.expand = !goodsItem.expand;
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {

    }

    /**
     * These ShopDetailView callbacks are left empty; on this screen only setMerchantDataMsg
     * changes anything.
     */
    @Override
    public void setMerchantDetailMsg(MerchantDetailMsg merchantDetailMsg) {

    }

    @Override
    public void setMerchantMsg(MchMsg merchantMsg) {

    }

    @Override
    public void setMchDescSuccess(String mchDesc) {

    }

    @Override
    public void setMerImageSuccess() {

    }

    @Override
    public void setPicImageSuccess() {

    }

    @Override
    public void setLogoImageSuccess() {

    }

    @Override
    public void setCloseTimeSuccess() {

    }

    @Override
    public void setOpenTimeSuccess() {

    }

    @Override
    public void setOpenShopDateSuccess() {

    }

    @Override
    public void setRelaPhoneSuccess(String phone) {

    }

    @Override
    public void setMchNameSuccess(String name) {

    }

    @Override
    public void setMchFreightSuccess(double freight) {

    }

    @Override
    public void setMchNoticeSuccess(String shopNotice) {

    }
}

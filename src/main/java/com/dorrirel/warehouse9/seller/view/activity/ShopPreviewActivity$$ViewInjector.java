/*
 * Binds the views of a ShopPreviewActivity to its fields through ButterKnife's Finder, and unbinds
 * them again. inject looks up each id in source, casts the result to the field's type and stores
 * it on the target. Nine of the views also get a click listener that forwards to target.onClick.
 * reset sets every field back to null, so inject must run before any bound field is read, and
 * reset only once the views are no longer needed.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.HorizontalListView;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableRecyclerView;
import com.dorrirel.warehouse9.seller.R;

/**
 * Typed on T so the same binding serves ShopPreviewActivity and any subclass of it. The fields it
 * writes have package access, which requires this class to share the activity's package.
 */
public class ShopPreviewActivity$$ViewInjector<T extends ShopPreviewActivity> implements ButterKnife.Injector<T> {
    /**
     * Binding runs in order and stops at the first failure. findRequiredView throws as soon as an
     * id is missing, and the quoted description goes into that exception's message. So a layout
     * without shop_fav leaves the fields bound before it set and every field after it still null.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each listener below is attached to whatever view was found just
        // before it, so a listener has to stay directly after its own lookup.
        View view;
        view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
        // castView converts the found View to the field's declared type, here ImageView. A layout
        // that puts a different widget under this id fails at this point, with an error that names
        // the field.
        target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
        view = finder.findRequiredView(source, R.id.shop_icon, "field 'shopIcon'");
        target.shopIcon = finder.castView(view, R.id.shop_icon, "field 'shopIcon'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_tag_list, "field 'shopTagList'");
        target.shopTagList = finder.castView(view, R.id.shop_tag_list, "field 'shopTagList'");
        view = finder.findRequiredView(source, R.id.shop_fav_num, "field 'shopFavNum'");
        target.shopFavNum = finder.castView(view, R.id.shop_fav_num, "field 'shopFavNum'");
        // The description names both the field and the method because this view feeds both, and a
        // missing view reports both in its error.
        view = finder.findRequiredView(source, R.id.shop_fav, "field 'shopFav' and method 'onClick'");
        target.shopFav = finder.castView(view, R.id.shop_fav, "field 'shopFav'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one. That switch is shared by all such listeners,
        // so a quick double tap, even on two different controls, reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards its view to the same onClick, which switches on the view
                // id. A new clickable view therefore needs both a listener here and a case in that
                // switch.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_name_layout, "field 'shopNameLayout' and method 'onClick'");
        target.shopNameLayout = finder.castView(view, R.id.shop_name_layout, "field 'shopNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_vouchers_receive, "field 'shopVouchersReceive' and method 'onClick'");
        target.shopVouchersReceive = finder.castView(view, R.id.shop_vouchers_receive, "field 'shopVouchersReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout'");
        target.shopLayout = finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
        // lineTop and sortBackground are declared as plain View, so the found view is assigned
        // without castView.
        view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.lineTop = view;
        // countryList, goodsList and commonPullToRefresh are cast to RecyclerView,
        // PullableRecyclerView and PullToRefreshView. The activity later calls setAdapter,
        // setOnRefreshListener and refreshFinish on those types.
        view = finder.findRequiredView(source, R.id.country_list, "field 'countryList'");
        target.countryList = finder.castView(view, R.id.country_list, "field 'countryList'");
        view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
        target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
        view = finder.findRequiredView(source, R.id.common_pulltorefresh, "field 'commonPullToRefresh'");
        target.commonPullToRefresh = finder.castView(view, R.id.common_pulltorefresh, "field 'commonPullToRefresh'");
        view = finder.findRequiredView(source, R.id.data_no_icon, "field 'dataNoIcon'");
        target.dataNoIcon = finder.castView(view, R.id.data_no_icon, "field 'dataNoIcon'");
        view = finder.findRequiredView(source, R.id.data_no_text, "field 'dataNoText'");
        target.dataNoText = finder.castView(view, R.id.data_no_text, "field 'dataNoText'");
        view = finder.findRequiredView(source, R.id.data_no_layout, "field 'dataNoLayout'");
        target.dataNoLayout = finder.castView(view, R.id.data_no_layout, "field 'dataNoLayout'");
        view = finder.findRequiredView(source, R.id.sort_background, "field 'sortBackground' and method 'onClick'");
        target.sortBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.category_list, "field 'categoryList'");
        target.categoryList = finder.castView(view, R.id.category_list, "field 'categoryList'");
        view = finder.findRequiredView(source, R.id.category_child_list, "field 'categoryChildList'");
        target.categoryChildList = finder.castView(view, R.id.category_child_list, "field 'categoryChildList'");
        view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
        target.categoryLayout = finder.castView(view, R.id.category_layout, "field 'categoryLayout'");
        view = finder.findRequiredView(source, R.id.layout_sort_asc, "field 'layoutSortAsc'");
        target.layoutSortAsc = finder.castView(view, R.id.layout_sort_asc, "field 'layoutSortAsc'");
        view = finder.findRequiredView(source, R.id.filter_list, "field 'filterList'");
        target.filterList = finder.castView(view, R.id.filter_list, "field 'filterList'");
        view = finder.findRequiredView(source, R.id.filter_clean_up, "field 'filterCleanUp' and method 'onClick'");
        target.filterCleanUp = finder.castView(view, R.id.filter_clean_up, "field 'filterCleanUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.filter_confirm, "field 'filterConfirm' and method 'onClick'");
        target.filterConfirm = finder.castView(view, R.id.filter_confirm, "field 'filterConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
        target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
        view = finder.findRequiredView(source, R.id.sort_detail_layout, "field 'sortDetailLayout'");
        target.sortDetailLayout = finder.castView(view, R.id.sort_detail_layout, "field 'sortDetailLayout'");
        view = finder.findRequiredView(source, R.id.sort_category_text, "field 'sortCategoryText'");
        target.sortCategoryText = finder.castView(view, R.id.sort_category_text, "field 'sortCategoryText'");
        view = finder.findRequiredView(source, R.id.sort_category_arrow, "field 'sortCategoryArrow'");
        target.sortCategoryArrow = finder.castView(view, R.id.sort_category_arrow, "field 'sortCategoryArrow'");
        view = finder.findRequiredView(source, R.id.sort_category_layout, "field 'sortCategoryLayout' and method 'onClick'");
        target.sortCategoryLayout = finder.castView(view, R.id.sort_category_layout, "field 'sortCategoryLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sort_order_text, "field 'sortOrderText'");
        target.sortOrderText = finder.castView(view, R.id.sort_order_text, "field 'sortOrderText'");
        view = finder.findRequiredView(source, R.id.sort_order_arrow, "field 'sortOrderArrow'");
        target.sortOrderArrow = finder.castView(view, R.id.sort_order_arrow, "field 'sortOrderArrow'");
        view = finder.findRequiredView(source, R.id.sort_order_layout, "field 'sortOrderLayout' and method 'onClick'");
        target.sortOrderLayout = finder.castView(view, R.id.sort_order_layout, "field 'sortOrderLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sort_filter_text, "field 'sortFilterText'");
        target.sortFilterText = finder.castView(view, R.id.sort_filter_text, "field 'sortFilterText'");
        view = finder.findRequiredView(source, R.id.sort_filter_arrow, "field 'sortFilterArrow'");
        target.sortFilterArrow = finder.castView(view, R.id.sort_filter_arrow, "field 'sortFilterArrow'");
        view = finder.findRequiredView(source, R.id.sort_filter_layout, "field 'sortFilterLayout' and method 'onClick'");
        target.sortFilterLayout = finder.castView(view, R.id.sort_filter_layout, "field 'sortFilterLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sort_head_layout, "field 'sortHeadLayout'");
        target.sortHeadLayout = finder.castView(view, R.id.sort_head_layout, "field 'sortHeadLayout'");
        // mainContent is looked up last. Like every required view, a layout missing it throws only
        // after all the views above have been assigned.
        view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    }

    /**
     * Clears each field that inject set, in the same order, so the activity keeps no view
     * references after unbinding. Click listeners stay on the views themselves, and reading any
     * field afterwards yields null.
     */
    @Override
    public void reset(T target) {
        target.shopImage = null;
        target.shopIcon = null;
        target.shopName = null;
        target.shopTagList = null;
        target.shopFavNum = null;
        target.shopFav = null;
        target.shopNameLayout = null;
        target.shopVouchersReceive = null;
        target.shopLayout = null;
        target.lineTop = null;
        target.countryList = null;
        target.goodsList = null;
        target.commonPullToRefresh = null;
        target.dataNoIcon = null;
        target.dataNoText = null;
        target.dataNoLayout = null;
        target.sortBackground = null;
        target.categoryList = null;
        target.categoryChildList = null;
        target.categoryLayout = null;
        target.layoutSortAsc = null;
        target.filterList = null;
        target.filterCleanUp = null;
        target.filterConfirm = null;
        target.filterLayout = null;
        target.sortDetailLayout = null;
        target.sortCategoryText = null;
        target.sortCategoryArrow = null;
        target.sortCategoryLayout = null;
        target.sortOrderText = null;
        target.sortOrderArrow = null;
        target.sortOrderLayout = null;
        target.sortFilterText = null;
        target.sortFilterArrow = null;
        target.sortFilterLayout = null;
        target.sortHeadLayout = null;
        target.mainContent = null;
    }
}

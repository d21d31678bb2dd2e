/*
 * Binds the shop preview layout's views, such as the icon, texts, scroll container, tag list and
 * web content, onto the activity's fields, with no click handlers. Each lookup is required and
 * cast to the field's declared type, so a missing id fails inject.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class ShopPreviewDetailActivity$$ViewInjector<T extends ShopPreviewDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shop_icon, "field 'shopIcon'");
        target.shopIcon = finder.castView(view, R.id.shop_icon, "field 'shopIcon'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_fav_num, "field 'shopFavNum'");
        target.shopFavNum = finder.castView(view, R.id.shop_fav_num, "field 'shopFavNum'");
        view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
        target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
        view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
        target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
        view = finder.findRequiredView(source, R.id.shop_tag_list, "field 'shopTagList'");
        target.shopTagList = finder.castView(view, R.id.shop_tag_list, "field 'shopTagList'");
        view = finder.findRequiredView(source, R.id.shop_start_time, "field 'shopStartTime'");
        target.shopStartTime = finder.castView(view, R.id.shop_start_time, "field 'shopStartTime'");
        // The cast target is the field's type, so web_content must be a ProgressWebView in the
        // layout.
        view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
        target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
    }

    @Override
    public void reset(T target) {
        // reset nulls every field that inject set, in the same order.
        target.shopIcon = null;
        target.shopName = null;
        target.shopFavNum = null;
        target.shopAddress = null;
        target.allLayout = null;
        target.shopTagList = null;
        target.shopStartTime = null;
        target.webContent = null;
    }
}

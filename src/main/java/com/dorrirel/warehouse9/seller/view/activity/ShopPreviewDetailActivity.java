/*
 * Shows a read-only preview of the merchant's shop. onCreate binds the views, sets up the WebView
 * and tag adapter, then asks ShopDetailPresenter for the merchant detail. The presenter calls back
 * through the ShopDetailView methods, and only setMerchantDetailMsg, getContext and the progress
 * methods act here. setMerchantDetailMsg reveals the scroll container and fills the name, logo,
 * tags, HTML description, address, opening date and favourite count. The description is wrapped by
 * getHtmlData before it is loaded.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.widget.HorizontalListView;
import com.dorrirel.library.view.widget.ProgressWebView;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.presenter.ShopDetailPresenter;
import com.dorrirel.warehouse9.seller.view.ShopDetailView;
import com.dorrirel.warehouse9.seller.view.adapter.TagAdapter;

/**
 * 店铺详情
 */
public class ShopPreviewDetailActivity extends AbsActionbarActivity implements ShopDetailView {

    @InjectView(R.id.shop_icon)
    ImageView shopIcon;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.shop_fav_num)
    TextView shopFavNum;
    @InjectView(R.id.shop_address)
    TextView shopAddress;
    @InjectView(R.id.all_layout)
    ScrollView allLayout;
    @InjectView(R.id.shop_tag_list)
    HorizontalListView shopTagList;
    @InjectView(R.id.shop_start_time)
    TextView shopStartTime;
    @InjectView(R.id.web_content)
    ProgressWebView webContent;
    /**
     * Created in initView before the presenter request, so it exists by the time
     * setMerchantDetailMsg fills it.
     */
    private TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_preview_detail);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        setTitle(R.string.shop_detail);
        initWebView();
        // The tags are drawn with a pink oval outline and light red text.
        tagAdapter = new TagAdapter(mActivity, R.drawable.oval_line_pink, ContextCompat.getColor(mActivity, R.color.common_red_light));
        shopTagList.setAdapter(tagAdapter);
        //获取店铺详情信息
        ShopDetailPresenter detailPresenter = new ShopDetailPresenter(this);
        // The request is started only after the WebView and the adapter are ready, because its
        // callback uses both.
        detailPresenter.getMerchantDetailMsg();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * The event bus is registered, but this screen ignores every event.
     */
    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes the content come from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        // A wide viewport together with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);

        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link navigations are loaded into this same WebView instead of leaving for
                // another app.
                view.loadUrl(url);
                return false;
            }
        });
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

    /**
     * These edit-result callbacks belong to the shared ShopDetailView and have no effect on this
     * read-only preview.
     */
    @Override
    public void setMerchantMsg(MchMsg mchMsg) {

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
    public void setMchFreightSuccess(double carriage) {

    }

    @Override
    public void setMchNoticeSuccess(String notice) {

    }

    @Override
    public void setMerchantDataMsg(MerchantDataMsg merchantDataMsg) {

    }

    /**
     * Fields that arrive empty keep the layout's defaults. The tags, opening date and favourite
     * count are always set.
     */
    @Override
    public void setMerchantDetailMsg(MerchantDetailMsg detailMsg) {
        //显示店铺详情信息
        allLayout.setVisibility(View.VISIBLE);
        //店铺名称
        if (!TextUtils.isEmpty(detailMsg.merchantName))
            shopName.setText(detailMsg.merchantName);
        //店铺logo
        if (!TextUtils.isEmpty(detailMsg.logoImagePath))
            GlideUtils.getRoundImageToUrl(mActivity, detailMsg.logoImagePath, shopIcon, R.drawable.icon_def_shop);
        //标签
        tagAdapter.setDatas(detailMsg.mTags);
        // The list height is recalculated after the new tags are set, so the horizontal list fits
        // them.
        shopTagList.changeListHeight();
        //图文详情
        if (!TextUtils.isEmpty(detailMsg.merchantDesc))
            webContent.loadDataWithBaseURL("http://shop.example", getHtmlData(detailMsg.merchantDesc), null, "utf-8", null);
        //店铺地址
        if (!TextUtils.isEmpty(detailMsg.merchantPosition))
            shopAddress.setText(detailMsg.merchantPosition);
        //开张日
        shopStartTime.setText(detailMsg.openShopDate);
        //店铺收藏数
        shopFavNum.setText(String.format(getString(R.string.shop_concern_num), detailMsg.favNum));
    }

    //改变webView内容
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag and the img max-width rule scale wide images down to the screen
        // width.
        String head =
                "<head><meta name=\"viewport\" content=\"width=device-width, "
                        + "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";
        // For example, "<p>x</p>" becomes an html document holding this head, followed by <body
        // style='font-size:14px;'><p>x</p></body>.
        return "<html>" + head + "<body style='font-size:14px;'>" + bodyHTML + "</body></html>";
    }
}

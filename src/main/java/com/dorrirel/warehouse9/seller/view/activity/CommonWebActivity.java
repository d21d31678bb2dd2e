/*
 * Shows either a remote page or a supplied HTML string in a progress web view, under a title given
 * by the caller. onCreate reads the title, the content and an HTML flag from saved state or, on
 * first start, from intent extras under keys p0, p1 and p2. onSaveInstanceState writes them back
 * under the same keys, so a recreated activity shows the same content. initView configures the
 * view before initData loads anything, so the settings apply to the first load.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.widget.ProgressWebView;
import com.dorrirel.warehouse9.seller.R;

public class CommonWebActivity extends AbsActionbarActivity {

    @InjectView(R.id.web_content)
    ProgressWebView webContent;

    /**
     * webUrl holds a URL when isHtml is false and a whole HTML document string when it is true.
     */
    private String titleName, webUrl;
    private boolean isHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must run after setContentView so that web_content exists in the inflated layout and can
        // be bound into webContent.
        ButterKnife.inject(this);
        if (savedInstanceState != null) {
            titleName = savedInstanceState.getString("p0");
            webUrl = savedInstanceState.getString("p1");
            isHtml = savedInstanceState.getBoolean("p2", false);
        } else {
            titleName = getIntent().getStringExtra("p0");
            webUrl = getIntent().getStringExtra("p1");
            isHtml = getIntent().getBooleanExtra("p2", false);
        }
        setTitle(titleName);
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", titleName);
        outState.putString("p1", webUrl);
        outState.putBoolean("p2", isHtml);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        WebSettings settings = webContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes the view fetch resources from the network rather than the cache, so
        // reopened pages show current content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultFontSize(22);

        // Loads each clicked link inside this same view rather than handing it to another app;
        // returning true tells the WebView that the client has handled the navigation.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initData() {
        if (isHtml) {
            // 200 is a percentage, so HTML text renders at double size. The 12 dp side margins are
            // written into the view's current layout params, which must be MarginLayoutParams or
            // the cast throws.
            webContent.getSettings().setTextZoom(200);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webContent.getLayoutParams();
            lp.leftMargin = ScreenUtils.dp2px(12);
            lp.rightMargin = ScreenUtils.dp2px(12);
            // The base URL lets relative links and resources in the HTML string resolve; the MIME
            // type and history URL are left null.
            webContent.loadDataWithBaseURL("http://shop.example", webUrl, null, "utf-8", null);
        } else
            webContent.loadUrl(TextUtils.isEmpty(webUrl) ? "http://shop.example" : webUrl);
    }
}

/*
 * Shows a seller's view of one goods item across three pages: basic info with a drag-open web
 * detail, an empty middle page, and paged comments with five filters. It also offers a
 * kind-selection sheet and shelf, audit and delete actions. onCreate restores the goods id, kind
 * id and tab code, and initView builds the pages. Building those pages fires requests through
 * GoodsDetailPresenter, whose callbacks fill the views; GoodsListPresenter runs the goods actions
 * and reports the new state through changeGoodsState. pageNo and currentCmtLevel are shared
 * between filter clicks, pull refresh and load-more, and setCommentPage reads pageNo to decide
 * between replacing and appending comments.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;
import com.dorrirel.library.view.widget.CountdownView;
import com.dorrirel.library.view.widget.HorizontalListView;
import com.dorrirel.library.view.widget.ProgressWebView;
import com.dorrirel.library.view.widget.SearchTipsView;
import com.dorrirel.library.view.widget.SlideView;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CommentBase;
import com.dorrirel.warehouse9.seller.bean.CommentData;
import com.dorrirel.warehouse9.seller.bean.CommentPageMsg;
import com.dorrirel.warehouse9.seller.bean.CouponSendData;
import com.dorrirel.warehouse9.seller.bean.GoodsActivity;
import com.dorrirel.warehouse9.seller.bean.GoodsDatum;
import com.dorrirel.warehouse9.seller.bean.GoodsInfo;
import com.dorrirel.warehouse9.seller.bean.GoodsKindInfo;
import com.dorrirel.warehouse9.seller.bean.GoodsLimitSaleMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsMerchantMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.KindCondition;
import com.dorrirel.warehouse9.seller.bean.KindValue;
import com.dorrirel.warehouse9.seller.bean.MerchantBaseMsg;
import com.dorrirel.warehouse9.seller.bean.ShowPic;
import com.dorrirel.warehouse9.seller.presenter.GoodsDetailPresenter;
import com.dorrirel.warehouse9.seller.presenter.GoodsListPresenter;
import com.dorrirel.warehouse9.seller.view.GoodsDetailView;
import com.dorrirel.warehouse9.seller.view.GoodsListView;
import com.dorrirel.warehouse9.seller.view.adapter.ActionAdapter;
import com.dorrirel.warehouse9.seller.view.adapter.CommentAdapter;
import com.dorrirel.warehouse9.seller.view.adapter.TagAdapter;
import com.dorrirel.warehouse9.seller.view.widget.GoodsDetailViewPager;
import com.dorrirel.warehouse9.seller.view.widget.ShopVoucherDialog;
import com.dorrirel.warehouse9.seller.view.widget.SlideDetailsLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves both the ButterKnife-bound ids and the views that initBasicInfoView and
 * initCommentView register with setOnClickListener(this). The AnimationListener methods chain the
 * steps that show and hide the kind sheet.
 */
public class GoodsDetailActivity extends AbsActionbarActivity implements GoodsDetailView, View.OnClickListener,
        PullToRefreshView.OnRefreshListener, Animation.AnimationListener, GoodsListView {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.goods_detail_basicinfo)
    TextView goodsDetailBasicinfo;
    @InjectView(R.id.goods_detail_graphic)
    TextView goodsDetailGraphic;
    @InjectView(R.id.goods_detail_comment)
    TextView goodsDetailComment;
    @InjectView(R.id.goods_detail_bg)
    View goodsDetailBg;
    @InjectView(R.id.dialog_goods_name)
    TextView dialogGoodsName;
    @InjectView(R.id.dialog_kind_list)
    ListView dialogKindList;
    @InjectView(R.id.dialog_kind_layout)
    LinearLayout dialogKindLayout;
    @InjectView(R.id.dialog_kind_line)
    View dialogKindLine;
    @InjectView(R.id.viewPager)
    GoodsDetailViewPager viewPager;
    @InjectView(R.id.goods_detail_first_line)
    View goodsDetailFirstLine;
    @InjectView(R.id.goods_detail_second_line)
    View goodsDetailSecondLine;
    @InjectView(R.id.goods_add_btn)
    TextView goodsAddBtn;
    @InjectView(R.id.goods_decrease_btn)
    TextView goodsDecreaseBtn;
    @InjectView(R.id.goods_edit_btn)
    TextView goodsEditBtn;
    @InjectView(R.id.operate_layout)
    LinearLayout operateLayout;

    /**
     * Both ids come from the saved state or the intent. goodsKindId is later overwritten by
     * setKind and read by KindAdapter to highlight the selected chip.
     */
    private long goodsId, goodsKindId;
    /**
     * Holds exactly the one goodsId. Every goods action passes it to GoodsListPresenter, which
     * takes a list.
     */
    private List<Long> currentGoodsList;
    /**
     * Tab code of the goods' current state. It controls which operate buttons show and which
     * action the edit button runs.
     */
    private int goodsTabPosition;
    private TextView goodsName, goodsPrice, goodsMarketPrice, hasSelected, goodsDescribe;
    private ListView goodsAction;
    private TextView expandText, goodsActionNo, goodsInfo, goodsCommentNum, goodsCommentNo;
    private ImageView expandIcon, goodsCommentImage;
    private TextView goodsCommentName, goodsCommentInfo, goodsCommentContent;
    private RatingBar goodsCommentStar;
    private LinearLayout goodsCommentLayout, expandLayout;
    private TextView shopName, shopConcernNum, shopGoodsNum;
    private ImageView shopImage;
    private HorizontalListView shopTagList;
    private SlideView goodsBanner;
    private TextView goodsBannerNumber;
    private KindAdapter kindAdapter;
    private TagAdapter shopTagAdapter;
    private ProgressWebView progressWebView;
    /**
     * Starts false, so the first click on the activity row shows the full list.
     */
    private boolean isExpand;
    private SlideDetailsLayout slideDetailsLayout;
    private View basicInfoView;
    private ScrollView scrollView;
    private TextView evaluationAll, evaluationAllNum, evaluationGood, evaluationGoodNum, evaluationMed, evaluationMedNum,
            evaluationPoor, evaluationPoorNum, evaluationPic, evaluationPicNum;
    private PullToRefreshView pulltorefresh;
    private CommentAdapter commentAdapter;
    /**
     * One-based comment page. Filter clicks and pull refresh reset it to 1, and load-more
     * increments it.
     */
    private int pageNo = 1;

    /**
     * Comment filter from 0 to 4: all, good, medium, poor, with pictures. Its default of 0 matches
     * the filter requested first.
     */
    private int currentCmtLevel;
    private ActionAdapter actionAdapter;
    private ImageView webLoading;
    private LinearLayout evaluationAllNoLayout;
    private TextView goodsVoucherReceive;
    private List<CouponSendData> couponSendDatas;
    private TextView limitBuyDesc;
    private CountdownView limitBuyTime;
    private LinearLayout limitBuyLayout;

    private GoodsDetailPresenter presenter;
    private GoodsListPresenter goodsListPresenter;
    /**
     * minNumText is built by setGoodsDatum. selectedKindText stays null until setKind finds a
     * selected kind, and both feed the has-selected label.
     */
    private String minNumText;
    private StringBuilder selectedKindText;
    private List<GoodsActivity> goodsActivities;
    /**
     * Records which of the four sheet animations was last started, 0 to 3, so onAnimationEnd knows
     * which step to take next.
     */
    private int animType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Injection must follow setContentView because every lookup searches the inflated layout.
        ButterKnife.inject(this);
        //为防止内存不足应用被销毁数据无法恢复
        if (null != savedInstanceState) {
            // Saved state takes precedence over the intent, using the same keys that
            // onSaveInstanceState writes. A missing key yields 0.
            goodsId = savedInstanceState.getLong("p0", 0);
            goodsKindId = savedInstanceState.getLong("p1", 0);
            goodsTabPosition = savedInstanceState.getInt("p2", 0);
        } else {
            // A missing extra also yields 0. A tab code of 0 means initView hides the operate bar.
            goodsId = getIntent().getLongExtra("p0", 0);
            goodsKindId = getIntent().getLongExtra("p1", 0);
            goodsTabPosition = getIntent().getIntExtra("p2", 0);
        }
        Log.e("goodsTabPosition:" + goodsTabPosition);
        setTitle(R.string.goods_detail);
        initView();
    }

    /**
     * 销毁后数据保存
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the three values under the same keys that onCreate reads back.
        outState.putLong("p0", goodsId);
        outState.putLong("p1", goodsKindId);
        outState.putInt("p2", goodsTabPosition);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Tab 0 hides the whole operate bar. changeGoodsState below still sets the visibility of
        // the individual buttons inside it.
        if (goodsTabPosition == 0) {
            operateLayout.setVisibility(View.GONE);
        }
        // The presenter must exist before the pages are built, because initBasicInfoView and
        // initCommentView both send requests through it.
        presenter = new GoodsDetailPresenter(this);
        presenter.setGoodsId(goodsId);
        presenter.setGoodsKindId(goodsKindId);
        goodsListPresenter = new GoodsListPresenter(this, false);
        currentGoodsList = new ArrayList<>();
        // Keeps currentGoodsList in step with goodsId as it was at startup.
        currentGoodsList.add(goodsId);

        //设置ViewPager
        List<View> viewList = new ArrayList<>();
        // Page order matters: onClick uses index 0 for basic info and index 2 for comments. The
        // graphic tab stays on page 0 and opens the slide details, so index 1 is an empty View.
        viewList.add(initBasicInfoView());
        viewList.add(new View(mActivity));
        viewList.add(initCommentView());
        // Called with true; all page changes in this class come from setCurrentItem calls in
        // onClick.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        // Highlights the basic-info tab to match page 0.
        changeView(0);
        viewPager.setCurrentItem(0);

        //默认隐藏商品款式
        dialogKindLayout.setVisibility(View.INVISIBLE);
        // The kind sheet was just made INVISIBLE, and showLayout is what reveals it later.
        kindAdapter = new KindAdapter(mActivity);
        dialogKindList.setAdapter(kindAdapter);
        // Runs with the opening tab code, so the button visibility and the edit label match the
        // state the caller passed in.
        changeGoodsState(goodsTabPosition);
    }

    /*******************************商品基础信息********************************/
    @SuppressLint("InflateParams")
    public View initBasicInfoView() {
        // Inflated without a parent and kept GONE until setGoodsBaseMsg has data to show.
        basicInfoView = getLayoutInflater().inflate(R.layout.layout_goods_detail_basicinfo, null);
        basicInfoView.setVisibility(View.GONE);
        goodsBanner = (SlideView) basicInfoView.findViewById(R.id.goods_banner);
        goodsBannerNumber = (TextView) basicInfoView.findViewById(R.id.goods_banner_number);
        goodsName = (TextView) basicInfoView.findViewById(R.id.goods_name);
        goodsPrice = (TextView) basicInfoView.findViewById(R.id.goods_price);
        expandLayout = (LinearLayout) basicInfoView.findViewById(R.id.expand_layout);
        goodsMarketPrice = (TextView) basicInfoView.findViewById(R.id.goods_market_price);
        hasSelected = (TextView) basicInfoView.findViewById(R.id.has_selected);
        goodsDescribe = (TextView) basicInfoView.findViewById(R.id.goods_describe);
        goodsAction = (ListView) basicInfoView.findViewById(R.id.goods_action);
        expandText = (TextView) basicInfoView.findViewById(R.id.expand_text);
        expandIcon = (ImageView) basicInfoView.findViewById(R.id.expand_icon);
        goodsActionNo = (TextView) basicInfoView.findViewById(R.id.goods_action_no);
        goodsInfo = (TextView) basicInfoView.findViewById(R.id.goods_info);
        goodsCommentNum = (TextView) basicInfoView.findViewById(R.id.goods_comment_num);
        goodsCommentNo = (TextView) basicInfoView.findViewById(R.id.goods_comment_no);
        goodsCommentImage = (ImageView) basicInfoView.findViewById(R.id.goods_comment_image);
        goodsCommentName = (TextView) basicInfoView.findViewById(R.id.goods_comment_name);
        goodsCommentInfo = (TextView) basicInfoView.findViewById(R.id.goods_comment_info);
        goodsCommentContent = (TextView) basicInfoView.findViewById(R.id.goods_comment_content);
        goodsCommentStar = (RatingBar) basicInfoView.findViewById(R.id.goods_comment_star);
        goodsCommentLayout = (LinearLayout) basicInfoView.findViewById(R.id.goods_comment_layout);
        shopName = (TextView) basicInfoView.findViewById(R.id.shop_name);
        shopConcernNum = (TextView) basicInfoView.findViewById(R.id.shop_concern_num);
        shopGoodsNum = (TextView) basicInfoView.findViewById(R.id.shop_goods_num);
        shopImage = (ImageView) basicInfoView.findViewById(R.id.shop_image);
        shopTagList = (HorizontalListView) basicInfoView.findViewById(R.id.shop_tag_list);
        limitBuyTime = (CountdownView) basicInfoView.findViewById(R.id.limit_buy_time);
        limitBuyDesc = (TextView) basicInfoView.findViewById(R.id.limit_buy_desc);
        limitBuyLayout = (LinearLayout) basicInfoView.findViewById(R.id.limit_buy_layout);

        scrollView = (ScrollView) basicInfoView.findViewById(R.id.scroll_view);
        // Draws the market price with a strike-through, while the current price is shown in its
        // own view.
        goodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodsMarketPrice.getPaint().setAntiAlias(true);

        // These ids are not in the @OnClick list. They reach onClick through this registration and
        // are told apart by the switch.
        basicInfoView.findViewById(R.id.goods_comment_button).setOnClickListener(this);
        basicInfoView.findViewById(R.id.goods_comment_head_layout).setOnClickListener(this);
        basicInfoView.findViewById(R.id.action_click).setOnClickListener(this);
        goodsVoucherReceive = (TextView) basicInfoView.findViewById(R.id.goods_voucher_receive);
        basicInfoView.findViewById(R.id.go_shop).setOnClickListener(this);

        actionAdapter = new ActionAdapter(mActivity);
        goodsAction.setAdapter(actionAdapter);
        shopTagAdapter = new TagAdapter(mActivity, R.drawable.round4_pie_pink_dark, Color.WHITE);
        shopTagList.setAdapter(shopTagAdapter);
        hasSelected.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        goodsVoucherReceive.setOnClickListener(this);

        // Sent only after every field above has been found, because the callback writes to those
        // views.
        presenter.getGoodsBaseMsg();

        progressWebView = (ProgressWebView) basicInfoView.findViewById(R.id.web_content);
        webLoading = (ImageView) basicInfoView.findViewById(R.id.loading);
        // Settings are applied before getGoodsDetails hands the web view to the presenter for
        // loading.
        initWebView();
        presenter.getGoodsDetails(progressWebView);
        final TextView slideDetailText = (TextView) basicInfoView.findViewById(R.id.slide_detail_text);

        slideDetailsLayout = (SlideDetailsLayout) basicInfoView.findViewById(R.id.slidedetails);
        // Keeps the tab bar in step with dragging. OPEN selects the graphic tab, and any other
        // status selects basic info, while the label and arrow are swapped to match.
        slideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                Drawable drawable;
                if (status.equals(SlideDetailsLayout.Status.OPEN)) {
                    slideDetailText.setText(getResources().getString(R.string.goods_keep_drag2));
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.product_arrow_expand);
                    changeView(1);
                } else {
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.product_arrow_folded);
                    slideDetailText.setText(getResources().getString(R.string.goods_keep_drag));
                    changeView(0);
                }
                if (drawable != null) {
                    // setCompoundDrawables draws only within the bounds already set on the
                    // drawable. Width comes from the intrinsic size and height from the minimum
                    // height.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                }
                slideDetailText.setCompoundDrawables(drawable, null, null, null);
            }
        });
        return basicInfoView;
    }

    /**
     * Assumes the loading image's drawable is an AnimationDrawable. The frames run only while the
     * image is VISIBLE and stop for any other visibility.
     */
    private void setWebLoading(int visibility) {
        AnimationDrawable anim = (AnimationDrawable) webLoading.getDrawable();
        if (visibility == View.VISIBLE) {
            anim.start();
        } else {
            anim.stop();
        }
        webLoading.setVisibility(visibility);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = progressWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置自动保存表单数据
        webSettings.setSaveFormData(true);
        // Text is rendered at 200 percent of the normal size.
        webSettings.setTextZoom(200);
        // Any link is loaded back into the same web view instead of being handed to another app.
        progressWebView.setWebViewClient(new WebViewClient() {
            // 设置webisew是否跳转到第三方浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    public View initCommentView() {
        // Builds the comment page: five filter headers with counts, an empty-state block and a
        // pull-to-refresh list.
        View view = getLayoutInflater().inflate(R.layout.layout_goods_detail_comment, null);
        evaluationAll = (TextView) view.findViewById(R.id.evaluation_all);
        evaluationAllNum = (TextView) view.findViewById(R.id.evaluation_all_num);
        evaluationGood = (TextView) view.findViewById(R.id.evaluation_good);
        evaluationGoodNum = (TextView) view.findViewById(R.id.evaluation_good_num);
        evaluationMed = (TextView) view.findViewById(R.id.evaluation_med);
        evaluationMedNum = (TextView) view.findViewById(R.id.evaluation_med_num);
        evaluationPoor = (TextView) view.findViewById(R.id.evaluation_poor);
        evaluationPoorNum = (TextView) view.findViewById(R.id.evaluation_poor_num);
        evaluationPic = (TextView) view.findViewById(R.id.evaluation_pic);
        evaluationPicNum = (TextView) view.findViewById(R.id.evaluation_pic_num);
        evaluationAllNoLayout = (LinearLayout) view.findViewById(R.id.data_no_layout);
        ImageView evaluationAllNoIcon = (ImageView) view.findViewById(R.id.data_no_icon);
        TextView evaluationAllNoText = (TextView) view.findViewById(R.id.data_no_text);
        // The generic empty-state layout is given a comment-specific icon and text.
        evaluationAllNoIcon.setImageResource(R.drawable.icon_no_comment);
        evaluationAllNoText.setText(R.string.goods_detail_comment_no);
        LinearLayout evaluationAllLayout = (LinearLayout) view.findViewById(R.id.evaluation_all_layout);
        LinearLayout evaluationGoodLayout = (LinearLayout) view.findViewById(R.id.evaluation_good_layout);
        LinearLayout evaluationMedLayout = (LinearLayout) view.findViewById(R.id.evaluation_med_layout);
        LinearLayout evaluationPoorLayout = (LinearLayout) view.findViewById(R.id.evaluation_poor_layout);
        LinearLayout evaluationPicLayout = (LinearLayout) view.findViewById(R.id.evaluation_pic_layout);

        evaluationAllLayout.setOnClickListener(this);
        evaluationGoodLayout.setOnClickListener(this);
        evaluationMedLayout.setOnClickListener(this);
        evaluationPoorLayout.setOnClickListener(this);
        evaluationPicLayout.setOnClickListener(this);

        pulltorefresh = (PullToRefreshView) view.findViewById(R.id.common_pulltorefresh);
        PullableListView list = (PullableListView) view.findViewById(R.id.common_list);
        pulltorefresh.setOnRefreshListener(this);
        commentAdapter = new CommentAdapter(mActivity);
        list.setAdapter(commentAdapter);

        // Requests the filter counts and the first page of all comments while the page is still
        // being built, with pageNo reset to 1 first.
        presenter.getCommentBase();
        pageNo = 1;
        showProgress();
        getCommentPage(0);
        return view;
    }

    /**
     * Recolors the filter headers, then requests the page held in pageNo, so callers must set
     * pageNo before calling.
     */
    private void getCommentPage(int cmtLevel) {
        changeCommentColor(cmtLevel);
        presenter.getCommentPage(pulltorefresh, cmtLevel, pageNo);
    }

    /**
     * The listed ids are bound through the injector. Other ids handled by the switch come from the
     * manual registrations.
     */
    @OnClick({R.id.goods_detail_basicinfo, R.id.goods_detail_graphic, R.id.goods_detail_comment, R.id.goods_detail_bg,
            R.id.dialog_kind_layout, R.id.goods_add_btn, R.id.goods_decrease_btn, R.id.goods_edit_btn,
            R.id.dialog_kind_close, R.id.goods_delete_btn
    })
    @Override
    public void onClick(View v) {
        //防止多次点击
        if (!isCanClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.goods_detail_basicinfo:
                // Returns to the top of basic info: the details slide closed and both scrollers
                // reset. changeView runs only if the tab is not already selected.
                viewPager.setCurrentItem(0, false);
                slideDetailsLayout.smoothClose(false);
                progressWebView.scrollTo(0, 0);
                scrollView.scrollTo(0, 0);
                if (!goodsDetailBasicinfo.isSelected()) {
                    changeView(0);
                }
                break;
            case R.id.goods_detail_graphic:
                // Opens the web details on page 0 and scrolls the outer view to its bottom.
                viewPager.setCurrentItem(0, false);
                slideDetailsLayout.smoothOpen(false);
                progressWebView.scrollTo(0, 0);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                if (!goodsDetailGraphic.isSelected()) {
                    changeView(1);
                }
                break;
            case R.id.goods_detail_comment:
                // Jumps to the comment page without animation and highlights its tab.
                viewPager.setCurrentItem(2, false);
                changeView(2);
                break;
            case R.id.goods_add_btn:
                //上架
                goodsListPresenter.upGoods(currentGoodsList);
                break;
            case R.id.goods_decrease_btn:
                //下架
                goodsListPresenter.downGoods(currentGoodsList);
                break;
            case R.id.goods_edit_btn:
                // Only tabs 4 and 6 have an edit action, audit and re-audit, which matches where
                // changeGoodsState shows this button.
                switch (goodsTabPosition) {
                    case 4://审核
                        goodsListPresenter.auditGoods(currentGoodsList);
                        break;
                    case 6://重新审核
                        goodsListPresenter.reAuditGoods(currentGoodsList);
                        break;
                }
                break;
            case R.id.goods_delete_btn://删除
                goodsListPresenter.removeGoods(currentGoodsList);
                break;
            case R.id.goods_detail_bg:
                // Tapping the background and tapping close both run hideBG, whose end step also
                // slides the sheet out.
                hideBG();
                break;
            case R.id.dialog_kind_close:
                hideBG();
                break;
            case R.id.action_click:
                // Toggles the activity list between its first two entries and the full list. For
                // example, with 5 entries a collapsed click shows all 5 and sets isExpand, and the
                // next click shows 2. With 2 or fewer entries the else branch always runs.
                if (isExpand && goodsActivities.size() > 2) {
                    actionAdapter.setDatas(goodsActivities.subList(0, 2));
                    expandIcon.setImageResource(R.drawable.promotion_arrow_expand);
                    isExpand = false;
                } else {
                    actionAdapter.setDatas(goodsActivities);
                    expandIcon.setImageResource(R.drawable.promotion_arrow_folded);
                    isExpand = true;
                }
                // Recomputes the list height after the entry count changes, since the list sits
                // inside a scroll view.
                actionAdapter.changeListHeight(goodsAction);
                break;
            case R.id.goods_voucher_receive://优惠券
                new ShopVoucherDialog(mActivity, couponSendDatas).show();
                break;
            case R.id.has_selected://选择商品款式
                showLayout();
                break;
            case R.id.goods_comment_head_layout:
            case R.id.goods_comment_button://查看评论
                // Unlike the comment tab, this page change is animated.
                viewPager.setCurrentItem(2);
                changeView(2);
                break;
            case R.id.go_shop://进入店铺
                StartActivity(ShopPreviewActivity.class);
                break;
            case R.id.evaluation_all_layout://全部
                // Resetting pageNo to 1 makes setCommentPage clear the list before adding the
                // newly filtered comments.
                pageNo = 1;
                showProgress();
                getCommentPage(0);
                break;
            case R.id.evaluation_good_layout://好评
                pageNo = 1;
                showProgress();
                getCommentPage(1);
                break;
            case R.id.evaluation_med_layout://中评
                pageNo = 1;
                showProgress();
                getCommentPage(2);
                break;
            case R.id.evaluation_poor_layout://差评
                pageNo = 1;
                showProgress();
                getCommentPage(3);
                break;
            case R.id.evaluation_pic_layout://有图
                pageNo = 1;
                showProgress();
                getCommentPage(4);
                break;
        }
    }


    /**
     * Colors the new filter's label and count red and returns the previous one to black. It does
     * nothing when the level is unchanged, so the first call with 0 at startup leaves the colors
     * from the layout.
     */
    private void changeCommentColor(int cmtLevel) {
        if (currentCmtLevel != cmtLevel) {
            switch (cmtLevel) {
                case 0:
                    evaluationAll.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    evaluationAllNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
                case 1:
                    evaluationGood.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    evaluationGoodNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
                case 2:
                    evaluationMed.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    evaluationMedNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
                case 3:
                    evaluationPoor.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    evaluationPoorNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
                case 4:
                    evaluationPic.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    evaluationPicNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    break;
            }
            switch (currentCmtLevel) {
                case 0:
                    evaluationAll.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    evaluationAllNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    break;
                case 1:
                    evaluationGood.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    evaluationGoodNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    break;
                case 2:
                    evaluationMed.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    evaluationMedNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    break;
                case 3:
                    evaluationPoor.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    evaluationPoorNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    break;
                case 4:
                    evaluationPic.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    evaluationPicNum.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                    break;
            }
            currentCmtLevel = cmtLevel;
        }
    }

    /**
     * Shows the sheet in two steps: the sheet slides in (type 0), and its end handler makes it
     * visible and fades the background in (type 1).
     */
    private void showLayout() {
        animType = 0;
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.view_in_from_bottom);
        anim.setAnimationListener(this);
        dialogKindLayout.startAnimation(anim);
    }

    /**
     * Fades the background in; onAnimationEnd makes it visible once the fade finishes.
     */
    private void showBG() {
        animType = 1;
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.view_in_alpha);
        anim.setAnimationListener(this);
        goodsDetailBg.startAnimation(anim);
    }

    /**
     * Slides the sheet out, and it is set to GONE once the animation ends.
     */
    private void hideLayout() {
        animType = 2;
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.view_out_to_bottom);
        anim.setAnimationListener(this);
        dialogKindLayout.startAnimation(anim);
    }

    /**
     * Hides in the reverse order of showing: the background fades out (type 3), then the sheet
     * slides out (type 2).
     */
    private void hideBG() {
        animType = 3;
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.view_out_alpha);
        anim.setAnimationListener(this);
        goodsDetailBg.startAnimation(anim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Because animType is a single field, starting a new animation before the previous one
        // ends changes which branch runs here.
        switch (animType) {
            case 0:
                dialogKindLayout.setVisibility(View.VISIBLE);
                showBG();
                break;
            case 1:
                goodsDetailBg.setVisibility(View.VISIBLE);
                break;
            case 2:
                dialogKindLayout.setVisibility(View.GONE);
                break;
            case 3:
                goodsDetailBg.setVisibility(View.GONE);
                hideLayout();
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Position 0 is basic info, 1 is graphic and 2 is comments. The selected tab gets white text
     * and the others dark text. The first divider shows only for comments and the second only for
     * basic info.
     */
    private void changeView(int viewPos) {
        switch (viewPos) {
            case 0:
                goodsDetailBasicinfo.setTextColor(Color.WHITE);
                goodsDetailBasicinfo.setSelected(true);
                goodsDetailGraphic.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailGraphic.setSelected(false);
                goodsDetailComment.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailComment.setSelected(false);
                goodsDetailFirstLine.setVisibility(View.GONE);
                goodsDetailSecondLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                goodsDetailGraphic.setTextColor(Color.WHITE);
                goodsDetailGraphic.setSelected(true);
                goodsDetailComment.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailComment.setSelected(false);
                goodsDetailBasicinfo.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailBasicinfo.setSelected(false);
                goodsDetailFirstLine.setVisibility(View.GONE);
                goodsDetailSecondLine.setVisibility(View.GONE);
                break;
            case 2:
                goodsDetailComment.setTextColor(Color.WHITE);
                goodsDetailComment.setSelected(true);
                goodsDetailBasicinfo.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailBasicinfo.setSelected(false);
                goodsDetailGraphic.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
                goodsDetailGraphic.setSelected(false);
                goodsDetailFirstLine.setVisibility(View.VISIBLE);
                goodsDetailSecondLine.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // Requests the next page with the current filter. setCommentPage sees pageNo above 1 and
        // appends.
        pageNo++;
        getCommentPage(currentCmtLevel);
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // Refresh reloads page 1 of the current filter, which replaces the list.
        pageNo = 1;
        getCommentPage(currentCmtLevel);
    }

    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setGoodsBaseMsg(GoodsMsg goodsMsg) {
        // Reveals the basic page on the first response. Each kind-chip click requests this data
        // again, so every setter below must tolerate running more than once.
        basicInfoView.setVisibility(View.VISIBLE);
        setBanner(goodsMsg.showPics);
        setGoodsDatum(goodsMsg.goodsDatum);
        // Formats soldNum with %d, so it must be an integer type.
        goodsInfo.setText(String.format("已售：%d",goodsMsg.goodsDatum.soldNum));

        GoodsKindInfo kindInfo = goodsMsg.kindInfo;
        if (kindInfo != null) {
            // The kind info receives the goods' current price before it is rendered. A null kind
            // info skips this step.
            kindInfo.price = goodsMsg.goodsDatum.goodsInfo.currentPrice;
        }
        // Runs after setGoodsDatum, so minNumText already holds the minimum-quantity text that
        // setKind appends.
        setKind(goodsMsg.kindInfo);
        setComment(goodsMsg.commentBaseData);
        setShop(goodsMsg.goodsMerchantMsg);
        setLimitBuy(goodsMsg.goodsLimitSaleMsg);
        setActivity(goodsMsg.goodsActivitys);
        // Kept for the coupon dialog. The receive button shows only when isNotNull accepts the
        // list.
        couponSendDatas = goodsMsg.couponSendDatas;
        goodsVoucherReceive.setVisibility(isNotNull(couponSendDatas) ? View.VISIBLE : View.GONE);
    }

    private void setActivity(List<GoodsActivity> goodsActivitys) {
        // Stored even when empty, because the expand toggle in onClick reads it.
        goodsActivities = goodsActivitys;
        if (isNotNull(goodsActivitys)) {
            // More than two activities show only the first two, with the expand row kept for the
            // rest. Two or fewer show all of them and hide the expand row. The expand text always
            // states the full count.
            if (goodsActivitys.size() > 2) {
                actionAdapter.setDatas(goodsActivitys.subList(0, 2));
            } else {
                actionAdapter.setDatas(goodsActivitys);
                expandLayout.setVisibility(View.GONE);
            }
            actionAdapter.changeListHeight(goodsAction);
            expandText.setText(String.format(getString(R.string.goods_action_num), String.valueOf(goodsActivitys.size())));
        } else {
            // No activities hides the list and the expand row and shows the "none" text instead.
            goodsAction.setVisibility(View.GONE);
            goodsActionNo.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.GONE);
        }
    }

    private void setLimitBuy(GoodsLimitSaleMsg goodsLimitSaleMsg) {
        if (null != goodsLimitSaleMsg) {
            setVisibility(View.VISIBLE, limitBuyLayout);
            // The remaining time is passed as hour, minute and second before the countdown starts.
            limitBuyTime.setTimes(new int[]{goodsLimitSaleMsg.remainTime.hour
                    , goodsLimitSaleMsg.remainTime.minute, goodsLimitSaleMsg.remainTime.second});
            limitBuyTime.startCountdown();
            limitBuyDesc.setText(goodsLimitSaleMsg.limitSaleNote);
        } else {
            // No limited sale hides the whole countdown block.
            setVisibility(View.GONE, limitBuyLayout);
        }
    }

    private void setShop(GoodsMerchantMsg goodsMerchantMsg) {
        // A null merchant message leaves the shop views as they were, including the name that
        // setMerchant may already have set.
        if (goodsMerchantMsg != null) {
            GlideUtils.getRoundImageToUrl(mActivity, goodsMerchantMsg.imagePath, shopImage, R.drawable.icon_def_shop);
            shopName.setText(goodsMerchantMsg.merchantName);
            shopGoodsNum.setText(String.valueOf(goodsMerchantMsg.goodsNum));
            shopConcernNum.setText(String.valueOf(goodsMerchantMsg.favNum));
            shopTagAdapter.setDatas(goodsMerchantMsg.mTags);
            shopTagList.changeListHeight();
        }
    }

    private void setComment(CommentData commentData) {
        if (commentData != null) {
            // One preview comment is shown. The "no comment" view is made INVISIBLE here rather
            // than GONE, so it keeps its space.
            setVisibility(View.VISIBLE, goodsCommentLayout, goodsCommentNum);
            setVisibility(View.INVISIBLE, goodsCommentNo);
            GlideUtils.getRoundImageToUrl(mActivity, commentData.avatarPath, goodsCommentImage, R.drawable.user_avatar);
            goodsCommentName.setText(commentData.memPhone);
            goodsCommentInfo.setText(commentData.goodsKindName);
            goodsCommentContent.setText(commentData.comment);
            goodsCommentStar.setRating(commentData.star);
        } else {
            setVisibility(View.GONE, goodsCommentLayout, goodsCommentNum);
            setVisibility(View.VISIBLE, goodsCommentNo);
        }
    }

    @SuppressLint("DefaultLocale")
    private void setBanner(List<ShowPic> showPics) {
        if (isNotNull(showPics)) {
            List<String> urls = new ArrayList<>();
            for (ShowPic pic : showPics) {
                // Pictures with an empty path are skipped, so the banner count can be smaller than
                // showPics.size().
                if (!TextUtils.isEmpty(pic.normalImagePath)) {
                    urls.add(GlideUtils.getImageCompletePath(pic.normalImagePath, goodsBanner.getWidth(), goodsBanner.getHeight()));
                }
            }
            goodsBanner.setImageViewsToUrl(urls);
            // The banner count starts at 1 of the number of images.
            goodsBannerNumber.setText(String.format("1/%d", goodsBanner.getImageNumber()));
            // Base data arrives again on each kind chip: the listener added last time goes first.
            goodsBanner.getViewPager().clearOnPageChangeListeners();
            goodsBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    goodsBanner.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Wraps the shown index into 1..num. For example, with num 3, position 0 shows
                    // 3/3, position 4 shows 1/3, and positions 1 to 3 show as they are.
                    goodsBanner.onPageSelected(position);
                    int num = goodsBanner.getImageNumber();
                    if (position < 1) {
                        position = num;
                    } else if (position > num) {
                        position = 1;
                    }
                    goodsBannerNumber.setText(String.format("%d/%d", position, num));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    goodsBanner.onPageScrollStateChanged(state);
                }
            });
        }
    }

    private void setGoodsDatum(GoodsDatum goodsDatum) {
        if (goodsDatum != null) {
            // For example, a minNum of 2 gives "2件", which the has-selected label appends.
            minNumText = goodsDatum.minNum + "件";
            // selectedKindText is set only once setKind has found a selected kind. Before that,
            // the label shows the quantity alone.
            if (selectedKindText != null) {
                hasSelected.setText(String.format(getString(R.string.goods_details_has_selected), selectedKindText + " / " + minNumText));
            } else {
                hasSelected.setText(String.format(getString(R.string.goods_details_has_selected), minNumText));
            }
            setGoodsInfo(goodsDatum.goodsInfo);
            setMerchant(goodsDatum.merchantBaseMsg);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void setGoodsInfo(GoodsInfo goodsInfo) {
        if (null != goodsInfo) {
            if (!TextUtils.isEmpty(goodsInfo.goodsName)) {
                goodsName.setText(goodsInfo.goodsName);
                dialogGoodsName.setText(goodsInfo.goodsName);
            }
            if (!TextUtils.isEmpty(goodsInfo.goodsDesc)) {
                goodsDescribe.setText(goodsInfo.goodsDesc);
            } else {
                goodsDescribe.setVisibility(View.GONE);
            }
            // The first character is sized at 14sp, everything up to the last '.' at 20sp, and the
            // rest at 14sp. For a formatted string of length 6 with its dot at index 3, the spans
            // cover [0,1), [1,3) and [3,6).
            String price = String.format(getString(R.string.price_yuan), goodsInfo.currentPrice);
            int index = price.lastIndexOf(".");
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(14)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(20)), 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(14)), index, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsPrice.setText(builder);
            // The market price uses the same format as the current price but without size spans.
            goodsMarketPrice.setText(String.format(getString(R.string.price_yuan), goodsInfo.prevPrice));
        }
    }

    private void setMerchant(MerchantBaseMsg merchantBaseMsg) {
        if (merchantBaseMsg != null) {
            // The shop name is set here and again by setShop when the merchant message is present.
            shopName.setText(merchantBaseMsg.merchantName);
        }
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setKind(GoodsKindInfo goodsKindInfo) {
        if (null != goodsKindInfo) {
            List<KindCondition> kindConditions = goodsKindInfo.kindConds;
            // The conditions are saved as a JSON string under this key before they are shown.
            SharedUtils.put("jiuhao.goodsHandler.getGoodsKindInfo", JSON.toJSONString(kindConditions));
            kindAdapter.setDatas(kindConditions);
            // KindAdapter compares each chip against this field, so the highlighted chip follows
            // the latest response.
            goodsKindId = goodsKindInfo.goodsKindId;
            dialogGoodsName.setText(goodsKindInfo.goodsName);
            // The selected text is built only for a positive kind id with a non-empty list of
            // conditions. Otherwise the label shows the quantity alone and the sheet divider is
            // hidden.
            if (goodsKindInfo.goodsKindId > 0 && isNotNull(kindConditions)) {
                dialogKindLine.setVisibility(View.VISIBLE);
                selectedKindText = new StringBuilder();
                for (KindCondition kindCondition : kindConditions) {
                    for (KindValue kindValue : kindCondition.kindValues) {
                        if (kindValue.goodsKindId == goodsKindInfo.goodsKindId.longValue()) {
                            selectedKindText.append(kindValue.kindValue);
                            selectedKindText.append(" ");
                        }
                    }
                }
                hasSelected.setText(String.format(getString(R.string.goods_details_has_selected), selectedKindText + " / " + minNumText));
            } else {
                hasSelected.setText(String.format(getString(R.string.goods_details_has_selected), minNumText));
                dialogKindLine.setVisibility(View.GONE);
            }
        } else {
            hasSelected.setText(String.format(getString(R.string.goods_details_has_selected), minNumText));
            dialogKindLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void hindWebLoading() {
        // The detail presenter calls this to hide and stop the web loading animation.
        setWebLoading(View.GONE);
    }

    @Override
    public void setCommentBase(CommentBase commentBase) {
        // Fills the five filter counts, and the preview header repeats the total.
        evaluationAllNum.setText(String.valueOf(commentBase.commentNum));
        evaluationGoodNum.setText(String.valueOf(commentBase.goodNum));
        evaluationMedNum.setText(String.valueOf(commentBase.normalNum));
        evaluationPoorNum.setText(String.valueOf(commentBase.badNum));
        evaluationPicNum.setText(String.valueOf(commentBase.shareNum));
        goodsCommentNum.setText(String.valueOf(commentBase.commentNum));
    }

    @Override
    public void setCommentPage(CommentPageMsg commentPageMsg) {
        // Page 1 clears the adapter and ends the refresh. Any later page ends the load-more
        // instead.
        if (pageNo == 1) {
            commentAdapter.clearDatas();
            pulltorefresh.refreshFinish(true);
        } else {
            pulltorefresh.loadmoreFinish(true);
        }
        if (commentPageMsg != null) {
            List<CommentData> commentDatas = commentPageMsg.commentDatas;
            if (isNotNull(commentDatas)) {
                setVisibility(View.GONE, evaluationAllNoLayout);
            } else {
                // The empty state appears only when page 1 has no comments; an empty later page
                // leaves the list already shown.
                if (pageNo == 1) {
                    setVisibility(View.VISIBLE, evaluationAllNoLayout);
                }
            }
            // Load-more stays enabled while the returned page is below the total. For example,
            // page 2 of 5 enables it and page 5 of 5 disables it.
            pulltorefresh.setPullLoadEnable(commentPageMsg.pageNo < commentPageMsg.totalPageNo);
            commentAdapter.addDatas(commentDatas);
        } else {
            // A null response on page 1 also shows the empty state.
            if (pageNo == 1) {
                setVisibility(View.VISIBLE, evaluationAllNoLayout);
            }
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgress() {
        // Both progress callbacks go through the base activity's hasProgress with a visibility
        // value.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here, so it must not be called once the activity is destroyed.
        presenter.onDestroy();
        presenter = null;
    }

    @Override
    public boolean hasEventBus() {
        // Returns true, pairing with onEventMainThread, which forwards each event to the detail
        // presenter.
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        presenter.handleEvent(event);
    }

    /**
     * Renders one row per kind condition as a set of chips. A chip click requests base data for
     * that value's goodsId and goodsKindId, and the answer returns through setGoodsBaseMsg and
     * setKind.
     */
    private class KindAdapter extends AdapterViewAdapter<KindCondition> {

        KindAdapter(Context context) {
            super(context, R.layout.item_kind);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, final KindCondition model) {
            viewHolderHelper.setText(R.id.kind_name, model.kindName);
            final SearchTipsView kindView = viewHolderHelper.getView(R.id.kind_view);
            List<KindValue> kindValues = model.kindValues;
            // An empty value list leaves the row with its name only and no chips.
            if (isNotNull(kindValues)) {
                String[] strings = new String[kindValues.size()];
                for (int i = 0; i < kindValues.size(); i++) {
                    KindValue kindValue = kindValues.get(i);
                    strings[i] = kindValue.kindValue;
                }
                // Chips are built from the values in list order, so a chip's index matches its
                // position in kindValues.
                kindView.initViews(strings, 2);
                kindView.setOnItemClickListener(new SearchTipsView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // The position indexes the same list the chips were built from. The
                        // presenter's ids are switched before the request is sent.
                        KindValue kindValue = model.kindValues.get(pos);
                        presenter.setGoodsId(kindValue.goodsId);
                        presenter.setGoodsKindId(kindValue.goodsKindId);
                        presenter.getGoodsBaseMsg();
                    }
                });
                for (int i = 0; i < kindValues.size(); i++) {
                    KindValue kindValue = kindValues.get(i);
                    // Each chip is looked up by its index tag, which assumes initViews tags the
                    // chips 0..n-1.
                    TextView textView = (TextView) kindView.findViewWithTag(i);
                    // The chip whose kind id equals the activity's goodsKindId is drawn red, and
                    // every other chip is drawn gray.
                    if (goodsKindId == kindValue.goodsKindId) {
                        textView.setBackgroundResource(R.drawable.round4_line_red_white);
                        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red_light));
                    } else {
                        textView.setBackgroundResource(R.drawable.round4_line_gray_white);
                        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_dark));
                    }
                }
            }
        }
    }

    /**
     * This screen has no goods list, so this GoodsListView callback and the one below do nothing.
     */
    @Override
    public void refreshGoodsData(GoodsPageMsg goodsPageMsg) {
    }

    @Override
    public void setPageNo(int pageNo) {
    }

    /**
     * Called at startup with the opening tab position, and by GoodsListPresenter with the goods'
     * new state after an action succeeds. Tabs 3 and 5 show the up button, 1 and 2 the down
     * button, and 4 and 6 the edit button, labeled audit or re-audit.
     */
    @Override
    public void changeGoodsState(int tabPosition) {
        // Hides any progress shown for the action and posts an EventBusInfo announcing the change
        // before applying the new tab code.
        hideProgress();
        EventBus.getDefault().post(new EventBusInfo("jhsj.goodsHandler.getGoodsPageMsg"));
        goodsTabPosition = tabPosition;
        goodsAddBtn.setVisibility(goodsTabPosition == 3 || goodsTabPosition == 5 ? View.VISIBLE : View.GONE);
        goodsDecreaseBtn.setVisibility(goodsTabPosition == 1 || goodsTabPosition == 2 ? View.VISIBLE : View.GONE);
        goodsEditBtn.setVisibility(goodsTabPosition == 4 || goodsTabPosition == 6 ? View.VISIBLE : View.GONE);

        // Only tabs 4 and 6 change the label, and other tabs keep the previous text on a button
        // that is hidden anyway.
        if (goodsTabPosition == 4) {
            goodsEditBtn.setText(R.string.goods_audit);
        } else if (goodsTabPosition == 6) {
            goodsEditBtn.setText(R.string.goods_audit_again);
        }
    }
}

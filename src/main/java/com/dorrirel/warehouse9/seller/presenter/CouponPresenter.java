/*
 * Loads and shows the seller's coupons in three swipeable tabs titled not started, underway and
 * disabled. initView must run first: it builds one pull-to-refresh list per tab and keeps that
 * tab's refresh view, adapter and empty label at the same index in three parallel lists. Tab
 * selection, pull-to-refresh, load-more and a NewCouponActivity event all set pageNo and call
 * getCouponPageMsg, which asks for coupon state tabPosition + 1 and writes the reply into the
 * lists at tabPosition. pageNo and tabPosition are shared by all tabs and describe only the
 * selected one.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CouponItem;
import com.dorrirel.warehouse9.seller.bean.CouponPageMsg;
import com.dorrirel.warehouse9.seller.view.CouponView;
import com.dorrirel.warehouse9.seller.view.activity.AbsActionbarActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewCouponActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券切换P
 *
 */

public class CouponPresenter extends BasePresenter implements
        PullToRefreshView.OnRefreshListener {

    private CouponView view;
    /**
     * Page to request for the selected tab, starting at 1; it is reset to 1 on each tab switch or
     * refresh, so paging restarts per tab.
     */
    private int pageNo = 1;
    /**
     * Indexed by tab position 0 to 2 in the order initPagerView built them, so the three lists
     * line up index for index.
     */
    private ArrayList<CouponAdapter> couponAdapters;
    private ArrayList<TextView> couponNodatas;
    private ArrayList<PullToRefreshView> couponPulltorefreshs;
    /**
     * Selected tab, 0 by default; being public, it can be set before initView to open another tab,
     * and a negative value skips that step.
     */
    public int tabPosition;

    /**
     * The CouponView is kept here as well because BasePresenter's field is private and typed
     * BaseView; BasePresenter.onDestroy does not clear this one.
     */
    public CouponPresenter(CouponView view) {
        super(view);
        this.view = view;
    }

    public void initView() {
        couponAdapters = new ArrayList<>();
        couponPulltorefreshs = new ArrayList<>();
        couponNodatas = new ArrayList<>();
        List<View> pagerViews = new ArrayList<>();
        // Pages are built in order 0, 1, 2, so each list index matches the tab titles added next
        // in the same order.
        for (int i = 0; i < 3; i++) {
            pagerViews.add(initPagerView(i));
        }
        view.getNavigatorTabView().addTabTitles(view.getContext().getString(R.string.action_not_start),
                view.getContext().getString(R.string.action_underway),view.getContext().getString(R.string.action_disabled));
        view.getNavigatorTabView().addPagerViews(pagerViews);
        view.getNavigatorTabView().setBackgroundResource(
                R.color.background_white_normal);
        view.getNavigatorTabView().setViewPagerBackgroundRes(
                R.color.action_bar_content_color);
        view.getNavigatorTabView().setTabBackgroundRes(
                R.color.background_white_normal);
        view.getNavigatorTabView().setCursorAspectRatio(0.8f);
        view.getNavigatorTabView().setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Switching tabs starts the new tab at page 1 and reloads it, dropping any
                        // paging position reached before.
                        tabPosition = position;
                        pageNo = 1;
                        getCouponPageMsg();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // Moves the navigator and pager to a preset tab before the first load, which then asks for
        // that tab's state.
        if (tabPosition >= 0) {
            view.getNavigatorTabView().onPageSelected(tabPosition);
            view.getNavigatorTabView().getViewPager().setCurrentItem(tabPosition);
        }
        getCouponPageMsg();
    }

    @SuppressWarnings("deprecation")
    private View initPagerView(int position) {
        // Each page inflates its own copy of the list layout with no parent; this local view hides
        // the field of the same name.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order, null);
        PullToRefreshView couponRefresh = (PullToRefreshView) view.findViewById(R.id.common_pulltorefresh);
        PullableListView couponList = (PullableListView) view.findViewById(R.id.common_list);
        TextView couponNodata = (TextView) view.findViewById(R.id.order_nodata);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_no_coupon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        couponNodata.setCompoundDrawables(null, drawable, null, null);//画在上边
        // All three pages share this presenter as listener, so onRefresh and onLoadMore act on
        // tabPosition, not on the view that fired.
        couponRefresh.setOnRefreshListener(this);
        CouponAdapter couponAdapter = new CouponAdapter(context);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is found by tabPosition; only the disabled tab, index 2, passes true
                // to NewCouponActivity along with the coupon id.
                if (tabPosition == 2) {
                    ((AbsActionbarActivity) context).StartActivity(
                            NewCouponActivity.class,
                            couponAdapters.get(tabPosition).getItem(position).couponId,
                            true);
                } else {
                    ((AbsActionbarActivity) context).StartActivity(
                            NewCouponActivity.class,
                            couponAdapters.get(tabPosition).getItem(position).couponId,
                            false);
                }
            }
        });
        couponList.setDivider(null);
        // Empty-state text differs per tab; an index outside 0 to 2 keeps the layout's own text.
        switch (position) {
            case 0:
                couponNodata.setText(R.string.coupon_not_start_no);
                break;
            case 1:
                couponNodata.setText(R.string.coupon_underway_no);
                break;
            case 2:
                couponNodata.setText(R.string.coupon_disabled_no);
                break;
        }
        // Adding in call order is what keeps each list index equal to its tab position.
        couponNodatas.add(couponNodata);
        couponPulltorefreshs.add(couponRefresh);
        couponAdapters.add(couponAdapter);
        return view;
    }

    private void getCouponPageMsg() {
        view.showProgress();
        // The state is fixed when the request starts: tab 0 asks for state 1, tab 1 for 2 and tab
        // 2 for 3, and the callbacks compare it with the tab selected when the reply arrives.
        final int couponState = tabPosition + 1;
        APIManager.getCouponPageMsg(context, couponState, pageNo, new OKHttpCallBack<CouponPageMsg>() {
            @Override
            public void onSuccess(CouponPageMsg couponPageMsg, String userAttrId) {
                view.hideProgress();
                // A reply for a tab no longer selected is dropped: the selected tab has asked for
                // its own page, and the old tab reloads when it is selected again.
                if (couponState != tabPosition + 1) return;
                // A null reply only hides progress; the list, spinners and pageNo stay as they
                // were.
                if (couponPageMsg != null) {
                    // The page number in the reply replaces the local counter and decides below
                    // whether rows replace or extend the list.
                    pageNo = couponPageMsg.pageNo;
                    PullToRefreshView couponPulltorefresh = couponPulltorefreshs.get(tabPosition);
                    CouponAdapter couponAdapter = couponAdapters.get(tabPosition);
                    // Page 1 ends the refresh spinner and clears old rows; later pages end
                    // load-more and append.
                    if (pageNo == 1) {
                        couponPulltorefresh.refreshFinish(true);
                        couponAdapter.clearDatas();
                    } else {
                        couponPulltorefresh.loadmoreFinish(true);
                    }
                    couponAdapter.addDatas(couponPageMsg.couponItems);
                    couponAdapter.notifyDataSetChanged();
                    // Load-more stays on while pages remain: page 2 of 3 keeps it on, and page 3
                    // of 3 turns it off.
                    couponPulltorefresh.setPullLoadEnable(
                            couponPageMsg.pageNo < couponPageMsg.totalPageNo);
                    TextView couponNoData = couponNodatas.get(tabPosition);
                    // The label is judged on the adapter's total rows after the update, so it
                    // shows when page 1 returns nothing.
                    if (couponAdapter.getCount() == 0) {
                        couponNoData.setVisibility(View.VISIBLE);
                    } else {
                        couponNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                view.hideProgress();
                ToastUtils.show(context, strMsg);
                super.onFailure(strMsg);
                // Same stale-tab check as in onSuccess, so an old tab's failure neither stops the
                // current tab's spinners nor changes pageNo.
                if (couponState != tabPosition + 1) return;
                // Page 1 stops the refresh spinner and later pages stop the load-more one; false
                // marks the failure. A failed load-more takes its page back, so the next one asks
                // for it again.
                if (pageNo == 1) {
                    couponPulltorefreshs.get(tabPosition).refreshFinish(false);
                } else {
                    couponPulltorefreshs.get(tabPosition).loadmoreFinish(false);
                    pageNo--;
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // A pull-down always reloads the selected tab from page 1.
        pageNo = 1;
        getCouponPageMsg();
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // The counter advances before the request, and onSuccess then sets it from the server
        // reply, or onFailure takes it back.
        pageNo++;
        // Example: after page 2, load-more asks for page 3; a failure returns pageNo to 2, and a
        // success sets it to the reply's page.
        getCouponPageMsg();
    }

    public void handleEventbus(EventBusInfo eventBusInfo) {
        // Only an event titled with NewCouponActivity's class name reloads the selected tab from
        // page 1; other events are ignored.
        if (eventBusInfo.getTitle().equals(NewCouponActivity.class.getName())) {
            pageNo = 1;
            getCouponPageMsg();
        }
    }

    /**
     * Rows of tab 2, the adapter's own place in couponAdapters, get the gray background.
     */
    private class CouponAdapter extends AdapterViewAdapter<CouponItem> {

        CouponAdapter(Context context) {
            super(context, R.layout.item_coupon);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, CouponItem model) {
            viewHolderHelper.setText(R.id.item_coupon_name, model.couponName);
            // The int cast drops any fraction, so an amount of 12.5 shows as 12; the same holds
            // for useAmount below.
            viewHolderHelper.setText(R.id.item_coupon_amount, String.format(
                    view.getContext().getString(R.string.yuan_), String.valueOf((int)model.couponAmount)));
            viewHolderHelper.setText(R.id.item_coupon_use_amount, String.format(
                    context.getString(R.string.coupon_use_amount), String.valueOf((int)model.useAmount)));
            viewHolderHelper.setText(R.id.item_coupon_total, String.format(
                    context.getString(R.string.coupon_total), String.valueOf(model.sendNum)));
            viewHolderHelper.setText(R.id.item_coupon_taken, String.format(
                    context.getString(R.string.coupon_took), String.valueOf(model.sendedNum)));
            if (couponAdapters.indexOf(this) == 2){
                viewHolderHelper.setBackgroundRes(R.id.item_coupon_main,R.drawable.icon_coupon_bg_gray);
            } else {
                viewHolderHelper.setBackgroundRes(R.id.item_coupon_main,R.color.common_red_light);
            }
        }
    }
}

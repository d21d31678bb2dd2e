/*
 * Lets the user pick one coupon from a paged server list, hands the choice back over the event
 * bus, and closes. Pull-to-refresh resets pageNo to 1 and load-more advances it; both then call
 * getCouponPageMsg. Its reply either replaces the list (page 1) or appends to it, then enables
 * load-more only while pages remain. The empty-state layout is shown at start and is toggled after
 * each successful reply according to the adapter's item count.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CouponItem;
import com.dorrirel.warehouse9.seller.bean.CouponPageMsg;

import de.greenrobot.event.EventBus;

/**
 * 优惠券列表选择页
 */
public class CouponListActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener {

    @InjectView(R.id.common_list)
    PullableListView commonList;
    @InjectView(R.id.common_pulltorefresh)
    PullToRefreshView commonPulltorefresh;
    @InjectView(R.id.data_no_icon)
    ImageView dataNoIcon;
    @InjectView(R.id.data_no_text)
    TextView dataNoText;
    @InjectView(R.id.data_no_layout)
    LinearLayout dataNoLayout;

    private CouponAdapter couponAdapter;

    /**
     * Page numbers are 1-based. The value is the page being requested, and each reply overwrites
     * it with the page the server returned; a failed load-more sets it back.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_refresh);
        ButterKnife.inject(this);
        setTitle(R.string.coupon_select);
        initView();
    }

    private void initView() {
        dataNoIcon.setImageResource(R.drawable.icon_no_coupon);
        dataNoText.setText(R.string.coupon_no);
        dataNoText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_dark));
        // The empty-state view starts visible; the first successful reply hides it only if at
        // least one coupon came back.
        dataNoLayout.setVisibility(View.VISIBLE);
        couponAdapter = new CouponAdapter(mActivity);
        commonList.setAdapter(couponAdapter);
        commonPulltorefresh.setOnRefreshListener(this);
        getCouponPageMsg();
    }

    private void getCouponPageMsg() {
        hasProgress(View.VISIBLE);
        // The second argument is 0 on every call; only pageNo changes between requests.
        APIManager.getCouponPageMsg(mActivity, 0, pageNo, new OKHttpCallBack<CouponPageMsg>() {
            @Override
            public void onSuccess(CouponPageMsg couponPageMsg, String userAttrId) {
                hasProgress(View.GONE);
                // On a null reply only the progress indicator is hidden; pageNo, the rows and the
                // pull state are left as they were.
                if (couponPageMsg != null) {
                    pageNo = couponPageMsg.pageNo;
                    // Page 1 means a refresh or the first load: it finishes the refresh gesture
                    // and drops old rows before adding the new ones. Any other page finishes
                    // load-more and keeps the existing rows.
                    if (pageNo == 1) {
                        commonPulltorefresh.refreshFinish(true);
                        couponAdapter.clearDatas();
                    } else {
                        commonPulltorefresh.loadmoreFinish(true);
                    }
                    couponAdapter.addDatas(couponPageMsg.couponItems);
                    couponAdapter.notifyDataSetChanged();
                    // Example: pageNo 2 of totalPageNo 3 keeps load-more on, while pageNo 3 of 3
                    // turns it off.
                    commonPulltorefresh.setPullLoadEnable(couponPageMsg.pageNo < couponPageMsg.totalPageNo);
                    if (couponAdapter.getCount() == 0)
                        dataNoLayout.setVisibility(View.VISIBLE);
                    else
                        dataNoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
                // Finishes whichever gesture started the request, judged by pageNo. A failed
                // load-more takes its page back, so the next one asks for it again.
                if (pageNo == 1)
                    commonPulltorefresh.refreshFinish(false);
                else {
                    commonPulltorefresh.loadmoreFinish(false);
                    pageNo -= 1;
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // Resetting to page 1 makes the reply clear the adapter before it adds rows.
        pageNo = 1;
        getCouponPageMsg();
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // Requests the following page; the reply sets pageNo to what the server returned, and a
        // failure sets it back.
        pageNo += 1;
        getCouponPageMsg();
    }

    /**
     * Adapter over CouponItem rows that binds each coupon's name, amounts and counts into
     * item_coupon, and treats a tap on a row's layout as choosing that coupon.
     */
    private class CouponAdapter extends AdapterViewAdapter<CouponItem> implements OnItemChildClickListener {

        CouponAdapter(Context context) {
            super(context, R.layout.item_coupon);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, CouponItem couponItem) {
            viewHolderHelper.setText(R.id.item_coupon_name, couponItem.couponName);
            // Amounts are cast to int before formatting, so fractions are dropped: a couponAmount
            // of 9.9 shows as 9.
            viewHolderHelper.setText(R.id.item_coupon_amount, String.format(getString(R.string.yuan_), String.valueOf((int) couponItem.couponAmount)));
            viewHolderHelper.setText(R.id.item_coupon_use_amount, String.format(getString(R.string.coupon_use_amount), String.valueOf((int) couponItem.useAmount)));
            viewHolderHelper.setText(R.id.item_coupon_total, String.format(getString(R.string.coupon_total), String.valueOf(couponItem.sendNum)));
            viewHolderHelper.setText(R.id.item_coupon_taken, String.format(getString(R.string.coupon_took), String.valueOf(couponItem.sendedNum)));
            // Registers the adapter itself as the child-click listener and makes
            // item_coupon_layout clickable, which routes taps to onItemChildClick with the row
            // position.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.item_coupon_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            // Posts the tapped CouponItem on the default event bus with the tag "coupon" for any
            // subscriber to read, then closes this screen.
            EventBus.getDefault().post(new EventBusInfo("coupon", mDatas.get(position)));
            Back();
        }
    }
}

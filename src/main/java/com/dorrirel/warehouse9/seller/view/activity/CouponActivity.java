/*
 * Coupon screen that hosts a tab pager and hands its logic to a CouponPresenter, implementing
 * CouponView so the presenter can reach the tab view, the context, the progress indicator and
 * closing. The selected tab index lives in presenter.tabPosition. It is restored from saved state,
 * or from intent extra p0 (default 0), before presenter.initView runs, and it is saved again in
 * onSaveInstanceState. Event-bus events delivered on the main thread go straight to the presenter.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.CouponPresenter;
import com.dorrirel.warehouse9.seller.view.CouponView;

/**
 * 优惠券
 */
public class CouponActivity extends AbsActionbarActivity implements CouponView{

    @InjectView(R.id.navigator_tab_view)
    TabPagerView navigatorTabView;
    private CouponPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tabpager);
        ButterKnife.inject(this);
        setTitle(R.string.coupon);
        addMenuTextItme(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(NewCouponActivity.class);
            }
        });
        // The presenter must exist before tabPosition is assigned, and before onSaveInstanceState
        // and hasSwipeFinish read it.
        presenter = new CouponPresenter(this);
        if (savedInstanceState != null)
            presenter.tabPosition = savedInstanceState.getInt("p0", 0);
        else
            presenter.tabPosition = getIntent().getIntExtra("p0", 0);
        presenter.initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", presenter.tabPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasSwipeFinish() {
        // Swipe-to-finish is allowed only while the first tab is selected: index 0 enables it, and
        // any other index disables it.
        return presenter.tabPosition == 0;
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        presenter.handleEventbus(eventBusInfo);
    }

    @Override
    public TabPagerView getNavigatorTabView() {
        return navigatorTabView;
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
}

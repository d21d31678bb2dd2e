/*
 * Hosts a tab pager screen whose content and behavior are driven by an ActionPresenter. The
 * activity binds the view and fills the presenter's show type and tab position from saved state or
 * the intent. It then lets the presenter build the screen through the ActionView callbacks
 * implemented here. The show type decides which screen the add menu item opens, and event-bus
 * messages are passed straight to the presenter. Both presenter fields are written to the saved
 * state so they survive recreation.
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
import com.dorrirel.warehouse9.seller.presenter.ActionPresenter;
import com.dorrirel.warehouse9.seller.view.ActionView;

public class ActionActivity extends AbsActionbarActivity implements ActionView {

    @InjectView(R.id.navigator_tab_view)
    TabPagerView navigatorTabView;
    private ActionPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tabpager);
        // Injection must run before anything reads navigatorTabView through getNavigatorTabView,
        // or that getter returns null.
        ButterKnife.inject(this);
        presenter = new ActionPresenter(this);

        // Saved state takes priority over the intent, so a recreated screen keeps the type and tab
        // it had; a missing key gives 0.
        if (savedInstanceState != null) {
            presenter.showType = savedInstanceState.getInt("p0", 0);
            presenter.tabPosition = savedInstanceState.getInt("p1", 0);
        } else {
            presenter.showType = getIntent().getIntExtra("p0", 0);
            presenter.tabPosition = getIntent().getIntExtra("p1", 0);
        }

        addMenuTextItme(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 open the two new-reduce screens, and 2 and 3 open
                // ChooseActionActivity passing 0 or 1. Any other type makes the button do nothing.
                if (presenter.showType == 0)
                    StartActivity(NewReduceActivity.class);
                else if(presenter.showType == 1)
                    StartActivity(NewUserReduceActivity.class);
                else if(presenter.showType == 2)
                    StartActivity(ChooseActionActivity.class,0);
                else if(presenter.showType == 3)
                    StartActivity(ChooseActionActivity.class,1);
            }
        });
        // Runs last so the presenter already holds the restored show type and tab position when it
        // builds the screen.
        presenter.initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", presenter.showType);
        outState.putInt("p1", presenter.tabPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        presenter.handleEventbus(eventBusInfo);
    }


    /**
     * Swipe-to-finish is offered only while the first tab is selected, so swiping on later tabs
     * stays with the pager.
     */
    @Override
    public boolean hasSwipeFinish() {
        return presenter.tabPosition==0;
    }

    @Override
    public TabPagerView getNavigatorTabView() {
        return navigatorTabView;
    }

    @Override
    public void setActivityTitle(int rid) {
        setTitle(rid);
    }

    /**
     * Returns the activity context held by the base class, which the presenter uses through the
     * ActionView interface.
     */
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

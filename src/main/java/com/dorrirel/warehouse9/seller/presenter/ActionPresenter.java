/*
 * Shows a seller's promotions of one kind in three tabs, each with its own pull-to-refresh list,
 * and pages them from the server. showType picks the kind (0 to 3) and has to be set before
 * initView, because initView creates only that kind's adapter list and initPagerView then fills
 * it, one entry per tab. The request for a kind sends the selected tab index plus one as the
 * activity state. Each reply is written into the per-tab views at the current tabPosition. Item
 * clicks open detail screens or a delete dialog, and a successful delete, a pull, a tab change or
 * a matching event reloads page 1.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActMsg;
import com.dorrirel.warehouse9.seller.bean.ActPageMsg;
import com.dorrirel.warehouse9.seller.bean.ActReduceItem;
import com.dorrirel.warehouse9.seller.bean.ActReducePageMsg;
import com.dorrirel.warehouse9.seller.bean.LimitActMsg;
import com.dorrirel.warehouse9.seller.bean.LimitActPageMsg;
import com.dorrirel.warehouse9.seller.view.ActionView;
import com.dorrirel.warehouse9.seller.view.activity.AbsActionbarActivity;
import com.dorrirel.warehouse9.seller.view.activity.ChooseActionActivity;
import com.dorrirel.warehouse9.seller.view.activity.JoinGoodsDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.JoinedActGoodsActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewReduceActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewUserReduceActivity;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 活动列表
 */

public class ActionPresenter extends BasePresenter implements PullToRefreshView.OnRefreshListener {

    /**
     * Kind of promotion to list: 0 for full reduction, 1 for new-user, 2 for holiday, 3 for
     * limited-time sale. Any other value creates no adapters and makes refreshPage send no
     * request.
     */
    public int showType;

    /**
     * Page being requested. Refresh resets it to 1 and load-more adds 1, then a successful
     * response replaces it with the pageNo the server returns, and a failed load-more takes the 1
     * back.
     */
    private int pageNo = 1;
    /**
     * The same object as the view handed to BasePresenter, kept under its own type so its title,
     * progress and tab widget can be reached.
     */
    private ActionView actionView;
    /**
     * Index of the selected tab, 0 to 2. Requests send it plus one as the state, and the adapters
     * treat tab 2 differently. A caller may set it before initView to choose the starting tab.
     */
    public int tabPosition;
    /**
     * Filled by initPagerView in tab order, so index i is the adapter of tab i. initView creates
     * it only when showType is 0.
     */
    private ArrayList<ReduceAdapter> reduceAdapters;
    /**
     * Shared by showType 1 and 2. initView creates it only for those kinds.
     */
    private ArrayList<NewReduceAdapter> newReduceAdapters;
    /**
     * Created only when showType is 3.
     */
    private ArrayList<LimitActAdapter> limitActAdapters;
    /**
     * One refresh view per tab, in tab order. The callbacks pick the current tab's entry from it.
     */
    private ArrayList<PullToRefreshView> actionPulltorefreshs;
    /**
     * The per-tab empty-state label, indexed like the refresh views.
     */
    private ArrayList<TextView> actionNodatas;

    /**
     * Instantiates a new action presenter.
     *
     * @param iView the action view
     */
    public ActionPresenter(ActionView iView) {
        super(iView);
        actionView = iView;
    }

    /**
     * Builds the three tabs, wires them to the tab widget, selects the starting tab and loads its
     * first page. Each call replaces the per-tab lists, so it is expected to run once per view.
     */
    public void initView() {
        if (showType == 0) {//满减
            actionView.setActivityTitle(R.string.enough_discount);
            reduceAdapters = new ArrayList<>();
        } else if (showType == 1) {//新用户
            actionView.setActivityTitle(R.string.new_user_discount);
            newReduceAdapters = new ArrayList<>();
        } else if (showType == 2) {//节日
            actionView.setActivityTitle(R.string.holiday_action);
            newReduceAdapters = new ArrayList<>();
        } else if (showType == 3) {
            actionView.setActivityTitle(R.string.limit_time_sale);
            limitActAdapters = new ArrayList<>();
        }
        // These two lists are created for every kind, because each tab needs a refresh view and an
        // empty label whatever the adapter type.
        actionPulltorefreshs = new ArrayList<>();
        actionNodatas = new ArrayList<>();

        List<View> pagerViews = new ArrayList<>();
        // The pages must be built in order 0, 1, 2. Each call appends to the per-tab lists, and
        // those lists are later read by tabPosition.
        for (int i = 0; i < 3; i++) {
            pagerViews.add(initPagerView(i));

        }
        // Titles are added in the same order as the pages: not started, underway, disabled.
        actionView.getNavigatorTabView().addTabTitles(actionView.getContext().getString(R.string
                .action_not_start), actionView.getContext().getString(R.string
                .action_underway), actionView.getContext().getString(R.string
                .action_disabled));
        actionView.getNavigatorTabView().addPagerViews(pagerViews);
        actionView.getNavigatorTabView().setBackgroundResource(R.color.background_white_normal);
        actionView.getNavigatorTabView().setViewPagerBackgroundRes(R.color
                .action_bar_content_color);
        actionView.getNavigatorTabView().setTabBackgroundRes(R.color
                .background_white_normal);
        actionView.getNavigatorTabView().setCursorAspectRatio(0.8f);
        // Only page selection matters. The other two callbacks are deliberately empty.
        actionView.getNavigatorTabView().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabPosition is updated before the reload, so the request state and the views the
                // reply is written into both belong to the new tab.
                tabPosition = position;
                refreshPage(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the tab widget and the pager to a tab chosen in advance. For example, with
        // tabPosition set to 1, the underway tab is highlighted and shown.
        if (tabPosition >= 0) {
            actionView.getNavigatorTabView().onPageSelected(tabPosition);
            actionView.getNavigatorTabView().getViewPager().setCurrentItem(tabPosition);
        }
        // Loads page 1 for the tab that is now current.
        refreshPage(true);
    }

    /**
     * Inflates one tab page, attaches a new adapter of the current kind, and records the page's
     * refresh view, adapter and empty label at the next index. Because context is cast to
     * Activity, the presenter needs an Activity context.
     */
    private View initPagerView(int position) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order, null);
        PullToRefreshView actionRefresh = (PullToRefreshView) view.findViewById(R.id
                .common_pulltorefresh);
        PullableListView actionList = (PullableListView) view.findViewById(R.id.common_list);
        TextView actionNodata = (TextView) view.findViewById(R
                .id.order_nodata);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first. Without that the icon would not show.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_no_coupon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionNodata.setCompoundDrawables(null, drawable, null, null);

        // Every tab shares this presenter as its listener. onRefresh and onLoadMore ignore which
        // view fired and act on tabPosition.
        actionRefresh.setOnRefreshListener(this);
        // The adapter type follows showType. Kinds 1 and 2 share one adapter class that changes
        // its rows by showType.
        if (showType == 0) {
            ReduceAdapter reduceAdapter = new ReduceAdapter(context);
            actionList.setAdapter(reduceAdapter);
            reduceAdapters.add(reduceAdapter);
        } else if (showType == 1 || showType == 2) {
            NewReduceAdapter newReduceAdapter = new NewReduceAdapter(context);
            actionList.setAdapter(newReduceAdapter);
            newReduceAdapters.add(newReduceAdapter);
        } else if (showType == 3) {
            LimitActAdapter limitActAdapter = new LimitActAdapter(context);
            actionList.setAdapter(limitActAdapter);
            limitActAdapters.add(limitActAdapter);
        }
        actionList.setDivider(null);
        // The empty-state text follows the tab: not started, underway or disabled.
        switch (position) {
            case 0:
                actionNodata.setText(R.string.action_not_start_no);
                break;
            case 1:
                actionNodata.setText(R.string.action_underway_no);
                break;
            case 2:
                actionNodata.setText(R.string.action_disabled_no);
                break;
            default:
                break;
        }
        // Appended last, so for the pages 0 to 2 built in order, the index of each entry equals
        // its tab position.
        actionNodatas.add(actionNodata);
        actionPulltorefreshs.add(actionRefresh);
        return view;
    }

    /**
     * Requests one page of full-reduction activities, ten per page, for the selected tab's state.
     * On success it replaces or extends that tab's list.
     */
    private void getReduceData() {
        actionView.showProgress();
        // Captured now so the callbacks can see whether the tab changed in the meantime. For
        // example, tab 1 sends state 2, and the reply is used only if tabPosition + 1 is still 2.
        final int actState = tabPosition + 1;
        APIManager.getActReducePageMsg(context, actState, pageNo, 10, new OKHttpCallBack<ActReducePageMsg>() {
            @Override
            public void onSuccess(ActReducePageMsg actReducePageMsg, String userAttrId) {
                actionView.hideProgress();
                // A reply for a tab no longer selected is dropped: the selected tab has asked for
                // its own page, and the old tab reloads when it is selected again.
                if (actState != tabPosition + 1) return;
                if (actReducePageMsg != null) {
                    // The server's page number replaces the requested one. The later branch and
                    // the next load-more both use it.
                    pageNo = actReducePageMsg.pageNo;
                    PullToRefreshView actionPulltorefresh = actionPulltorefreshs.get(tabPosition);
                    ReduceAdapter reduceAdapter = reduceAdapters.get(tabPosition);
                    // Page 1 is a fresh load, so old rows are cleared. Any later page is appended
                    // to the rows already shown.
                    if (pageNo == 1) {
                        actionPulltorefresh.refreshFinish(true);
                        reduceAdapter.clearDatas();
                    } else {
                        actionPulltorefresh.loadmoreFinish(true);
                    }
                    reduceAdapter.addDatas(actReducePageMsg.actReduceItems);
                    reduceAdapter.notifyDataSetChanged();
                    // Load-more stays on while pages remain. For example, pageNo 2 of totalPageNo
                    // 3 keeps it on, and pageNo 3 of 3 turns it off.
                    actionPulltorefresh.setPullLoadEnable(!(actReducePageMsg.pageNo >=
                            actReducePageMsg.totalPageNo));
                    TextView actionNoData = actionNodatas.get(tabPosition);
                    // Checked after the merge, so the label appears only when the tab holds no
                    // rows at all.
                    if (reduceAdapter.getCount() == 0) {
                        actionNoData.setVisibility(View.VISIBLE);
                    } else {
                        actionNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                actionView.hideProgress();
                ToastUtils.show(context, strMsg);
                super.onFailure(strMsg);
                // A failure for a tab no longer selected is dropped, like a success. Otherwise the
                // matching refresh or load-more indicator is finished as failed.
                if (actState != tabPosition + 1) return;
                if (pageNo == 1) {
                    actionPulltorefreshs.get(tabPosition).refreshFinish(false);
                } else {
                    actionPulltorefreshs.get(tabPosition).loadmoreFinish(false);
                    // The load-more step is undone. For example, a failed request for page 3 sets
                    // pageNo back to 2, so the next load-more asks for page 3 again.
                    pageNo = pageNo - 1;
                }
            }

        });
    }

    /**
     * Same flow as getReduceData for new-user activities. This call passes no page size and reads
     * actMsgs into the shared new-reduce adapter.
     */
    private void getNewReduceData() {
        actionView.showProgress();
        final int actState = tabPosition + 1;
        APIManager.getActNewUserPageMsg(context, actState, pageNo, new OKHttpCallBack<ActPageMsg>() {
            @Override
            public void onSuccess(ActPageMsg actPageMsg, String userAttrId) {
                actionView.hideProgress();
                // Stale replies are skipped here too. Otherwise they would be written into the
                // rows of the wrong tab.
                if (actState != tabPosition + 1) return;
                if (actPageMsg != null) {
                    pageNo = actPageMsg.pageNo;
                    PullToRefreshView actionPulltorefresh = actionPulltorefreshs.get(tabPosition);
                    NewReduceAdapter newReduceAdapter = newReduceAdapters.get(tabPosition);
                    if (pageNo == 1) {
                        actionPulltorefresh.refreshFinish(true);
                        newReduceAdapter.clearDatas();
                    } else {
                        actionPulltorefresh.loadmoreFinish(true);
                    }
                    newReduceAdapter.addDatas(actPageMsg.actMsgs);
                    newReduceAdapter.notifyDataSetChanged();
                    actionPulltorefresh.setPullLoadEnable(!(actPageMsg.pageNo >=
                            actPageMsg.totalPageNo));
                    TextView actionNoData = actionNodatas.get(tabPosition);
                    if (newReduceAdapter.getCount() == 0) {
                        actionNoData.setVisibility(View.VISIBLE);
                    } else {
                        actionNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                actionView.hideProgress();
                ToastUtils.show(context, strMsg);
                super.onFailure(strMsg);
                // The page rollback below runs only for load-more. A failed page-1 request leaves
                // pageNo at 1.
                if (actState != tabPosition + 1) return;
                if (pageNo == 1) {
                    actionPulltorefreshs.get(tabPosition).refreshFinish(false);
                } else {
                    actionPulltorefreshs.get(tabPosition).loadmoreFinish(false);
                    pageNo = pageNo - 1;
                }
            }

        });
    }

    /**
     * Same flow for holiday activities, ten per page, using the new-reduce adapters that initView
     * creates for showType 2.
     */
    private void getHolidayAction() {
        actionView.showProgress();
        final int actState = tabPosition + 1;
        APIManager.getHolidayActPageMsg(context, actState, pageNo, 10, new OKHttpCallBack<ActPageMsg>() {
            @Override
            public void onSuccess(ActPageMsg actPageMsg, String userAttrId) {
                actionView.hideProgress();
                if (actState != tabPosition + 1) return;
                if (actPageMsg != null) {
                    // Page handling is the same as in getReduceData: page 1 clears the list, later
                    // pages append.
                    pageNo = actPageMsg.pageNo;
                    PullToRefreshView actionPulltorefresh = actionPulltorefreshs.get(tabPosition);
                    NewReduceAdapter newReduceAdapter = newReduceAdapters.get(tabPosition);
                    if (pageNo == 1) {
                        actionPulltorefresh.refreshFinish(true);
                        newReduceAdapter.clearDatas();
                    } else {
                        actionPulltorefresh.loadmoreFinish(true);
                    }
                    newReduceAdapter.addDatas(actPageMsg.actMsgs);
                    newReduceAdapter.notifyDataSetChanged();
                    actionPulltorefresh.setPullLoadEnable(!(actPageMsg.pageNo >=
                            actPageMsg.totalPageNo));
                    TextView actionNoData = actionNodatas.get(tabPosition);
                    if (newReduceAdapter.getCount() == 0) {
                        actionNoData.setVisibility(View.VISIBLE);
                    } else {
                        actionNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                actionView.hideProgress();
                ToastUtils.show(context, strMsg);
                super.onFailure(strMsg);
                // Same stale-tab check and page rollback as the other loaders.
                if (actState != tabPosition + 1) return;
                if (pageNo == 1) {
                    actionPulltorefreshs.get(tabPosition).refreshFinish(false);
                } else {
                    actionPulltorefreshs.get(tabPosition).loadmoreFinish(false);
                    pageNo = pageNo - 1;
                }
            }

        });
    }

    /**
     * 限时特卖
     */

    private void getLimitAction() {
        // Same flow for limited-time sales, ten per page, with rows taken from limitActMsgs.
        actionView.showProgress();
        final int actState = tabPosition + 1;
        APIManager.getLimitActPageMsg(context, actState, pageNo, 10, new OKHttpCallBack<LimitActPageMsg>() {
            @Override
            public void onSuccess(LimitActPageMsg limitActPageMsg, String userAttrId) {
                actionView.hideProgress();
                // A reply meant for another tab is dropped before pageNo is touched.
                if (actState != tabPosition + 1) return;
                if (limitActPageMsg != null) {
                    pageNo = limitActPageMsg.pageNo;
                    PullToRefreshView actionPulltorefresh = actionPulltorefreshs.get(tabPosition);
                    LimitActAdapter limitActAdapter = limitActAdapters.get(tabPosition);
                    if (pageNo == 1) {
                        actionPulltorefresh.refreshFinish(true);
                        limitActAdapter.clearDatas();
                    } else {
                        actionPulltorefresh.loadmoreFinish(true);
                    }
                    limitActAdapter.addDatas(limitActPageMsg.limitActMsgs);
                    limitActAdapter.notifyDataSetChanged();
                    actionPulltorefresh.setPullLoadEnable(!(limitActPageMsg.pageNo >=
                            limitActPageMsg.totalPageNo));
                    TextView actionNoData = actionNodatas.get(tabPosition);
                    if (limitActAdapter.getCount() == 0) {
                        actionNoData.setVisibility(View.VISIBLE);
                    } else {
                        actionNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                actionView.hideProgress();
                ToastUtils.show(context, strMsg);
                super.onFailure(strMsg);
                if (actState != tabPosition + 1) return;
                if (pageNo == 1) {
                    actionPulltorefreshs.get(tabPosition).refreshFinish(false);
                } else {
                    actionPulltorefreshs.get(tabPosition).loadmoreFinish(false);
                    // Steps back the page that failed to load, so pageNo again matches the rows
                    // shown.
                    pageNo = pageNo - 1;
                }
            }

        });
    }

    /**
     * The single entry point for loading. isRefresh true restarts at page 1, false asks for the
     * page after the current one, and showType then decides which loader runs.
     */
    private void refreshPage(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            // Increments before the request. The loader's failure path decrements it if the load
            // fails.
            pageNo = pageNo + 1;
        }
        // The same showType values as in initView. Another value sends nothing, though pageNo has
        // already changed.
        if (showType == 0) {//满减
            getReduceData();
        } else if (showType == 1) {//新用户
            getNewReduceData();
        } else if (showType == 2) {//节日
            getHolidayAction();
        } else if (showType == 3) {
            getLimitAction();
        }
    }


    /**
     * Asks for confirmation, then removes an activity by actId. On success page 1 of the current
     * tab reloads; when the server refuses, its message is shown. The new-reduce adapter calls it
     * for every kind except holiday.
     */
    private void deleteAct(final long actId) {
        new SWDialog.Builder(context, SWDialog.MESSAGE).setTitle(context.getString(R.string
                .delete_tip)).setMessageText(context.getString(R.string.delete_tip_detail))
                .setButtomVisibility(true, true).setOnClickListener(new SWDialog.OnClickListener
                () {
            @Override
            public void onClick(SWDialog.Builder builder, View view, int clickButton, Object o) {
                // Only the right button sends the removal. Other clicks reach default and do
                // nothing here.
                switch (view.getId()) {
                    case R.id.dialog_button_right://确定
                        actionView.showProgress();
                        APIManager.removeActMsg(context, actId, new OKHttpCallBack<Abs>() {
                            @Override
                            public void onSuccess(Abs abs, String userAttrId) {
                                actionView.hideProgress();
                                // The request can reach onSuccess while the server still refuses
                                // the removal, so the flag decides between reloading and showing
                                // the message.
                                if (abs.isSuccess()) {
                                    refreshPage(true);
                                } else {
                                    ToastUtils.show(context, abs.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                // On a network or server failure, the message is shown and the
                                // list is left as it was.
                                ToastUtils.show(context, strMsg);
                                actionView.hideProgress();
                                super.onFailure(strMsg);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        }).show();
    }

    /**
     * Same confirm-then-remove flow, using the holiday removal call. The new-reduce adapter uses
     * it when showType is 2.
     */
    private void deleteHolidayAction(final long actId) {
        new SWDialog.Builder(context, SWDialog.MESSAGE).setTitle(context.getString(R.string
                .delete_tip)).setMessageText(context.getString(R.string.delete_tip_detail))
                .setButtomVisibility(true, true).setOnClickListener(new SWDialog.OnClickListener
                () {
            @Override
            public void onClick(SWDialog.Builder builder, View view, int clickButton, Object o) {
                switch (view.getId()) {
                    case R.id.dialog_button_right://确定
                        actionView.showProgress();
                        APIManager.removeHolidayAct(context, actId, new OKHttpCallBack<Abs>() {
                            @Override
                            public void onSuccess(Abs abs, String userAttrId) {
                                actionView.hideProgress();
                                // Reloads only after a confirmed removal, so the deleted row
                                // leaves the list.
                                if (abs.isSuccess()) {
                                    refreshPage(true);
                                } else {
                                    ToastUtils.show(context, abs.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                ToastUtils.show(context, strMsg);
                                actionView.hideProgress();
                                super.onFailure(strMsg);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        }).show();
    }

    /**
     * Same confirm-then-remove flow for a limited-time sale, which the server identifies by both
     * actId and promId.
     */
    private void deleteLimitAction(final long actId, final long promId) {
        new SWDialog.Builder(context, SWDialog.MESSAGE).setTitle(context.getString(R.string
                .delete_tip)).setMessageText(context.getString(R.string.delete_tip_detail))
                .setButtomVisibility(true, true).setOnClickListener(new SWDialog.OnClickListener
                () {
            @Override
            public void onClick(SWDialog.Builder builder, View view, int clickButton, Object o) {
                switch (view.getId()) {
                    case R.id.dialog_button_right://确定
                        actionView.showProgress();
                        APIManager.removeLimitAct(context, actId, promId, new OKHttpCallBack<Abs>() {
                            @Override
                            public void onSuccess(Abs abs, String userAttrId) {
                                actionView.hideProgress();
                                // A successful removal reloads page 1 of the current tab.
                                if (abs.isSuccess()) {
                                    refreshPage(true);
                                } else {
                                    ToastUtils.show(context, abs.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                ToastUtils.show(context, strMsg);
                                actionView.hideProgress();
                                super.onFailure(strMsg);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        }).show();
    }

    /**
     * Row adapter for new-user and holiday activities. Its rows and click targets depend on
     * showType, and it reads tabPosition when opening a new-user activity.
     */
    private class NewReduceAdapter extends AdapterViewAdapter<ActMsg> implements
            OnItemChildClickListener {

        NewReduceAdapter(Context context) {
            super(context, R.layout.item_new_reduce);
        }

        @Override
        protected void setItemData(ViewHolderHelper holderHelper, int position, ActMsg data) {

            // Holiday rows show the product photo and hide add-goods. New-user rows do the
            // opposite.
            if (showType == 2) {//节日
                ImageView imageView = holderHelper.getView(R.id.item_new_reduce_goods_photo);
                GlideUtils.getRoundImageToUrl(context, data.imagePath, imageView, R
                        .drawable.icon_def_product);
                holderHelper.setVisibility(R.id.item_new_reduce_add_goods, View.GONE);

            } else if (showType == 1) {
                holderHelper.setVisibility(R.id.item_new_reduce_goods_photo, View.GONE);
                holderHelper.setVisibility(R.id.item_new_reduce_add_goods, View.VISIBLE);

            }
            holderHelper.setText(R.id.item_new_reduce_name, data.actName);
            String goodsNumber = String.valueOf(data.joinGoodsNum);
            // The time-range line is hidden here. Only the limited-time adapter fills it in.
            holderHelper.setVisibility(R.id.item_new_reduce_time_range, View.GONE);
            holderHelper.setText(R.id.item_new_reduce_goods_number, String.format(context.getString(R.string.join_goods), goodsNumber));
            holderHelper.setText(R.id.item_new_reduce_start_time, String.format(context.getString(R.string.start_time), data.beginTimeStr));
            holderHelper.setText(R.id.item_new_reduce_end_time, String.format(context.getString(R.string.end_time), data.endTimeStr));
            // Registers the whole row, the delete control and the add-goods control, so each click
            // reaches onItemChildClick with the row position.
            holderHelper.setOnItemChildClickListener(this);
            holderHelper.setItemChildClickListener(R.id.item_new_reduce_layout);
            holderHelper.setItemChildClickListener(R.id.item_new_reduce_delete);
            holderHelper.setItemChildClickListener(R.id.item_new_reduce_add_goods);

        }

        @Override
        public void onItemChildClick(View v, int position) {
            switch (v.getId()) {
                case R.id.item_new_reduce_layout:
                    // A holiday row opens its joined goods with mode 0. A new-user row opens its
                    // detail screen.
                    if (showType == 2) {
                        ((AbsActionbarActivity) context).StartActivity(JoinedActGoodsActivity
                                .class, 0, mDatas.get(position).actId, mDatas.get(position)
                                .actName);
                    } else if (showType == 1) {
                        // The extra flag is true only on tab 2, the disabled tab.
                        if (tabPosition == 2) {
                            ((AbsActionbarActivity) context).StartActivity(NewUserReduceActivity
                                    .class, mDatas.get(position).actId, true);
                        } else {
                            ((AbsActionbarActivity) context).StartActivity(NewUserReduceActivity
                                    .class, mDatas.get(position).actId, false);
                        }
                    }
                    break;
                case R.id.item_new_reduce_delete:
                    // Holiday activities use their own removal call. Any other kind goes through
                    // deleteAct.
                    if (showType == 2) {
                        deleteHolidayAction(mDatas.get(position).actId);
                    } else {
                        deleteAct(mDatas.get(position).actId);
                    }
                    break;
                // Opens the joined-goods screen with mode 0 and also passes the current tab.
                case R.id.item_new_reduce_add_goods:
                    ((AbsActionbarActivity) context).StartActivity(JoinedActGoodsActivity.class, 0, mDatas.get(position).actId, mDatas.get(position).actName, 0, tabPosition);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Row adapter for full-reduction activities. Name and times come from the nested actMsg, and
     * the rule fields come from the item itself.
     */
    private class ReduceAdapter extends AdapterViewAdapter<ActReduceItem> implements OnItemChildClickListener {

        ReduceAdapter(Context context) {
            super(context, R.layout.item_act_reduce);
        }

        @Override
        protected void setItemData(ViewHolderHelper holderHelper, int position, ActReduceItem data) {
            holderHelper.setText(R.id.act_reduce_name, data.actMsg.actName);
            holderHelper.setText(R.id.act_reduce_limit, String.format(context.getString(R.string.discount_limit), data.reduceCond));
            holderHelper.setText(R.id.act_reduce_rule, data.reduceVal);
            holderHelper.setText(R.id.act_reduce_active_time, String.format(context.getString(R.string.start_time), data.actMsg.beginTimeStr));
            holderHelper.setText(R.id.act_reduce_expire_time, String.format(context.getString(R.string.end_time), data.actMsg.endTimeStr));
            // Rows on tab 2, the disabled tab, get the gray icon. The other tabs get the normal
            // one.
            if (tabPosition == 2) {
                holderHelper.setImageResource(R.id.act_reduce_icon, R.drawable.icon_offers_gray);
            } else {
                holderHelper.setImageResource(R.id.act_reduce_icon, R.drawable.icon_offers);
            }

            holderHelper.setOnItemChildClickListener(this);
            // Only the row layout is registered, so every click that arrives here is a row tap.
            holderHelper.setItemChildClickListener(R.id.item_act_reduce_layout);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            // Opens the activity's edit screen, passing true only on tab 2.
            if (tabPosition == 2) {
                ((AbsActionbarActivity) context).StartActivity(NewReduceActivity.class, mDatas.get(position).actMsg.actId, true);
            } else {
                ((AbsActionbarActivity) context).StartActivity(NewReduceActivity.class, mDatas.get(position).actMsg.actId, false);
            }
        }
    }

    /**
     * Row adapter for limited-time sales. It reuses the new-reduce row layout, hides the photo and
     * add-goods, and fills the time-range line with promName.
     */
    private class LimitActAdapter extends AdapterViewAdapter<LimitActMsg> implements OnItemChildClickListener {

        LimitActAdapter(Context context) {
            super(context, R.layout.item_new_reduce);
        }

        @Override
        protected void setItemData(ViewHolderHelper holderHelper, int position, LimitActMsg data) {
            // Both views are hidden on every bind, because rows recycled from the same layout
            // could otherwise keep them.
            holderHelper.setVisibility(R.id.item_new_reduce_goods_photo, View.GONE);
            holderHelper.setVisibility(R.id.item_new_reduce_add_goods, View.GONE);
            holderHelper.setText(R.id.item_new_reduce_time_range, String.format(context.getString(R.string.action_range), data.promName));
            holderHelper.setText(R.id.item_new_reduce_name, data.actName);
            String goodsNumber = String.valueOf(data.joinGoodsNum);
            holderHelper.setText(R.id.item_new_reduce_goods_number, String.format(context.getString(R.string.join_goods), goodsNumber));
            holderHelper.setText(R.id.item_new_reduce_start_time, String.format(context.getString(R.string.start_time), data.beginTimeStr));
            holderHelper.setText(R.id.item_new_reduce_end_time, String.format(context.getString(R.string.end_time), data.endTimeStr));
            holderHelper.setOnItemChildClickListener(this);
            holderHelper.setItemChildClickListener(R.id.item_new_reduce_layout);
            holderHelper.setItemChildClickListener(R.id.item_new_reduce_delete);

        }

        @Override
        public void onItemChildClick(View v, int position) {
            switch (v.getId()) {
                case R.id.item_new_reduce_layout:
                    // Opens the joined goods with mode 3 on the disabled tab and mode 1 otherwise,
                    // passing actId, actName and promId.
                    if (tabPosition == 2) {
                        ((AbsActionbarActivity) context).StartActivity(JoinedActGoodsActivity
                                .class, 3, mDatas.get(position).actId, mDatas.get(position)
                                .actName, mDatas.get(position).promId);
                    } else {
                        ((AbsActionbarActivity) context).StartActivity(JoinedActGoodsActivity
                                .class, 1, mDatas.get(position).actId, mDatas.get(position)
                                .actName, mDatas.get(position).promId);
                    }
                    break;
                case R.id.item_new_reduce_delete:
                    // The removal needs both ids, matching deleteLimitAction.
                    deleteLimitAction(mDatas.get(position).actId, mDatas.get(position).promId);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Reloads page 1 when the event title is the class name of any of the five screens that change
     * activities or their goods. Other titles are ignored.
     */
    public void handleEventbus(EventBusInfo eventBusInfo) {
        if (eventBusInfo.getTitle().equals(NewReduceActivity.class.getName())) {
            refreshPage(true);
        } else if (eventBusInfo.getTitle().equals(NewUserReduceActivity.class.getName())) {
            refreshPage(true);
        } else if (eventBusInfo.getTitle().equals(JoinGoodsDetailActivity.class.getName())) {
            refreshPage(true);
        } else if (eventBusInfo.getTitle().equals(ChooseActionActivity.class.getName())) {
            refreshPage(true);
        } else if (eventBusInfo.getTitle().equals(JoinedActGoodsActivity.class.getName())) {
            refreshPage(true);
        }
    }


    /**
     * A pull-down on any tab reloads page 1 of the current tab.
     */
    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        refreshPage(true);
    }

    /**
     * A pull-up on any tab asks for the page after pageNo, for the current tab.
     */
    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        refreshPage(false);
    }
}

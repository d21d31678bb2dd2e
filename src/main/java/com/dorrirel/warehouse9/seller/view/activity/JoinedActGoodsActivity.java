/*
 * Shows a paged list of a seller's goods for one activity or limited-price promotion, and in the
 * editable cases lets the user add goods, check rows and delete them after a confirm dialog.
 * selectType, restored with the other launch values from saved state or the intent, picks the
 * adapter and the loader: 0 and 2 use activity goods, 1 and 3 use limit goods. Only 0 or 1 with
 * actionState other than 2 get the edit menu and buttons. Pull-to-refresh, load-more, a successful
 * delete and an event from JoinGoodsDetailActivity all set pageNo and then call a loader. Both
 * adapters read the activity's isEdit flag each time they bind a row, so any change to it is
 * followed by notifyDataSetChanged to redraw the checkboxes.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.ActGoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsPageMsg;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已参与活动商品
 */
public class JoinedActGoodsActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener {
    /**
     * Selects the data source and the editing UI. 0 and 1 are the editable activity-goods and
     * limit-goods cases; 2 and 3 load the same lists without the edit menu, the button bar or
     * navigation to the detail screen.
     */
    private int selectType;
    /**
     * Activity id sent with both list requests and passed to the detail screen when selectType is
     * 0.
     */
    private long actId;
    private String actName;
    /**
     * Promotion id used only by the limit-goods request and by detail navigation when selectType
     * is 1.
     */
    private long promId;
    /**
     * A value of 2 suppresses the edit menu and the add button, even when selectType is 0 or 1.
     */
    private int actionState;
    @InjectView(R.id.common_list)
    PullableListView commonList;
    @InjectView(R.id.common_pulltorefresh)
    PullToRefreshView commonPulltorefresh;
    @InjectView(R.id.order_nodata)
    TextView goodsNodata;
    @InjectView(R.id.search_edit)
    DrawableEditText searchEdit;
    /**
     * One-based page index. onLoadMore raises it before the request, every successful response
     * overwrites it with the server's pageNo, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    private ActGoodsAdapter actGoodsAdapter;
    private LimitGoodsAdapter limitGoodsAdapter;
    @InjectView(R.id.add_goods)
    TextView addGoods;
    @InjectView(R.id.operate_layout)
    RelativeLayout operateLayout;
    @InjectView(R.id.add_goods_check)
    TextView addGoodsCheck;
    @InjectView(R.id.delete_goods_check)
    TextView deleteGoodsCheck;
    @InjectView(R.id.button_layout)
    RelativeLayout buttonLayout;
    @InjectView(R.id.choose_all)
    CheckBox chooseAll;
    /**
     * Flipped by the edit menu. It decides whether rows show their checkbox image and which
     * buttons are visible.
     */
    private boolean isEdit = false;
    private boolean isDelete = false;
    /**
     * Ids of the checked rows, rebuilt from the adapter each time delete is pressed and read by
     * the confirm dialog's request. It holds agId for activity goods and limitId for limit goods.
     */
    private List<Long> selectedGoodsIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_goods);
        ButterKnife.inject(this);
        // Saved state takes precedence over the intent, so a recreated activity keeps its launch
        // values. Both sources use the keys p0 to p4, the same keys onSaveInstanceState writes.
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getInt("p0", 0);
            actId = savedInstanceState.getLong("p1", 0);
            actName = savedInstanceState.getString("p2");
            promId = savedInstanceState.getLong("p3", 0);
            actionState = savedInstanceState.getInt("p4");
        } else {
            selectType = getIntent().getIntExtra("p0", 0);
            actId = getIntent().getLongExtra("p1", 0);
            actName = getIntent().getStringExtra("p2");
            promId = getIntent().getLongExtra("p3", 0);
            actionState = getIntent().getIntExtra("p4", 0);
        }
        setTitle(R.string.joined_goods);
        // The edit toggle is offered only where deletion exists. The matching adapter is non-null
        // when the menu is tapped, because initView, called below, creates it for selectType 0 and
        // 1.
        if ((selectType == 0 || selectType == 1) && actionState != 2) {
            addMenuTextItme(R.string.edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdit = !isEdit;
                    isDelete = !isDelete;
                    //清空所有的选中
                    if (selectType == 0) {
                        // The getCount check skips an empty list. Clearing on every toggle means a
                        // selection never carries over when edit mode is entered or left.
                        if (actGoodsAdapter.getCount() != 0){
                            List<ActGoodsMsg> list = actGoodsAdapter.getmDatas();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).isChecked = false;
                            }
                            actGoodsAdapter.notifyDataSetChanged();
                        }
                    } else if (selectType == 1) {
                        if (limitGoodsAdapter.getCount() != 0){
                            List<LimitGoodsMsg> list = limitGoodsAdapter.getmDatas();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).isChecked = false;
                            }
                            limitGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                    //切换编辑状态下的按钮显示
                    if (isEdit) {
                        // In edit mode the add button and the add check give way to the delete
                        // control, and the menu text becomes complete. Select-all is unchecked to
                        // match the rows that were just cleared.
                        addGoods.setVisibility(View.GONE);
                        operateLayout.setVisibility(View.VISIBLE);
                        addGoodsCheck.setVisibility(View.GONE);
                        deleteGoodsCheck.setVisibility(View.VISIBLE);
                        setMenuTextItme(R.string.complete);
                        chooseAll.setChecked(false);//初始化
                    } else {
                        addGoods.setVisibility(View.VISIBLE);
                        operateLayout.setVisibility(View.GONE);
                        addGoodsCheck.setVisibility(View.VISIBLE);
                        deleteGoodsCheck.setVisibility(View.GONE);
                        setMenuTextItme(R.string.edit);
                    }
                }
            });


        }
        // Must run after the launch values are restored, because it branches on selectType and
        // actionState.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes back the p0 to p4 keys that onCreate reads. The loaded rows and pageNo are not
        // saved, so a recreated screen fetches page 1 again.
        outState.putInt("p0", selectType);
        outState.putLong("p1", actId);
        outState.putString("p2", actName);
        outState.putLong("p3", promId);
        outState.putInt("p4", actionState);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // setBounds is required because setCompoundDrawables, unlike the variant that uses
        // intrinsic bounds, draws nothing for a drawable without bounds.
        Drawable drawable = ContextCompat.getDrawable(mActivity,R.drawable.icon_no_goods);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        goodsNodata.setCompoundDrawables(null, drawable, null, null);
        goodsNodata.setText(R.string.goods_no);
        commonPulltorefresh.setOnRefreshListener(this);
        commonList.setDivider(null);
        commonList.setDividerHeight(0);
        searchEdit.setVisibility(View.GONE);
        // Editable cases show the add button and keep the operate layout hidden until edit mode.
        // All other cases hide the whole button bar.
        if ((selectType == 0 || selectType == 1) && actionState != 2) {
            operateLayout.setVisibility(View.GONE);
            addGoods.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        // Only one adapter is created and the other stays null, so code that touches an adapter
        // must first check selectType.
        if (selectType == 0 || selectType == 2) {
            actGoodsAdapter = new ActGoodsAdapter(mActivity);
            commonList.setAdapter(actGoodsAdapter);
            getActGoodsPageMsg();
        } else if (selectType == 1 || selectType == 3) {
            limitGoodsAdapter = new LimitGoodsAdapter(mActivity);
            commonList.setAdapter(limitGoodsAdapter);
            getLimitGoodsPageMsg();
        }
        // Applies the checkbox's new state to every loaded row. Rows on pages not yet fetched are
        // not affected.
        chooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseAll.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
            }
        });
    }

    /**
     * Requests page pageNo of limit goods for actId and promId, ten per page. The pageNo in the
     * response decides how the page is merged: page 1 ends the refresh animation and replaces the
     * adapter's rows, and later pages are appended and end load-more. Load-more stays enabled
     * while pageNo is below totalPageNo; for example, page 2 of 3 allows another pull, and page 3
     * of 3 turns it off.
     */
    private void getLimitGoodsPageMsg() {
        hasProgress(View.VISIBLE);
        APIManager.getLimitGoodsPageMsg(mActivity, actId, promId, pageNo, 10, new OKHttpCallBack<LimitGoodsPageMsg>() {
            @Override
            public void onSuccess(LimitGoodsPageMsg limitGoodsPageMsg, String userAttrId) {
                hasProgress(View.GONE);
                if (limitGoodsPageMsg != null) {
                    // The no-data text follows the item count of this page alone, not the number
                    // of rows the adapter holds.
                    boolean hasGoods = limitGoodsPageMsg.limitGoodsMsgs.size() != 0;
                    if (hasGoods) {
                        goodsNodata.setVisibility(View.GONE);
                    } else {
                        goodsNodata.setVisibility(View.VISIBLE);
                    }
                    pageNo = limitGoodsPageMsg.pageNo;
                    if (pageNo == 1) {
                        commonPulltorefresh.refreshFinish(true);
                        limitGoodsAdapter.clearDatas();
                    } else {
                        commonPulltorefresh.loadmoreFinish(true);
                    }
                    limitGoodsAdapter.addDatas(limitGoodsPageMsg.limitGoodsMsgs);
                    limitGoodsAdapter.notifyDataSetChanged();
                    commonPulltorefresh.setPullLoadEnable(pageNo < limitGoodsPageMsg.totalPageNo);
                } else {
                    goodsNodata.setVisibility(View.VISIBLE);
                }
                // Select-all is unchecked after every successful response, so it never appears to
                // cover rows that were just added.
                chooseAll.setChecked(false);
            }
            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
                // Uses the current pageNo to tell whether the failed request was a refresh or a
                // load-more. A failed load-more takes its page back, so the next one asks for it
                // again.
                if (pageNo == 1) {
                    // Refresh failures only stop the animation, because the adapter still holds
                    // the previous rows.
                    commonPulltorefresh.refreshFinish(false);
                } else {
                    commonPulltorefresh.loadmoreFinish(false);
                    pageNo--;
                }
            }
        });
    }

    /**
     * Shared handler for the three bound buttons, gated first by isCanClick from the base class.
     * add_goods opens JoinGoodsDetailActivity with type 0 and actId, or type 1 and promId.
     * delete_goods_check starts the delete flow for the current type. add_goods_check reaches the
     * default branch and does nothing here.
     */
    @OnClick({R.id.add_goods, R.id.add_goods_check, R.id.delete_goods_check})
    public void onClick(View view) {
        if (isCanClick(view)) {
            switch (view.getId()) {
                case R.id.add_goods:
                    if (selectType == 0) {
                        StartActivity(JoinGoodsDetailActivity.class, 0, actId, actName);
                    } else if (selectType == 1) {
                        StartActivity(JoinGoodsDetailActivity.class, 1, promId, actName);
                    }
                    break;
                case R.id.delete_goods_check:
                    if (selectType == 0) {
                        deleteActGoods();
                    } else if (selectType == 1) {
                        deleteLimitGoods();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Handles only selectType 0 and 1, the cases where edit mode exists; for 2 or 3 it changes
     * nothing.
     */
    private void selectAll(boolean isChecked) {
        if (selectType == 0) {
            for (int i = 0; i < actGoodsAdapter.getmDatas().size(); i++) {
                actGoodsAdapter.getmDatas().get(i).isChecked = isChecked;
            }
            actGoodsAdapter.notifyDataSetChanged();
        } else if (selectType == 1) {
            for (int i = 0; i < limitGoodsAdapter.getmDatas().size(); i++) {
                limitGoodsAdapter.getmDatas().get(i).isChecked = isChecked;
            }
            limitGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the limitId of every checked row, then checks in order. An empty list shows
     * goods_delete_no, no checked row shows goods_select_input, and otherwise a confirm dialog
     * opens. Only the right dialog button sends removeListLimitGoods with selectedGoodsIds; any
     * other button just closes the dialog without a request.
     */
    private void deleteLimitGoods() {
        if (limitGoodsAdapter.getmDatas() != null) {
            selectedGoodsIds.clear();
            for (int i = 0; i < limitGoodsAdapter.getmDatas().size(); i++) {
                if (limitGoodsAdapter.getmDatas().get(i).isChecked) {
                    selectedGoodsIds.add(limitGoodsAdapter.getmDatas().get(i).limitId);
                }
            }
            if (limitGoodsAdapter.getmDatas().size() == 0) {
                ToastUtils.show(mActivity, R.string.goods_delete_no);
            } else if (selectedGoodsIds.size() == 0) {
                ToastUtils.show(mActivity, R.string.goods_select_input);
            } else {
                new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                        .setTitle(getString(R.string.delete_tip))
                        .setMessageText(getString(R.string.delete_tip_detail))
                        .setButtomVisibility(true, true)
                        .setOnClickListener(new SWDialog.OnClickListener() {
                            @Override
                            public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                                switch (view.getId()) {
                                    case R.id.dialog_button_right:
                                        //执行删除请求
                                        hasProgress(View.VISIBLE);
                                        APIManager.removeListLimitGoods(mActivity, selectedGoodsIds, new OKHttpCallBack<Abs>() {
                                            @Override
                                            public void onSuccess(Abs abs, String userAttrId) {
                                                hasProgress(View.GONE);
                                                if (abs.isSuccess()) {
                                                    // On success the list is reloaded from page 1 and an
                                                    // event is posted under this class name, so listeners
                                                    // on that name can react.
                                                    pageNo = 1;
                                                    getLimitGoodsPageMsg();
                                                    EventBus.getDefault().post(new EventBusInfo(JoinedActGoodsActivity.class.getName()));
                                                    // The selection is cleared after the reload starts.
                                                    // The reload's page-1 response replaces every row,
                                                    // so old check marks do not reappear.
                                                    selectedGoodsIds.clear();
                                                    chooseAll.setChecked(false);
                                                } else {
                                                    // A response that is not a success leaves the list
                                                    // and the selection untouched, so the user can retry
                                                    // the same delete.
                                                    ToastUtils.show(mActivity, abs.getMsg());
                                                }
                                            }
                                            @Override
                                            public void onFailure(String strMsg) {
                                                ToastUtils.show(mActivity, strMsg);
                                                hasProgress(View.GONE);
                                                super.onFailure(strMsg);
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Follows the same checks and dialog as deleteLimitGoods, but over activity goods, collecting
     * agId and calling removeListActGoods.
     */
    private void deleteActGoods() {
        if (actGoodsAdapter.getmDatas() != null) {
            selectedGoodsIds.clear();
            for (int i = 0; i < actGoodsAdapter.getmDatas().size(); i++) {
                if (actGoodsAdapter.getmDatas().get(i).isChecked) {
                    selectedGoodsIds.add(actGoodsAdapter.getmDatas().get(i).agId);
                }
            }
            if (actGoodsAdapter.getmDatas().size() == 0) {
                ToastUtils.show(mActivity, R.string.goods_delete_no);
            } else if (selectedGoodsIds.size() == 0) {
                ToastUtils.show(mActivity, R.string.goods_select_input);
            } else {
                new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                        .setTitle(getString(R.string.delete_tip))
                        .setMessageText(getString(R.string.delete_tip_detail))
                        .setButtomVisibility(true, true)
                        .setOnClickListener(new SWDialog.OnClickListener() {
                            @Override
                            public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                                switch (view.getId()) {
                                    case R.id.dialog_button_right:
                                        //执行删除请求
                                        hasProgress(View.VISIBLE);
                                        APIManager.removeListActGoods(mActivity, selectedGoodsIds, new OKHttpCallBack<Abs>() {
                                            @Override
                                            public void onSuccess(Abs abs, String userAttrId) {
                                                hasProgress(View.GONE);
                                                if (abs.isSuccess()) {
                                                    // Setting pageNo to 1 before the request makes the
                                                    // response take the page-1 branch, which replaces
                                                    // the rows instead of appending them. The same
                                                    // class-name event as in the limit case is posted
                                                    // after that.
                                                    pageNo = 1;
                                                    getActGoodsPageMsg();
                                                    EventBus.getDefault().post(new EventBusInfo(JoinedActGoodsActivity.class.getName()));
                                                    selectedGoodsIds.clear();
                                                    chooseAll.setChecked(false);
                                                } else {
                                                    ToastUtils.show(mActivity, abs.getMsg());
                                                }
                                            }
                                            @Override
                                            public void onFailure(String strMsg) {
                                                ToastUtils.show(mActivity, strMsg);
                                                hasProgress(View.GONE);
                                                super.onFailure(strMsg);
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * 通过活动Id获取商户参与活动商品
     */

    private void getActGoodsPageMsg() {
        // Applies the same merge, empty-text and load-more rules as getLimitGoodsPageMsg. This
        // request passes only actId and pageNo, and no page size.
        hasProgress(View.VISIBLE);
        APIManager.getMchActGoodsPageMsg(mActivity, actId, pageNo, new OKHttpCallBack<ActGoodsPageMsg>() {
            @Override
            public void onSuccess(ActGoodsPageMsg actGoodsPageMsg, String userAttrId) {
                hasProgress(View.GONE);
                if (actGoodsPageMsg != null) {
                    boolean hasGoods = actGoodsPageMsg.actGoodsMsgs.size() != 0;
                    if (hasGoods) {
                        goodsNodata.setVisibility(View.GONE);
                    } else {
                        goodsNodata.setVisibility(View.VISIBLE);
                    }
                    pageNo = actGoodsPageMsg.pageNo;
                    if (pageNo == 1) {
                        commonPulltorefresh.refreshFinish(true);
                        actGoodsAdapter.clearDatas();
                    } else {
                        commonPulltorefresh.loadmoreFinish(true);
                    }
                    actGoodsAdapter.addDatas(actGoodsPageMsg.actGoodsMsgs);
                    actGoodsAdapter.notifyDataSetChanged();
                    commonPulltorefresh.setPullLoadEnable(pageNo < actGoodsPageMsg.totalPageNo);
                } else {
                    goodsNodata.setVisibility(View.VISIBLE);
                }
                chooseAll.setChecked(false);
            }
            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
                // pageNo still holds the requested page at this point. 1 means a refresh failed;
                // anything higher means a load-more failed, and the page is stepped back. For
                // example, a failure on page 3 leaves pageNo at 2, so the next pull asks for page
                // 3 again.
                if (pageNo == 1) {
                    commonPulltorefresh.refreshFinish(false);
                } else {
                    commonPulltorefresh.loadmoreFinish(false);
                    pageNo--;
                }
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // Refresh always restarts at page 1, so the success path replaces the rows instead of
        // appending.
        pageNo = 1;
        refreshPage();
    }

    /**
     * Calls the loader that matches selectType. Both loaders read the current pageNo, so callers
     * set it first.
     */
    private void refreshPage() {
        if (selectType == 0 || selectType == 2) {
            getActGoodsPageMsg();
        } else if (selectType == 1 || selectType == 3) {
            getLimitGoodsPageMsg();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // The page is advanced before the request. On success it is overwritten with the server's
        // pageNo, and on failure the loader steps it back.
        pageNo++;
        refreshPage();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo busInfo) {
        // Reloads from page 1 when the posted info matches JoinGoodsDetailActivity's class name,
        // so changes made on that screen show up here. Deletes on this screen post this class's
        // own name instead.
        if (busInfo.equals(JoinGoodsDetailActivity.class.getName())) {
            pageNo = 1;
            refreshPage();
        }
    }

    /**
     * 活动商品适配器
     */
    public class ActGoodsAdapter extends AdapterViewAdapter<ActGoodsMsg> implements OnItemChildClickListener {
        /**
         * Binds ActGoodsMsg rows into item_products_action and handles taps on each row's checkbox
         * image and right-hand area. As an inner class, it reads isEdit, selectType, actId and
         * actName from the activity at bind time and at click time.
         */
        ActGoodsAdapter(Context context) {
            super(context, R.layout.item_products_action);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, ActGoodsMsg model) {
            if (isEdit) {
                // The checkbox image is shown only in edit mode. It uses the selected or
                // unselected icon according to the row's isChecked.
                viewHolderHelper.setVisibility(R.id.goods_choose, View.VISIBLE);
                if (model.isChecked) {
                    viewHolderHelper.setImageResource(R.id.goods_choose, R.drawable.icon_check_selected);
                } else {
                    viewHolderHelper.setImageResource(R.id.goods_choose, R.drawable.icon_check_unselected);
                }
            } else {
                viewHolderHelper.setVisibility(R.id.goods_choose, View.GONE);
            }
            viewHolderHelper.setText(R.id.goods_kind_name, model.goodsKindName);
            viewHolderHelper.setText(R.id.goods_name, model.goodsName);
            viewHolderHelper.setText(R.id.goods_old_price, String.format(getString(R.string.old_price), String.valueOf(model.prevPrice)));
            viewHolderHelper.setText(R.id.goods_net_price, String.format(getString(R.string.net_price), String.valueOf(model.currentPrice)));
            // The activity price is shown as a fixed currency sign followed by the plain value,
            // not through a formatted string resource.
            String actPrice = "￥" + String.valueOf(model.actPrice);
            viewHolderHelper.setText(R.id.goods_action_price, actPrice);
            viewHolderHelper.setText(R.id.goods_min_number, String.format(getString(R.string.min_buy_number_add), String.valueOf(model.minNum)));
            // A maxNum of 0 is shown as no limit. For example, 5 prints 5 and 0 prints the
            // no_limit text.
            if (model.maxNum == 0) {
                viewHolderHelper.setText(R.id.goods_max_number, String.format(getString(R.string.max_buy_number_add), getString(R.string.no_limit)));
            } else {
                viewHolderHelper.setText(R.id.goods_max_number, String.format(getString(R.string.max_buy_number_add), String.valueOf(model.maxNum)));
            }
            ImageView imageView = viewHolderHelper.getView(R.id.goods_image);
            GlideUtils.getRoundImageToUrl(mActivity, model.imagePath, imageView, R.drawable.icon_def_product);
            // Registers this adapter for taps on the right-hand layout and the checkbox. Both taps
            // arrive in onItemChildClick together with the row position.
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.item_products_right_layout);
            viewHolderHelper.setItemChildClickListener(R.id.goods_choose);
        }

        @Override
        public void onItemChildClick(View view, int pos) {
            switch (view.getId()) {
                case R.id.goods_choose:
                    // Flips one row's isChecked, which is what the delete methods later read. It
                    // does not change the select-all box.
                    mDatas.get(pos).isChecked = !mDatas.get(pos).isChecked;
                    notifyDataSetChanged();
                    break;
                case R.id.item_products_right_layout:
                    // Only selectType 0 opens the detail screen, passing the row's agId after
                    // actId and actName. Rows tapped when selectType is 2 do nothing.
                    if (selectType == 0) {
                        //传递选中的商品Id
                        StartActivity(JoinGoodsDetailActivity.class, 0, actId, actName, mDatas.get(pos).agId);
                    }
                    break;
            }
        }
    }

    /**
     * 惠购商品适配器
     */
    public class LimitGoodsAdapter extends AdapterViewAdapter<LimitGoodsMsg> implements OnItemChildClickListener {
        /**
         * Uses the same row layout and binding as ActGoodsAdapter, but for LimitGoodsMsg, and adds
         * a limit-total line.
         */
        LimitGoodsAdapter(Context context) {
            super(context, R.layout.item_products_action);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, LimitGoodsMsg model) {
            if (isEdit) {
                viewHolderHelper.setVisibility(R.id.goods_choose, View.VISIBLE);
                if (model.isChecked) {
                    viewHolderHelper.setImageResource(R.id.goods_choose, R.drawable.icon_check_selected);
                } else {
                    viewHolderHelper.setImageResource(R.id.goods_choose, R.drawable.icon_check_unselected);
                }
            } else {
                viewHolderHelper.setVisibility(R.id.goods_choose, View.GONE);
            }
            viewHolderHelper.setText(R.id.goods_kind_name, model.goodsKindName);
            viewHolderHelper.setText(R.id.goods_name, model.goodsName);
            viewHolderHelper.setText(R.id.goods_old_price, String.format(getString(R.string.old_price), String.valueOf(model.prevPrice)));
            viewHolderHelper.setText(R.id.goods_net_price, String.format(getString(R.string.net_price), String.valueOf(model.currentPrice)));
            String actPrice = "￥" + String.valueOf(model.actPrice);
            viewHolderHelper.setText(R.id.goods_action_price, actPrice);
            // The limit-total line is made visible and filled with limitNum here. The
            // activity-goods adapter never touches it.
            viewHolderHelper.setVisibility(R.id.goods_limit_total, View.VISIBLE);
            viewHolderHelper.setText(R.id.goods_limit_total, String.format(getString(R.string.limit_total_add), String.valueOf(model.limitNum)));
            viewHolderHelper.setText(R.id.goods_min_number, String.format(getString(R.string.min_buy_number_add), String.valueOf(model.minNum)));
            if (model.maxNum == 0) {
                viewHolderHelper.setText(R.id.goods_max_number, String.format(getString(R.string.max_buy_number_add), getString(R.string.no_limit)));
            } else {
                viewHolderHelper.setText(R.id.goods_max_number, String.format(getString(R.string.max_buy_number_add), String.valueOf(model.maxNum)));
            }
            ImageView imageView = viewHolderHelper.getView(R.id.goods_image);
            GlideUtils.getRoundImageToUrl(mActivity, model.imagePath, imageView, R.drawable.icon_def_product);
            viewHolderHelper.setOnItemChildClickListener(this);
            viewHolderHelper.setItemChildClickListener(R.id.item_products_right_layout);
            viewHolderHelper.setItemChildClickListener(R.id.goods_choose);
        }

        @Override
        public void onItemChildClick(View view, int pos) {
            switch (view.getId()) {
                case R.id.goods_choose:
                    mDatas.get(pos).isChecked = !mDatas.get(pos).isChecked;
                    notifyDataSetChanged();
                    break;
                case R.id.item_products_right_layout:
                    // Only selectType 1 navigates, passing promId and the row's limitId. Rows
                    // tapped when selectType is 3 do nothing.
                    if (selectType == 1) {
                        StartActivity(JoinGoodsDetailActivity.class, 1, promId, actName, mDatas.get(pos).limitId);
                    }
                    break;
            }
        }
    }
}

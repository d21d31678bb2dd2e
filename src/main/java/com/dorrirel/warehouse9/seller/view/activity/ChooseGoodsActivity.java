/*
 * Lets a seller pick goods, either from a list passed in or from pages fetched from the server,
 * and hands the choice back over EventBus. onCreate reads the select type, the current selection
 * and an activity or promotion id from saved state or the intent, then sets the title and menu.
 * initView wires up the list, the search box and the select-all box. For types 1 and 2 the list
 * shows the passed selection and an edit mode lets rows be deleted; for other types
 * getGoodsPageMsg fetches pages by keyword, and refresh and load-more reset or advance pageNo.
 * Types 3, 5 and 6 allow one tick, tracked in selectedPosition; the other types tick rows through
 * each item's isChecked flag.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择商品
 */
public class ChooseGoodsActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener {
    @InjectView(R.id.common_list)
    PullableListView commonList;
    @InjectView(R.id.common_pulltorefresh)
    PullToRefreshView commonPulltorefresh;
    @InjectView(R.id.order_nodata)
    TextView goodsNodata;
    @InjectView(R.id.search_edit)
    DrawableEditText searchEdit;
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
     * Created in initView. Every later use, including the edit menu listener, relies on initView
     * having run first.
     */
    private ProductsAdapter productAdapter;
    /**
     * Drives the layout, title, fetching and tick behaviour: 1 and 2 show the passed list, 3, 5
     * and 6 allow a single tick, and the remaining types allow many.
     */
    private int selectType;//选择类型
    /**
     * Replaced from saved state or the intent when one is present, and saved again in
     * onSaveInstanceState. For types 1 and 2 this is the list on screen; the add-check action
     * appends ticked rows to it.
     */
    private List<GoodsItem> selectedGoods = new ArrayList<>();//已经选择的商品信息（可多选）
    /**
     * Index into the adapter rows of the one ticked item for types 3, 5 and 6. -1 means nothing is
     * ticked, and the add action then stops with a toast.
     */
    private int selectedPosition = -1;//已经选择的商品信息（单选）
    private long actId;//活动的id号
    private long promId;//限时折扣id
    /**
     * Null until the search box first changes; it is sent unchanged with every page request.
     */
    private String keyword;
    /**
     * 1-based page counter. Refresh sets it to 1 and load-more adds one; a successful reply then
     * overwrites it with the page number the server returns.
     */
    private int pageNo = 1;
    /**
     * When true every row shows a tick box and taps toggle it. It is fixed to true for types other
     * than 1 and 2; for those two the edit menu toggles it.
     */
    private boolean isEdit = false;
    private boolean isDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_goods);
        ButterKnife.inject(this);

        // Saved state is read before the intent, so a recreated screen keeps the selection it had
        // reached rather than the one it was opened with.
        if (savedInstanceState != null) {
            this.selectType = savedInstanceState.getInt("p0", 0);
            if (savedInstanceState.getSerializable("p1") != null) {
                this.selectedGoods = (List<GoodsItem>) savedInstanceState.getSerializable("p1");
            }
            // One key carries the activity id for type 5 and the promotion id for type 6. Other
            // types carry no id, and both fields stay 0.
            if (selectType == 5) {
                this.actId = savedInstanceState.getLong("p2");
            } else if (selectType == 6) {
                this.promId = savedInstanceState.getLong("p2");
            }
        } else {
            this.selectType = getIntent().getIntExtra("p0", 0);
            if (getIntent().getSerializableExtra("p1") != null) {
                this.selectedGoods = (List<GoodsItem>) getIntent().getSerializableExtra("p1");
            }

            if (selectType == 5) {
                this.actId = getIntent().getLongExtra("p2", 0);
            } else if (selectType == 6) {
                this.promId = getIntent().getLongExtra("p2", 0);
            }
        }


        // Only types 1 and 2 get an edit menu, which switches between viewing and a delete mode.
        // Every other type starts in tick mode and stays there.
        if (selectType == 1 || selectType == 2) {
            setTitle(R.string.joined_goods);
            addMenuTextItme(R.string.edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each press clears every tick first, so entering or leaving delete mode never
                    // carries over an earlier choice.
                    isEdit = !isEdit;
                    isDelete = !isDelete;

                    if (productAdapter.getCount() != 0) {
                        List<GoodsItem> list = productAdapter.getmDatas();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChecked = false;
                        }
                        productAdapter.notifyDataSetChanged();
                    }

                    if (isEdit) {
                        addGoods.setVisibility(View.GONE);
                        operateLayout.setVisibility(View.VISIBLE);
                        addGoodsCheck.setVisibility(View.GONE);
                        deleteGoodsCheck.setVisibility(View.VISIBLE);
                        setMenuTextItme(R.string.complete);
                        chooseAll.setChecked(false);
                    } else {
                        addGoods.setVisibility(View.VISIBLE);
                        operateLayout.setVisibility(View.GONE);
                        addGoodsCheck.setVisibility(View.VISIBLE);
                        deleteGoodsCheck.setVisibility(View.GONE);
                        setMenuTextItme(R.string.edit);
                    }

                }
            });
        } else {
            isEdit = true;
            setTitle(R.string.add_join_goods);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // from its minimum size first.
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_no_goods);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        goodsNodata.setCompoundDrawables(null, drawable, null, null);
        goodsNodata.setText(R.string.goods_no);
        // Runs after the views are bound and selectType is known, because initView branches on the
        // type and touches the bound views.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes under the same keys that onCreate reads back. The list is stored through a
        // Serializable cast.
        outState.putInt("p0", selectType);
        if (selectedGoods != null)
            outState.putSerializable("p1", (Serializable) selectedGoods);
        if (selectType == 5) {
            outState.putLong("p2", actId);
        } else if (selectType == 6) {
            outState.putLong("p2", promId);
        }
        super.onSaveInstanceState(outState);
    }


    private void initView() {
        commonPulltorefresh.setOnRefreshListener(this);
        productAdapter = new ProductsAdapter(mActivity);
        commonList.setAdapter(productAdapter);

        // Types 1 and 2 show only the passed list, so search, pull-to-refresh and load-more are
        // all switched off. Other types load the first page from the server with the progress
        // indicator shown.
        if (selectType == 1 || selectType == 2) {
            goodsNodata.setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            addGoods.setVisibility(View.VISIBLE);
            productAdapter.setDatas(selectedGoods);
            productAdapter.notifyDataSetChanged();
            commonPulltorefresh.setPullRefreshEnable(false);
            commonPulltorefresh.setPullLoadEnable(false);
        } else {
            if (selectType == 3 || selectType == 5 || selectType == 6) {
                operateLayout.setVisibility(View.GONE);
                addGoods.setVisibility(View.VISIBLE);
            }
            getGoodsPageMsg(true);
        }

        if (selectType != 1 && selectType != 2) {
            // Each change to the search text sends its own request, without the progress
            // indicator.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    keyword = editable.toString();
                    // a new keyword starts again from the first page
                    pageNo = 1;
                    getGoodsPageMsg(false);
                }
            });
        }

        // After the click, ticks or clears every row to match the box's new state.
        chooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseAll.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
            }
        });

    }

    @OnClick({R.id.add_goods, R.id.add_goods_check, R.id.delete_goods_check})
    public void onClick(View view) {
        if (!isCanClick(view)) {
            return;
        }
        // The view id picks the action; for add_goods the select type then picks the behaviour.
        switch (view.getId()) {
            case R.id.add_goods://添加商品
                switch (selectType) {
                    case 1://已参加活动
                        // Types 1 and 2 open this same screen again, passing 0 or 4 and the
                        // current selection. The merged list comes back as a selectedGoods event.
                        StartActivity(ChooseGoodsActivity.class, 0, selectedGoods);
                        break;
                    case 2://已参加拼团活动
                        StartActivity(ChooseGoodsActivity.class, 4, selectedGoods);
                        break;
                    case 3://选择商品
                        // Type 3 needs no server check: the ticked item is posted straight away
                        // and the screen closes.
                        if (selectedPosition != -1) {
                            EventBus.getDefault().post(new EventBusInfo("selectedGood", productAdapter.getItem(selectedPosition)));
                            Back();
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.goods_select_input));
                        }
                        break;
                    case 5://参加满减活动
                        if (selectedPosition != -1) {
                            // Types 5 and 6 ask the server first, and close only if it approves
                            // the item.
                            checkCanAddAction();
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.goods_select_input));
                        }
                        break;
                    case 6://参加限时折扣活动
                        if (selectedPosition != -1) {
                            checkCanAddLimitAction();
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.goods_select_input));
                        }
                        break;
                }
                break;
            case R.id.add_goods_check:
                // Merges the ticked rows into selectedGoods. Two items count as the same when both
                // goodsId and goodsKindId match. For example, with goods 7 kind 2 already held,
                // ticking goods 7 kind 2 and goods 7 kind 3 adds only goods 7 kind 3.
                for (int i = 0; i < productAdapter.getmDatas().size(); i++) {
                    if (productAdapter.getmDatas().get(i).isChecked) {
                        boolean isSame = false;
                        for (int j = 0; j < this.selectedGoods.size(); j++) {
                            if (productAdapter.getmDatas().get(i).goodsId == selectedGoods.get(j).goodsId &&
                                    productAdapter.getmDatas().get(i).goodsKindId == selectedGoods.get(j).goodsKindId) {
                                isSame = true;
                            }
                        }
                        if (!isSame) {
                            selectedGoods.add(productAdapter.getmDatas().get(i));
                        }
                    }
                }
                // The whole merged list is posted, not only the new rows. If the merged list is
                // empty, the screen stays open and shows a toast.
                if (this.selectedGoods.size() != 0) {
                    EventBus.getDefault().post(new EventBusInfo("selectedGoods", selectedGoods));
                    Back();
                } else {
                    ToastUtils.show(mActivity, getString(R.string.goods_select_input));
                }

                break;
            case R.id.delete_goods_check:
                if (productAdapter.getmDatas().size() == 0) {
                    ToastUtils.show(mActivity, R.string.goods_delete_no);
                    return;
                }
                // Ticked rows are collected first and removed afterwards in one step, so the scan
                // never runs over a list that is shrinking.
                List<GoodsItem> deletedGoods = new ArrayList<>();
                for (int i = 0; i < productAdapter.getmDatas().size(); i++) {
                    if (productAdapter.getmDatas().get(i).isChecked) {
                        deletedGoods.add(productAdapter.getmDatas().get(i));
                    }
                }
                if (deletedGoods.size() == 0) {
                    ToastUtils.show(mActivity, getString(R.string.goods_select_input));
                    return;
                }
                // removeAll matches items through GoodsItem.equals. The list is then redrawn, the
                // select-all box is cleared and the shortened list is posted.
                selectedGoods.removeAll(deletedGoods);
                productAdapter.notifyDataSetChanged();
                chooseAll.setChecked(false);
                EventBus.getDefault().post(new EventBusInfo("selectedGoods", selectedGoods));
                break;
        }
    }

    /**
     * 检测该商品的该规格是否能添加到满赠活动
     */
    private void checkCanAddAction() {
        hasProgress(View.VISIBLE);
        // Shows progress while the server checks the ticked item's goods id and kind id against
        // actId. On approval the item is posted as selectedGood and the screen closes; otherwise
        // the server's message is shown.
        APIManager.checkGoodsCanJoinAct(mActivity, actId,
                productAdapter.getItem(selectedPosition).goodsId, productAdapter.getItem(selectedPosition).goodsKindId,
                new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs abs, String userAttrId) {
                        hasProgress(View.GONE);
                        if (abs.isSuccess()) {
                            EventBus.getDefault().post(new EventBusInfo("selectedGood", productAdapter.getItem(selectedPosition)));
                            Back();
                        } else {
                            ToastUtils.show(mActivity, abs.message);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // Hides progress and shows the failure text; the ticked row stays ticked,
                        // so the user can try again.
                        hasProgress(View.GONE);
                        ToastUtils.show(mActivity, strMsg);
                        super.onFailure(strMsg);
                    }
                });
    }

    /**
     * 检测该商品的该规格是否能添加到限时折扣活动
     */
    private void checkCanAddLimitAction() {

        // Same flow as checkCanAddAction, but checks the item against promId.
        APIManager.checkGoodsCanJoinLimitProm(mActivity, promId,
                productAdapter.getItem(selectedPosition).goodsId, productAdapter.getItem(selectedPosition).goodsKindId,
                new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs abs, String userAttrId) {
                        hasProgress(View.GONE);
                        if (abs.isSuccess()) {
                            EventBus.getDefault().post(new EventBusInfo("selectedGood", productAdapter.getItem(selectedPosition)));
                            Back();
                        } else {
                            ToastUtils.show(mActivity, abs.message);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        hasProgress(View.GONE);
                        ToastUtils.show(mActivity, strMsg);
                        super.onFailure(strMsg);
                    }
                });

    }

    /**
     * 全选或取消全选
     */
    private void selectAll(boolean isSelected) {
        // Does nothing when the adapter has no data list. Otherwise it sets every row's isChecked
        // and redraws once after the loop.
        if (productAdapter.getmDatas() != null) {
            for (int i = 0; i < productAdapter.getmDatas().size(); i++) {
                productAdapter.getmDatas().get(i).isChecked = isSelected;
            }
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取商品信息
     */
    private void getGoodsPageMsg(boolean isShowProgress) {
        if (isShowProgress)
            hasProgress(View.VISIBLE);
        // Keeps the keyword that this request sends, so the reply can be matched against it.
        final String queryText = keyword;
        APIManager.goodsSelector(mActivity, keyword, selectType != 0, pageNo, new OKHttpCallBack<GoodsPageMsg>() {
            @Override
            public void onSuccess(GoodsPageMsg goodsPageMsg, String userAttrId) {
                hasProgress(View.GONE);
                // A late reply for an earlier search text is dropped; the current text has its own.
                if (!TextUtils.equals(queryText, keyword)) return;
                if (goodsPageMsg != null) {
                    if (goodsPageMsg.goodsItems.size() != 0) {
                        goodsNodata.setVisibility(View.GONE);
                    } else {
                        goodsNodata.setVisibility(View.VISIBLE);
                    }

                    // The page number in the reply decides what happens: page 1 ends a refresh and
                    // clears the rows, and any later page ends a load-more and appends to them.
                    pageNo = goodsPageMsg.pageNo;
                    if (pageNo == 1) {
                        commonPulltorefresh.refreshFinish(true);
                        productAdapter.clearDatas();
                    } else {
                        commonPulltorefresh.loadmoreFinish(true);
                    }

                    productAdapter.addDatas(goodsPageMsg.goodsItems);
                    productAdapter.notifyDataSetChanged();
                    // Load-more stays enabled only while pages remain. For example, page 2 of 3
                    // allows another pull, but page 3 of 3 does not.
                    commonPulltorefresh.setPullLoadEnable(goodsPageMsg.pageNo < goodsPageMsg.totalPageNo);
                } else {
                    goodsNodata.setVisibility(View.VISIBLE);
                }

                // The single-choice index is dropped when page 1 has replaced the rows, as an old
                // index could point at a different item. A later page appends, and the ticked row
                // keeps its index.
                if (goodsPageMsg != null && goodsPageMsg.pageNo == 1) selectedPosition = -1;
                // For types 0 and 4, each reply clears the select-all box and leaves the rows'
                // ticks as they are.
                if (selectType == 0 || selectType == 4) {
                    chooseAll.setChecked(false);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
                // The pull is finished, or the list stays pulled and takes no further pull. A
                // failed load-more takes its page back, so the next one asks for it again.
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
        // Starts again from page 1. When page 1 comes back it replaces the rows.
        pageNo = 1;
        getGoodsPageMsg(true);
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // Requests the next page. The page number in the reply then overrides this counter, or a
        // failure takes it back.
        pageNo++;
        getGoodsPageMsg(true);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only selectedGoods events are handled, and only for types 1 and 2, where the list on
        // screen is the selection itself. A non-null payload replaces the list, every item is
        // unticked and the list is redrawn.
        if (eventBusInfo.getTitle().equals("selectedGoods")) {
            if (selectType == 2 || selectType == 1) {
                if (eventBusInfo.getData() != null) {
                    this.selectedGoods = (List<GoodsItem>) eventBusInfo.getData();
                }
                productAdapter.setDatas(selectedGoods);
                for (int i = 0; i < selectedGoods.size(); i++) {
                    selectedGoods.get(i).isChecked = false;
                }
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds GoodsItem rows and handles taps on each row's goods_layout. It reads the activity's
     * isEdit, selectType and selectedPosition directly.
     */
    public class ProductsAdapter extends AdapterViewAdapter<GoodsItem> implements OnItemChildClickListener {

        ProductsAdapter(Context context) {
            super(context, R.layout.item_products_kindname);
        }

        @Override
        protected void setItemData(ViewHolderHelper helper, int position, GoodsItem model) {
            // The per-row operate area and the divider are always hidden on this screen.
            helper.setVisibility(R.id.goods_operate, View.GONE);

            helper.setVisibility(R.id.item_products_line, View.GONE);
            // Rows are recycled, so both branches set the tick box's visibility; in edit mode its
            // image follows model.isChecked.
            if (isEdit) {
                helper.setVisibility(R.id.goods_choose, View.VISIBLE);
                if (model.isChecked) {
                    helper.setImageResource(R.id.goods_choose, R.drawable.icon_check_selected);
                } else {
                    helper.setImageResource(R.id.goods_choose, R.drawable.icon_check_unselected);
                }
            } else {
                helper.setVisibility(R.id.goods_choose, View.GONE);
            }

            // Types 0 and 1 hide the kind name but keep its space, because INVISIBLE still takes
            // up room where GONE would not.
            if (selectType == 0 || selectType == 1) {
                helper.setVisibility(R.id.goods_kind_name, View.INVISIBLE);
            } else {
                helper.setText(R.id.goods_kind_name, model.goodsKindName);
            }
            helper.setText(R.id.goods_name, model.goodsName);
            // Price, stock and sales are each filled into the placeholders of their string
            // resource.
            helper.setText(R.id.goods_price, String.format(getString(R.string.price), model.currentPrice));
            String inventory = String.format(getString(R.string.goods_inventory_num), model.stockNum);
            helper.setText(R.id.goods_inventory, inventory);
            String sales = String.format(getString(R.string.goods_sales), model.soldNum);
            helper.setText(R.id.goods_sales, sales);
            final ImageView goodsView = helper.getView(R.id.goods_image);
            GlideUtils.getRoundImageToUrl(mActivity, model.imagePath,
                    goodsView, R.drawable.icon_def_product);

            // Makes this adapter the listener for taps on goods_layout in every bound row.
            helper.setOnItemChildClickListener(this);
            helper.setItemChildClickListener(R.id.goods_layout);
        }

        @Override
        public void onItemChildClick(View view, int position) {
            switch (view.getId()) {
                case R.id.goods_layout:
                    // Taps outside edit mode change nothing.
                    if (isEdit) {
                        mDatas.get(position).isChecked = !mDatas.get(position).isChecked;

                        if (mDatas.get(position).isChecked) {
                            // For types 3, 5 and 6, a new tick first unticks the row at
                            // selectedPosition, so at most one row is ticked. For example, ticking
                            // row 4 while row 1 is ticked clears row 1 and sets selectedPosition
                            // to 4.
                            if (selectType == 3 || selectType == 5 || selectType == 6) {
                                if (selectedPosition >= 0) {
                                    mDatas.get(selectedPosition).isChecked = false;
                                }
                                selectedPosition = position;
                                notifyDataSetChanged();
                                break;
                            }
                        } else {
                            // Unticking the selected row in the single-choice types leaves no
                            // selection.
                            if (selectType == 3 || selectType == 5 || selectType == 6) {
                                selectedPosition = -1;
                                notifyDataSetChanged();
                                break;
                            }
                        }
                        // Other types keep each tick independent, so this path only redraws.
                        notifyDataSetChanged();
                    }

                    break;
            }
        }
    }
}

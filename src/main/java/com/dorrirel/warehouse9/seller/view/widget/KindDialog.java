/*
 * Shows a bottom sheet that lists a product's spec groups, each as a row of selectable values with
 * the current spec highlighted. onCreate binds the views and calls initData, which builds a fresh
 * adapter over goodsKindInfo.kindConds. Picking a value that differs from the current goodsKindId
 * fetches that spec's goods message and replaces goodsKindInfo with it. initData then runs again,
 * so the whole list is rebuilt around the new selection. The dialog and its adapter share
 * goodsKindInfo as their one piece of state.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.SearchTipsView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GoodsKindInfo;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;
import com.dorrirel.warehouse9.seller.bean.KindCondition;
import com.dorrirel.warehouse9.seller.bean.KindValue;

public class KindDialog extends Dialog implements View.OnClickListener {

    /**
     * 商品规格等级信息
     */
    private GoodsKindInfo goodsKindInfo;

    @InjectView(R.id.dialog_goods_name)
    TextView dialogGoodsName;
    @InjectView(R.id.dialog_kind_list)
    ListView dialogKindList;

    /**
     * goodsKindInfo must not be null, because initData reads it as soon as the dialog is created.
     */
    public KindDialog(Context context, GoodsKindInfo goodsKindInfo) {
        super(context, R.style.common_dialog);
        this.goodsKindInfo = goodsKindInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_kind);
        ButterKnife.inject(this);
        if (getWindow() != null) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attrs);
            getWindow().setWindowAnimations(R.style.dialogactivity_anim);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // initData needs the injected views, so it runs after ButterKnife.inject.
        initData();
    }

    /**
     * Each call builds a new adapter, so the rows are drawn from whichever goodsKindInfo is
     * current when it runs.
     */
    private void initData() {
        KindAdapter kindAdapter = new KindAdapter(getContext());
        dialogKindList.setAdapter(kindAdapter);
        kindAdapter.setDatas(goodsKindInfo.kindConds);
        dialogGoodsName.setText(goodsKindInfo.goodsName);
        initNumData();
    }

    @SuppressLint("StringFormatMatches")
    private void initNumData() {
        // A cart quantity of 0 is raised to 1, and any other value is kept; for example, 3 stays
        // 3.
        if (goodsKindInfo.cartNum == 0)
            goodsKindInfo.cartNum = 1;
    }

    @OnClick(R.id.dialog_kind_close)
    @Override
    public void onClick(View view) {
        // Only the close id is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.dialog_kind_close:
                dismiss();
                break;
        }
    }

    private class KindAdapter extends AdapterViewAdapter<KindCondition> {


        KindAdapter(Context context) {
            super(context, R.layout.item_kind);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, final KindCondition model) {
            // Labels each row with its kind name, followed by a full-width colon.
            viewHolderHelper.setText(R.id.kind_name, model.kindName + "：");
            SearchTipsView kindView = viewHolderHelper.getView(R.id.kind_view);
            // A group whose value list is null or empty keeps only its label and has no selectable
            // values.
            if (model.kindValues != null && model.kindValues.size() > 0) {
                String[] valueNames = new String[model.kindValues.size()];
                for (int i = 0; i < model.kindValues.size(); i++) {
                    valueNames[i] = model.kindValues.get(i).kindValue;
                }
                kindView.initViews(valueNames, 2);
                kindView.setOnItemClickListener(new SearchTipsView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping the value that is already selected does nothing; only a
                        // different goodsKindId starts a request.
                        if (goodsKindInfo.goodsKindId != model.kindValues.get(position).goodsKindId) {
                            APIManager.getGoodsMsgForSpec(KindDialog.this.getContext(), goodsKindInfo.goodsId, model.kindValues.get(position).goodsKindId, new OKHttpCallBack<GoodsMsg>() {
                                @Override
                                public void onSuccess(GoodsMsg goodsMsg, String userAttrId) {
                                    // The fetched kindInfo becomes the new state, and the price,
                                    // minimum, maximum and cart quantity are copied onto it from
                                    // the goods message before the list is rebuilt.
                                    goodsKindInfo = goodsMsg.kindInfo;
                                    goodsKindInfo.price = goodsMsg.goodsDatum.goodsInfo.currentPrice;
                                    goodsKindInfo.minNum = goodsMsg.goodsDatum.minNum;
                                    goodsKindInfo.maxNum = goodsMsg.goodsDatum.maxNum;
                                    goodsKindInfo.cartNum = goodsMsg.cartNum;
                                    initData();
                                    KindAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    // On failure, the selection and the state stay as they were,
                                    // and the message is shown as a toast.
                                    ToastUtils.show(KindDialog.this.getContext(), strMsg);
                                }
                            });
                        }
                    }
                });
                // Each value's view is found by using its index as the tag, and the one whose
                // goodsKindId equals the current spec gets the red outline. For example, with
                // value ids 11, 12 and 13 and a current id of 12, tag 1 is red while tags 0 and 2
                // are gray.
                for (int i = 0; i < model.kindValues.size(); i++) {
                    KindValue value = model.kindValues.get(i);
                    TextView tips = (TextView) kindView.findViewWithTag(i);
                    tips.setBackgroundResource((goodsKindInfo.goodsKindId == value.goodsKindId) ? R.drawable.round4_line_red_pink : R.drawable.kind_gray_background);
                }
            }
        }
    }
}

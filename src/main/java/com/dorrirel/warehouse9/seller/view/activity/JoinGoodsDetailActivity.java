/*
 * Form for signing one goods item up to a promotion, in either a timed discount mode or a purchase
 * limit mode chosen by showType. onCreate reads the mode, the promotion id, the promotion name and
 * an entry id from saved state or intent extras under the keys p0 to p3. A nonzero entry id means
 * an existing entry, which initData loads from the server to fill the form. A new entry instead
 * gets its goods from ChooseGoodsActivity through a "selectedGood" EventBus event, and its cover
 * image from UploadImagePresenter through setImage. attemptSaveGoods validates the fields, then
 * sends an ActGoodsMsg or LimitGoodsMsg; on success it posts an event carrying this class name and
 * goes back.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ImageUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsMsg;
import com.dorrirel.warehouse9.seller.presenter.UploadImagePresenter;
import com.dorrirel.warehouse9.seller.view.UploadImageView;

import de.greenrobot.event.EventBus;

/**
 * 报名参加活动，商品详情页
 */
public class JoinGoodsDetailActivity extends AbsActionbarActivity implements UploadImageView {
    @InjectView(R.id.join_goods_action_name)
    TextView joinGoodsActionName;
    @InjectView(R.id.join_goods_name)
    TextView joinGoodsName;
    @InjectView(R.id.join_goods_old_price)
    TextView joinGoodsOldPrice;
    @InjectView(R.id.join_goods_net_price)
    TextView joinGoodsNetPrice;
    @InjectView(R.id.join_goods_action_price)
    DrawableEditText joinGoodsActionPrice;
    @InjectView(R.id.join_goods_min_buy_number)
    DrawableEditText joinGoodsMinBuyNumber;
    @InjectView(R.id.join_goods_max_buy_number)
    DrawableEditText joinGoodsMaxBuyNumber;
    @InjectView(R.id.join_goods_cover_photo)
    ImageView joinGoodsCoverPhoto;
    @InjectView(R.id.join_goods_cover_photo_layout)
    LinearLayout joinGoodsCoverPhotoLayout;
    @InjectView(R.id.join_goods_save)
    TextView joinGoodsSave;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;
    @InjectView(R.id.join_goods_limit_total)
    DrawableEditText joinGoodsLimitTotal;
    @InjectView(R.id.join_goods_limit_total_layout)
    LinearLayout joinGoodsLimitTotalLayout;
    @InjectView(R.id.limit_note_edit)
    DrawableEditText limitNoteEdit;
    @InjectView(R.id.limit_note_layout)
    LinearLayout limitNoteLayout;
    @InjectView(R.id.join_goods_detail_layout)
    LinearLayout joinGoodsDetailLayout;
    @InjectView(R.id.join_goods_layout)
    LinearLayout joinGoodsLayout;
    /**
     * In onCreate and onSaveInstanceState, 1 selects promId and limitId and every other value
     * selects actId and agId, so only one id of each pair is ever filled for a given mode.
     */
    private int showType = 0;//0 限时折扣 1 限购活动
    private long actId = 0;//限时折扣活动id
    private long promId = 0;//限购活动id
    private long agId = 0;//限时折扣验证ID
    private long limitId = 0;//限购验证id
    private String actName;//限时折扣，限购活动名称

    /**
     * Starts as the loaded entry's imageId, is replaced by setImage after an upload, and is what
     * both save requests send; it stays 0 if neither happens.
     */
    private long imageId;//上传图片返回ID
    private UploadImagePresenter presenter;
    /**
     * Holds the goods ids and prices that saving sends. It is set either by initData from the
     * loaded entry or by the selectedGood event, and stays null until one of them runs.
     */
    private GoodsItem goodsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_goods_detail);
        ButterKnife.inject(this);
        // Saved state takes precedence over the intent, so a recreated activity keeps the ids it
        // had. Both sources use the keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            // p0 must be read first because it decides whether p1 and p3 go into the limit ids or
            // the discount ids.
            showType = savedInstanceState.getInt("p0", 0);
            if (showType == 1) {
                promId = savedInstanceState.getLong("p1", 0);
            } else {
                actId = savedInstanceState.getLong("p1", 0);
            }
            actName = savedInstanceState.getString("p2");
            if (showType == 1) {
                limitId = savedInstanceState.getLong("p3", 0);
            } else {
                agId = savedInstanceState.getLong("p3", 0);
            }
        } else {
            showType = getIntent().getIntExtra("p0", 0);
            if (showType == 1) {
                promId = getIntent().getLongExtra("p1", 0);
            } else {
                actId = getIntent().getLongExtra("p1", 0);
            }
            actName = getIntent().getStringExtra("p2");
            if (showType == 1) {
                limitId = getIntent().getLongExtra("p3", 0);
            } else {
                agId = getIntent().getLongExtra("p3", 0);
            }
        }
        // Only mode 1 shows the limit total and note rows; nothing here changes their visibility
        // for other modes.
        if (showType == 1) {
            joinGoodsLimitTotalLayout.setVisibility(View.VISIBLE);
            limitNoteLayout.setVisibility(View.VISIBLE);
        }
        // Both entry ids at 0 means a new entry, so nothing is loaded. For example, mode 0 with p3
        // = 42 gives agId 42, the detail title, and a fetch of entry 42.
        if (agId == 0 && limitId == 0) {
            setTitle(R.string.add_join_goods);
        } else {
            setTitle(R.string.join_goods_detail);
            initData();
        }
        joinGoodsActionName.setText(actName);
        joinGoodsDetailLayout.requestFocus();
        // The presenter is created last, after the views are bound; onClick and onActivityResult
        // both rely on it being set.
        presenter = new UploadImagePresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the keys read in onCreate. p1 and p3 carry whichever id of each pair matches
        // showType, so the other id is not saved.
        outState.putInt("p0", showType);
        if (showType == 1) {
            outState.putLong("p1", promId);
        } else {
            outState.putLong("p1", actId);
        }
        outState.putString("p2", actName);
        if (showType == 1) {
            outState.putLong("p3", limitId);
        } else {
            outState.putLong("p3", agId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads an existing entry by agId in mode 0 or by limitId in mode 1 and fills the form from
     * it. The goods row is made non-clickable and its compound drawables are removed, so the goods
     * cannot be changed on an existing entry. Any other mode fetches nothing.
     */
    private void initData() {
        joinGoodsLayout.setClickable(false);
        joinGoodsName.setCompoundDrawables(null, null, null, null);
        if (showType == 0) {
            hasProgress(View.VISIBLE);
            APIManager.getActGoodsMsg(mActivity, agId, new OKHttpCallBack<ActGoodsMsg>() {
                @Override
                public void onSuccess(ActGoodsMsg response, String userAttrId) {
                    hasProgress(View.GONE);
                    // A null response hides the progress but leaves the form empty and goodsItem
                    // unchanged.
                    if (response != null) {
                        // A fresh GoodsItem is built from the response so that saving, which reads
                        // goodsItem, has the entry's ids and prices without a goods selection.
                        goodsItem = new GoodsItem();
                        goodsItem.goodsId = response.goodsId;
                        goodsItem.goodsKindId = response.goodsKindId;
                        // Keeping the server's imageId means a save without a new photo sends the
                        // same image again.
                        imageId = response.imageId;
                        goodsItem.prevPrice = response.prevPrice;
                        goodsItem.currentPrice = response.currentPrice;
                        joinGoodsName.setText(response.goodsName);
                        joinGoodsOldPrice.setText(String.valueOf(response.prevPrice));
                        joinGoodsNetPrice.setText(String.valueOf(response.currentPrice));
                        joinGoodsActionPrice.setText(String.valueOf(response.actPrice));
                        joinGoodsActionPrice.setClearIconVisible(false);
                        joinGoodsMinBuyNumber.setText(String.valueOf(response.minNum));
                        joinGoodsMinBuyNumber.setClearIconVisible(false);
                        // A maxNum of 0 is shown as the text 不限 instead of the number 0.
                        if (response.maxNum == 0) {
                            joinGoodsMaxBuyNumber.setText("不限");
                        } else {
                            joinGoodsMaxBuyNumber.setText(String.valueOf(response.maxNum));
                        }
                        joinGoodsMaxBuyNumber.setClearIconVisible(false);
                        GlideUtils.getRoundImageToUrl(mActivity, response.imagePath, joinGoodsCoverPhoto, R.drawable.icon_def_product);
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    hasProgress(View.GONE);
                    ToastUtils.show(mActivity, strMsg);
                    // The toast runs before the base failure handling in both load paths.
                    super.onFailure(strMsg);
                }
            });
        } else if (showType == 1) {
            hasProgress(View.VISIBLE);
            APIManager.getLimitGoodsMsg(mActivity, limitId, new OKHttpCallBack<LimitGoodsMsg>() {
                @Override
                public void onSuccess(LimitGoodsMsg response, String userAttrId) {
                    hasProgress(View.GONE);
                    if (response != null) {
                        goodsItem = new GoodsItem();
                        goodsItem.goodsId = response.goodsId;
                        goodsItem.goodsKindId = response.goodsKindId;
                        imageId = response.imageId;
                        goodsItem.prevPrice = response.prevPrice;
                        goodsItem.currentPrice = response.currentPrice;
                        joinGoodsName.setText(response.goodsName);
                        joinGoodsOldPrice.setText(String.valueOf(response.prevPrice));
                        joinGoodsNetPrice.setText(String.valueOf(response.currentPrice));
                        joinGoodsActionPrice.setText(String.valueOf(response.actPrice));
                        joinGoodsActionPrice.setClearIconVisible(false);
                        joinGoodsMinBuyNumber.setText(String.valueOf(response.minNum));
                        joinGoodsMinBuyNumber.setClearIconVisible(false);
                        // Unlike the discount path, the limit path shows maxNum as a plain number,
                        // even when it is 0.
                        joinGoodsMaxBuyNumber.setText(String.valueOf(response.maxNum));
                        joinGoodsMaxBuyNumber.setClearIconVisible(false);
                        joinGoodsLimitTotal.setText(String.valueOf(response.limitNum));
                        joinGoodsLimitTotal.setClearIconVisible(false);
                        // The note and the total fill the two rows that onCreate showed for mode
                        // 1.
                        limitNoteEdit.setText(response.limitNote);
                        limitNoteEdit.setClearIconVisible(false);
                        GlideUtils.getRoundImageToUrl(mActivity, response.imagePath, joinGoodsCoverPhoto, R.drawable.icon_def_product);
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
    }

    @OnClick({R.id.join_goods_cover_photo_layout, R.id.join_goods_save, R.id.join_goods_layout})
    public void onClick(View view) {
        // Returns early when isCanClick rejects the view, before any action is dispatched.
        if (!isCanClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.join_goods_cover_photo_layout://选择封面照
                presenter.setPhoto();
                break;
            case R.id.join_goods_layout://选择商品
                if (showType == 0) {
                    // Type 5 opens the chooser for a discount activity and 6 for a limit
                    // activity. The id passed is the activity's id, not the entry's.
                    StartActivity(ChooseGoodsActivity.class, 5, null, actId);
                } else {
                    StartActivity(ChooseGoodsActivity.class, 6, null, promId);
                }
                break;
            case R.id.join_goods_save://保存报名商品信息
                attemptSaveGoods();
                break;
        }
    }

    /**
     * 尝试保存参加活动报名的商品信息
     */
    private void attemptSaveGoods() {
        // An empty minimum field counts as 1. Each check below shows one toast and stops, so only
        // the first failing rule is reported.
        int minBuyNum = 1;
        if (!TextUtils.isEmpty(joinGoodsMinBuyNumber.getText().toString())) {
            minBuyNum = Integer.valueOf(joinGoodsMinBuyNumber.getText().toString());
        }
        // No goods is chosen while the name still shows the goods_select_input prompt text.
        if (getString(R.string.goods_select_input).equals(joinGoodsName.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.goods_select_input));
        } else if (TextUtils.isEmpty(joinGoodsActionPrice.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_price_input);
        } else if (Double.valueOf(joinGoodsActionPrice.getText().toString()) >= goodsItem.currentPrice) {
            ToastUtils.show(mActivity, R.string.action_price_conflict);
        } else if (showType == 1 && TextUtils.isEmpty(joinGoodsLimitTotal.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_limit_num_input);
        } else if (showType == 1 && Integer.valueOf(joinGoodsLimitTotal.getText().toString()) < minBuyNum) {
            ToastUtils.show(mActivity, R.string.action_limit_num_conflict);
        } else if (minBuyNum == 0) {
            ToastUtils.show(mActivity, R.string.action_limit_num_min);
        } else if (!getString(R.string.unlimited).equals(joinGoodsMaxBuyNumber.getText().toString()) && !ValidUtils.isNumber(joinGoodsMaxBuyNumber.getText().toString())) {
            ToastUtils.show(mActivity, R.string.action_limit_num_max);
        } else {
            int maxBuyNum = 0;
            // An empty maximum or the unlimited string becomes 0, which the check below treats as
            // having no upper bound.
            if (!getString(R.string.unlimited).equals(joinGoodsMaxBuyNumber.getText().toString()) && !TextUtils.isEmpty(joinGoodsMaxBuyNumber.getText().toString())) {
                maxBuyNum = Integer.valueOf(joinGoodsMaxBuyNumber.getText().toString());
            }
            // Minimum against maximum is only checked when a maximum is set: min 5 with max 3
            // fails, while min 5 with max 0 passes.
            if (minBuyNum > maxBuyNum && maxBuyNum != 0) {
                ToastUtils.show(mActivity, R.string.action_limit_num);
            } else if (showType == 1 && TextUtils.isEmpty(limitNoteEdit.getText().toString())) {
                ToastUtils.show(mActivity, R.string.action_limit_specification);
            } else if (showType == 0) {
                ActGoodsMsg actGoodsMsg = new ActGoodsMsg();
                actGoodsMsg.actId = actId;
                actGoodsMsg.goodsId = goodsItem.goodsId;
                actGoodsMsg.goodsKindId = goodsItem.goodsKindId;
                actGoodsMsg.prevPrice = goodsItem.prevPrice;
                actGoodsMsg.currentPrice = goodsItem.currentPrice;
                actGoodsMsg.actPrice = Double.valueOf(joinGoodsActionPrice.getText().toString());
                actGoodsMsg.minNum = minBuyNum;
                actGoodsMsg.maxNum = maxBuyNum;
                actGoodsMsg.imageId = imageId;
                // agId is attached only when editing an existing entry; a new entry leaves that
                // field as the message object created it.
                if (agId != 0) {
                    actGoodsMsg.agId = agId;
                }
                hasProgress(View.VISIBLE);
                APIManager.saveActGoods(mActivity, actGoodsMsg, new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs response, String userAttrId) {
                        hasProgress(View.GONE);
                        // The request can complete yet still fail; then the server's message is
                        // shown and the form stays open.
                        if (response.isSuccess()) {
                            // The event carries this class name so subscribers can refresh before
                            // the form closes.
                            EventBus.getDefault().post(new EventBusInfo(JoinGoodsDetailActivity.class.getName()));
                            Back();
                        } else {
                            ToastUtils.show(mActivity, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        hasProgress(View.GONE);
                        super.onFailure(strMsg);
                        ToastUtils.show(mActivity, strMsg);
                    }
                });
            } else {
                // The limit message adds the total and the note to the discount fields; the total
                // was already checked as non-empty above.
                LimitGoodsMsg limitGoodsMsg = new LimitGoodsMsg();
                limitGoodsMsg.promId = promId;
                limitGoodsMsg.goodsId = goodsItem.goodsId;
                limitGoodsMsg.goodsKindId = goodsItem.goodsKindId;
                limitGoodsMsg.prevPrice = goodsItem.prevPrice;
                limitGoodsMsg.currentPrice = goodsItem.currentPrice;
                limitGoodsMsg.actPrice = Double.valueOf(joinGoodsActionPrice.getText().toString());
                limitGoodsMsg.limitNum = Integer.valueOf(joinGoodsLimitTotal.getText().toString());
                limitGoodsMsg.minNum = minBuyNum;
                limitGoodsMsg.maxNum = maxBuyNum;
                limitGoodsMsg.imageId = imageId;
                limitGoodsMsg.limitNote = limitNoteEdit.getText().toString();
                // As with agId, limitId is only sent when an existing entry is being edited.
                if (limitId != 0) {
                    limitGoodsMsg.limitId = limitId;
                }
                hasProgress(View.VISIBLE);
                APIManager.saveLimitActGoods(mActivity, limitGoodsMsg, new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs response, String userAttrId) {
                        hasProgress(View.GONE);
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EventBusInfo(JoinGoodsDetailActivity.class.getName()));
                            Back();
                        } else {
                            ToastUtils.show(mActivity, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        hasProgress(View.GONE);
                        super.onFailure(strMsg);
                        ToastUtils.show(mActivity, strMsg);
                    }
                });
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter; this activity does no filtering by request code
        // of its own.
        presenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo info) {
        // Only events titled "selectedGood" are handled, so the event this class posts after
        // saving is ignored here.
        if (info.getTitle().equals("selectedGood")) {
            // The chosen item replaces goodsItem as a whole, so saving uses its ids and prices.
            // The promotion price, quantities and imageId are left as they were.
            goodsItem = (GoodsItem) info.getData();
            joinGoodsName.setText(goodsItem.goodsName);
            joinGoodsOldPrice.setText(String.valueOf(goodsItem.prevPrice));
            joinGoodsNetPrice.setText(String.valueOf(goodsItem.currentPrice));
        }
    }

    @Override
    public void setImage(long fileId, Uri uri) {
        // fileId replaces any imageId loaded from the server and is the value that saving sends.
        joinGoodsCoverPhoto.setImageBitmap(ImageUtils.getBitmapByUri(uri));
        imageId = fileId;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * These UploadImageView callbacks let the presenter drive the same progress indicator and Back
     * exit that the save requests use.
     */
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

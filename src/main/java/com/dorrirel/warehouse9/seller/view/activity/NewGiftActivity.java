/*
 * Screen for creating or editing a gift that pairs a name with one goods item. A nonzero id, taken
 * from saved state or the intent, switches to edit mode: the gift is loaded from the server and
 * the delete button is shown, while zero means a new gift. The goods item is kept in selectedGood,
 * which is filled by the server load or by an event titled "selectedGood", and save reads its ids.
 * Both a successful save and a successful delete post an EventBusInfo titled with this class's
 * name and then go back.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GiftMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

public class NewGiftActivity extends AbsActionbarActivity {


    @InjectView(R.id.gift_name_edit)
    EditText giftNameEdit;
    @InjectView(R.id.gift_set_text)
    TextView giftSetText;
    @InjectView(R.id.delete_gift)
    TextView deleteGift;

    /**
     * Null until initData succeeds or a "selectedGood" event arrives; save reads only its goodsId
     * and goodsKindId.
     */
    private GoodsItem selectedGood;
    /**
     * Zero marks a new gift; any other value is the server id of the gift being edited, and it is
     * sent with save and delete.
     */
    private long giftId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.inject(this);

        // A restored state wins over the intent, so a recreated screen keeps the same id under the
        // same "p0" key.
        if (savedInstanceState != null) {
            giftId = savedInstanceState.getLong("p0", 0);
        } else {
            giftId = getIntent().getLongExtra("p0", 0);
        }

        // The mode is fixed here: only a nonzero id loads data and reveals the delete button.
        if (giftId == 0) {
            setTitle(R.string.add_gift);
        } else {
            setTitle(R.string.gift_detail);
            initData();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under "p0", the key onCreate reads back from the bundle.
        outState.putLong("p0", giftId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The delete button is shown before the request, so it stays visible even when loading fails.
     */
    private void initData() {
        deleteGift.setVisibility(View.VISIBLE);
        hasProgress(View.VISIBLE);
        APIManager.getGiftMsg(mActivity, giftId, new OKHttpCallBack<GiftMsg>() {
            @Override
            public void onSuccess(GiftMsg giftMsg, String userAttrId) {
                hasProgress(View.GONE);
                // Only the two ids are copied into the new item, which are all that save needs;
                // the goods name goes straight to the text view instead.
                selectedGood = new GoodsItem();
                selectedGood.goodsId = giftMsg.goodsId;
                selectedGood.goodsKindId = giftMsg.goodsKindId;
                giftNameEdit.setText(giftMsg.giftName);
                giftSetText.setText(giftMsg.goodsName);
                // The darker colour marks that the placeholder text was replaced with a real
                // choice.
                giftSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity, strMsg);
                super.onFailure(strMsg);
            }
        });
    }

    @OnClick({R.id.gift_set_layout, R.id.save_gift, R.id.delete_gift})
    public void onClick(View v) {
        // isCanClick can veto any of the three clicks, and a vetoed click does nothing.
        if (!isCanClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.gift_set_layout:
                // selectedGood is replaced only in initData and in onEventMainThread, not here.
                StartActivity(ChooseGoodsActivity.class, 3);
                break;
            case R.id.delete_gift:
                deleteGift();
                break;
            case R.id.save_gift:
                // The checks run in order and stop at the first failure. A name of spaces is not
                // empty to TextUtils.isEmpty and passes. A goods item counts as chosen once the
                // text no longer equals the set_not placeholder.
                if (TextUtils.isEmpty(giftNameEdit.getText().toString())) {
                    ToastUtils.show(mActivity, R.string.gift_name_input);
                } else if (getString(R.string.set_not).equals(giftSetText.getText().toString())) {
                    ToastUtils.show(mActivity, R.string.goods_select_input);
                } else {
                    GiftMsg giftMsg = new GiftMsg();
                    giftMsg.giftName = giftNameEdit.getText().toString();
                    giftMsg.goodsId = selectedGood.goodsId;
                    giftMsg.goodsKindId = selectedGood.goodsKindId;
                    // The merchant id falls back to 0 when nothing is stored under "merchantId".
                    giftMsg.merchantId = SharedUtils.getLong("merchantId", 0);
                    // giftId is attached only in edit mode, so for a new gift the request leaves
                    // it unset.
                    if (giftId != 0) {
                        giftMsg.giftId = giftId;
                    }
                    hasProgress(View.VISIBLE);
                    APIManager.saveGift(mActivity, giftMsg, new OKHttpCallBack<Abs>() {
                        @Override
                        public void onSuccess(Abs abs, String userAttrId) {
                            hasProgress(View.GONE);

                            // A response that arrives but reports no success shows the server's
                            // message and keeps the screen open, so the user can retry.
                            if (abs.isSuccess()) {
                                EventBus.getDefault().post(new EventBusInfo(NewGiftActivity.class.getName()));
                                ToastUtils.show(mActivity, R.string.action_save_success);
                                Back();
                            } else {
                                ToastUtils.show(mActivity, abs.getMsg());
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
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the right-hand dialog button starts the removal; any other
     * button id falls to the default branch and sends nothing.
     */
    private void deleteGift() {
        new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                .setTitle(getString(R.string.delete_tip))
                .setMessageText(getString(R.string.delete_tip_detail))
                .setButtomVisibility(true, true)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View v, int position, Object result) {
                        switch (v.getId()) {
                            case R.id.dialog_button_right:
                                hasProgress(View.VISIBLE);
                                APIManager.removeGift(mActivity, giftId, new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String userAttrId) {
                                        hasProgress(View.GONE);
                                        if (abs.isSuccess()) {
                                            EventBus.getDefault().post(new EventBusInfo(NewGiftActivity.class.getName()));
                                            Back();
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
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only events titled "selectedGood" are handled. Other events, including the ones this
        // class posts after saving, are ignored.
        if (eventBusInfo.getTitle().equals("selectedGood")) {
            try {
                // If the data is not a GoodsItem, the cast throws before the assignment, so the
                // previous selection and its text stay as they were and the message is toasted.
                selectedGood = (GoodsItem) eventBusInfo.getData();
                giftSetText.setText(selectedGood.goodsName);
                giftSetText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_black_light));
            } catch (Exception e) {
                ToastUtils.show(mActivity, e.getMessage());
            }
        }
    }
}

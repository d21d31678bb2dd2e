/*
 * Runs bulk actions on a seller's products (delete, take off shelf, put on shelf, approve, reject,
 * resubmit for review) and refreshes GoodsListView afterwards. Each action first rejects an empty
 * selection through checkEmpty, asks for confirmation in an SWDialog, and sends the APIManager
 * request only from the dialog's click listener. On a successful response the isList flag set at
 * construction picks the follow-up: a list screen resets to page 1 and repeats the last query
 * using the goodsState and keyword stored by getGoodsPageMsg, while a single-product screen
 * updates its state code or closes. A response whose isSuccess is false is reported through onFail
 * with the server message.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.Log;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.view.GoodsListView;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsListPresenter extends BasePresenter {
    /**
     * True for the multi-product list screen, false for a screen showing one product; it never
     * changes after construction.
     */
    private boolean isList;
    private GoodsListView view;
    /**
     * Last query arguments, kept so a completed action can reload the same list; before the first
     * getGoodsPageMsg they are 0 and null.
     */
    private int goodsState;
    private String keyword;

    public GoodsListPresenter(GoodsListView view, boolean isList) {
        super(view);
        this.view = view;
        this.isList = isList;
    }

    /**
     * Stores the query before sending it, so even a failed request changes what later reloads use.
     * The view gets the page on success, and null after onFail on failure.
     */
    public void getGoodsPageMsg(final int goodsState, final String keyword, int pageNo) {
        this.goodsState = goodsState;
        this.keyword = keyword;
        APIManager.getGoodsPageMsg(context, goodsState, keyword, pageNo, new OKHttpCallBack<GoodsPageMsg>() {
            @Override
            public void onSuccess(GoodsPageMsg goodsPageMsg, String userAttrId) {
                view.refreshGoodsData(goodsPageMsg);
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
                view.refreshGoodsData(null);
            }
        });
    }

    /**
     * Deletes the selected products once the user confirms in the dialog.
     */
    public void removeGoods(final List<Long> checkedIds){
        if(!checkEmpty(checkedIds)) {
            new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle(R.string.delete)
                    .setMessageText(R.string.goods_delete_hint)
                    .setButtomVisibility(R.string.cancel, R.string.confirm)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                            showProgress();
                            APIManager.removeGoods(context, checkedIds, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    if (abs.isSuccess()) {
                                        if (isList) {
                                            // Resetting the view's page number keeps it in step
                                            // with the page 1 reload that follows.
                                            view.setPageNo(1);
                                            getGoodsPageMsg(goodsState, keyword, 1);
                                        } else {
                                            // Outside the list, the deleted product's screen does
                                            // not reload; it posts an EventBusInfo with this key
                                            // to the default bus and then exits.
                                            EventBus.getDefault().post(new EventBusInfo("jhsj.goodsHandler.getGoodsPageMsg"));
                                            view.exitActivity();
                                        }
                                    } else {
                                        onFail(abs.getMsg());
                                    }
                                }
                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    onFail(strMsg);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Takes the selected products off the shelf after confirmation; a single-product screen
     * switches to state code 3 instead of reloading.
     */
    public void downGoods(final List<Long> checkedIds) {
        if(!checkEmpty(checkedIds)) {
            new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle(R.string.goods_unshelve)
                    .setMessageText(R.string.goods_unshelve_hint)
                    .setButtomVisibility(R.string.cancel, R.string.confirm)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                            showProgress();
                            APIManager.downGoods(context, checkedIds, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    if (abs.isSuccess()) {
                                        if (isList) {
                                            view.setPageNo(1);
                                            getGoodsPageMsg(goodsState, keyword, 1);
                                        } else {
                                            view.changeGoodsState(3);
                                        }
                                    } else {
                                        onFail(abs.getMsg());
                                    }
                                }
                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    onFail(strMsg);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Puts the selected products on the shelf after confirmation; the single-product follow-up is
     * state code 1.
     */
    public void upGoods(final List<Long> checkedIds){
        if(!checkEmpty(checkedIds)) {
            new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle(R.string.goods_shelve)
                    .setMessageText(R.string.goods_shelve_hint)
                    .setButtomVisibility(R.string.cancel, R.string.confirm)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                            showProgress();
                            APIManager.upGoods(context, checkedIds, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    if (abs.isSuccess()) {
                                        if (isList) {
                                            view.setPageNo(1);
                                            getGoodsPageMsg(goodsState, keyword, 1);
                                        } else {
                                            view.changeGoodsState(1);
                                        }
                                    } else {
                                        onFail(abs.getMsg());
                                    }
                                }
                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    onFail(strMsg);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Offers approve or reject in a list dialog. No emptiness check happens here: approval checks
     * before its own confirmation, while rejection checks only after the reason has been typed and
     * confirmed.
     */
    public void auditGoods(final List<Long> checkedIds) {
        String[] datas = new String[]{context.getString(R.string.goods_audit_pass), context.getString(R.string.goods_audit_not)};
        new SWDialog.Builder(context, SWDialog.LIST_CLICK)
                .setTitle(R.string.goods_audit)
                .setListData(datas)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View view, int position, Object param) {
                        switch (position) {
                            case 0: // goods_audit_pass
                                auditGoodsToYes(checkedIds);
                                break;
                            case 1: // goods_audit_not
                                // Rejection asks for a reason in an edit dialog; the entered text
                                // arrives as param and is passed on through toString.
                                new SWDialog.Builder(context, SWDialog.EDIT)
                                        .setTitle(R.string.goods_audit)
                                        .setEditHint(context.getString(R.string.goods_audit_not_reason))
                                        .setButtomVisibility(R.string.cancel, R.string.confirm)
                                        .setOnClickListener(new SWDialog.OnClickListener() {
                                            @Override
                                            public void onClick(SWDialog.Builder builder, View view, int position, Object param) {
                                                auditGoodsToNo(checkedIds, param.toString());
                                            }
                                        }).show();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Approval with its own confirmation dialog; the single-product follow-up is state code 5.
     * Being public, it can also be called without going through auditGoods.
     */
    public void auditGoodsToYes(final List<Long> checkedIds) {
        if(!checkEmpty(checkedIds)) {
            new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle(R.string.goods_audit)
                    .setMessageText(R.string.goods_audit_pass_hint)
                    .setButtomVisibility(R.string.cancel, R.string.confirm)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                            showProgress();
                            APIManager.auditGoodsToYes(context, checkedIds, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    if (abs.isSuccess()) {
                                        if (isList) {
                                            view.setPageNo(1);
                                            getGoodsPageMsg(goodsState, keyword, 1);
                                        } else {
                                            view.changeGoodsState(5);
                                        }

                                    } else {
                                        onFail(abs.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    onFail(strMsg);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends the rejection with the entered note straight away, with no further confirmation since
     * the edit dialog already served as one. The single-product follow-up is state code 6.
     */
    public void auditGoodsToNo(List<Long> checkedIds, String actionNote) {
        if(!checkEmpty(checkedIds)) {
            showProgress();
            APIManager.auditGoodsToNo(context, checkedIds, actionNote, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs abs, String userAttrId) {
                    if (abs.isSuccess()) {
                        if (isList) {
                            view.setPageNo(1);
                            getGoodsPageMsg(goodsState, keyword, 1);
                        } else {
                            view.changeGoodsState(6);
                        }
                    } else {
                        onFail(abs.getMsg());
                    }
                }
                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    onFail(strMsg);
                }
            });
        }
    }

    /**
     * Resubmits the selected products for review after confirmation; the single-product follow-up
     * is state code 4.
     */
    public void reAuditGoods(final List<Long> checkIds) {
        if(!checkEmpty(checkIds)) {
            new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle(R.string.goods_audit)
                    .setMessageText(R.string.goods_audit_again_hint)
                    .setButtomVisibility(R.string.cancel, R.string.confirm)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object param) {
                            showProgress();
                            APIManager.reAuditGoods(context, checkIds, new OKHttpCallBack<Abs>() {
                                @Override
                                public void onSuccess(Abs abs, String userAttrId) {
                                    if (abs.isSuccess()) {
                                        if (isList) {
                                            view.setPageNo(1);
                                            getGoodsPageMsg(goodsState, keyword, 1);
                                        } else {
                                            view.changeGoodsState(4);
                                        }
                                    } else {
                                        onFail(abs.getMsg());
                                    }
                                }
                                @Override
                                public void onFailure(String strMsg) {
                                    super.onFailure(strMsg);
                                    onFail(strMsg);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns true when the selection is empty, not when it is usable, which is why every caller
     * negates it. Both null and an empty list count as empty and show the goods_no_checked message
     * through onFail; the ids are logged as JSON on every call, before the check.
     */
    private boolean checkEmpty(List<Long> checkedIds) {
        Log.e("checkedIds" + JSON.toJSONString(checkedIds));
        if (checkedIds == null || checkedIds.size() <= 0) {
            onFail(context.getString(R.string.goods_no_checked));
            return true;
        }
        return false;
    }

}

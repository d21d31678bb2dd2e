/*
 * Loads one product's data for a detail screen and hands it to GoodsDetailView: base info,
 * rich-text details rendered into a WebView, a comment summary, and pages of comments. Every
 * request sends the goodsId held here (getGoodsBaseMsg also sends goodsKindId), so the setters
 * must run before any fetch or 0 is sent. Each callback reports through onSucc or onFail from
 * BasePresenter alongside updating the view, and handleEvent lets an EventBus event close the web
 * loading indicator.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.webkit.WebView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.view.widget.ProgressWebView;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.bean.CommentBase;
import com.dorrirel.warehouse9.seller.bean.CommentPageMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsDetail;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;
import com.dorrirel.warehouse9.seller.view.GoodsDetailView;

import java.util.List;

public class GoodsDetailPresenter extends BasePresenter {
    /**
     * Both ids default to 0 until setGoodsId and setGoodsKindId are called; the fetch methods read
     * them at call time, not at construction.
     */
    private long goodsId;
    private long goodsKindId;
    private GoodsDetailView view;

    public GoodsDetailPresenter(GoodsDetailView view) {
        super(view);
        this.view = view;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsKindId(long goodsKindId) {
        this.goodsKindId = goodsKindId;
    }

    public void getGoodsBaseMsg() {
        showProgress();
        APIManager.getGoodsMsg(context, goodsId, goodsKindId, new OKHttpCallBack<GoodsMsg>() {
            @Override
            public void onSuccess(GoodsMsg goodsMsg, String userAttrId) {
                onSucc();
                // A null body still counts as success, but the view is left unchanged.
                if (goodsMsg != null) {
                    view.setGoodsBaseMsg(goodsMsg);
                }
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    public void getGoodsDetails(final WebView webView) {
        showProgress();
        APIManager.getGoodsDetails(context, goodsId, new OKHttpCallBack<List<GoodsDetail>>() {
            @Override
            public void onSuccess(List<GoodsDetail> goodsDetails, String userAttrId) {
                onSucc();
                // Nothing is loaded when the list is null or empty, so the WebView keeps whatever
                // it showed before.
                if (goodsDetails != null && goodsDetails.size() > 0) {
                    StringBuilder html = new StringBuilder();
                    for (GoodsDetail goodsDetail : goodsDetails) {
                        // Fragments with empty detailInfo are skipped and each kept one is
                        // followed by a line break; for fragments "a", "" and "b" the page becomes
                        // a<br/>b<br/>.
                        if (!goodsDetail.detailInfo.isEmpty()) {
                            html.append(goodsDetail.detailInfo).append("<br/>");
                        }
                    }
                    // The fixed base URL lets relative links and image paths inside the fragments
                    // resolve, and the null MIME type makes WebView treat the data as HTML.
                    webView.loadDataWithBaseURL("http://shop.example", html.toString(), null, "utf-8",null);
                }
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    public void getCommentBase() {
        showProgress();
        APIManager.getCommentBase(context, goodsId, new OKHttpCallBack<CommentBase>() {
            @Override
            public void onSuccess(CommentBase commentBase, String userAttrId) {
                onSucc();
                if (commentBase != null) {
                    view.setCommentBase(commentBase);
                }
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    /**
     * Unlike the other fetches this one shows no progress indicator. pageNo 1 marks a refresh and
     * any other number a load-more, which decides which pull-to-refresh state is closed on
     * failure; on success pulltorefresh is not touched here and the page is passed to the view
     * even when null.
     */
    public void getCommentPage(final PullToRefreshView pulltorefresh, int cmtLevel, final int pageNo) {
        APIManager.getCommentPageMsg(context, goodsId, cmtLevel, pageNo, new OKHttpCallBack<CommentPageMsg>() {
            @Override
            public void onSuccess(CommentPageMsg commentPageMsg, String userAttrId) {
                onSucc();
                view.setCommentPage(commentPageMsg);
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
                if (pageNo == 1) {
                    pulltorefresh.refreshFinish(false);
                } else {
                    pulltorefresh.loadmoreFinish(false);
                }
            }
        });
    }

    public void handleEvent(EventBusInfo eventBusInfo){
        // Only an event matching ProgressWebView's class name hides the web loading indicator; any
        // other event is ignored.
        if(eventBusInfo.equals(ProgressWebView.class.getName())){
            view.hindWebLoading();
        }
    }
}

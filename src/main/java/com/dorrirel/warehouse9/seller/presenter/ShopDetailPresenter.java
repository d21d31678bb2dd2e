/*
 * Presenter for the seller's shop-detail screen. Each public method shows progress, sends one
 * request through APIManager with the base presenter's context, and in the callback reports the
 * outcome through onSucc or onFail before it pushes data to the ShopDetailView. A setter request
 * counts as done only when the returned Abs says isSuccess, so a reply that arrives but reports a
 * refusal goes to onFail with the server's message. On success the view is updated from the
 * argument the caller passed. Name and logo changes also post EventBus events, and a position
 * change reloads the whole merchant record through getMerchantMsg.
 */
package com.dorrirel.warehouse9.seller.presenter;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.view.ShopDetailView;

import de.greenrobot.event.EventBus;

public class ShopDetailPresenter extends BasePresenter {

    /**
     * Kept as the concrete ShopDetailView, alongside the reference handed to the base class, so
     * callbacks can call the screen-specific setters.
     */
    private ShopDetailView view;

    public ShopDetailPresenter(ShopDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * Loads the merchant record into the view through setMerchantMsg.
     */
    public void getMerchantMsg() {
        showProgress();
        APIManager.getMchMsg(context, new OKHttpCallBack<MchMsg>() {
            @Override
            public void onSuccess(MchMsg merchantMsg, String userAttrId) {
                onSucc();
                view.setMerchantMsg(merchantMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
                // Unlike the other loaders, a failure here also reaches the view, as a null
                // record, so setMerchantMsg has to accept null.
                view.setMerchantMsg(null);
            }
        });
    }

    /**
     * 设置商家经营宣言
     */
    public void doSetMchDesc(final String mchDesc) {
        showProgress();
        APIManager.doSetMchDesc(context, mchDesc, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                // A delivered reply can still carry a refusal: isSuccess decides, and a refusal
                // shows the server's getMsg text instead of updating the view.
                if (abs.isSuccess()) {
                    onSucc();
                    // mchDesc is final so the anonymous callback can capture it; the view gets the
                    // text the caller sent, since only the success flag and message are read from
                    // the reply.
                    view.setMchDescSuccess(mchDesc);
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

    /**
     * 设置商家实景头像
     */
    public void doSetMerImage(long imageId) {
        showProgress();
        APIManager.doSetMerImage(context, imageId, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    // The image setters send only the image id, and the view is told only that the
                    // change succeeded; no id or address is handed back to it.
                    view.setMerImageSuccess();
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

    /**
     * 设置商家首页大图
     */
    public void doSetPicImage(long imageId) {
        showProgress();
        APIManager.doSetPicImage(context, imageId, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setPicImageSuccess();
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

    /**
     * 设置商家头像
     */
    public void doSetLogoImage(long imageId) {
        showProgress();
        APIManager.doSetLogoImage(context, imageId, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setLogoImageSuccess();
                    // The event is posted only after a confirmed success, so EventBus subscribers
                    // outside this view learn of the new logo without being called directly.
                    EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.doSetLogoImage"));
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

    /**
     * 设置商家关店时间
     */
    public void doSetCloseTime(String closeTime) {
        showProgress();
        // The time string is forwarded unchanged; this presenter does no format or range check, so
        // checking lies with the caller or the server reply.
        APIManager.doSetCloseTime(context, closeTime, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setCloseTimeSuccess();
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

    /**
     * 设置商家开店时间
     */
    public void doSetOpenTime(String startTime) {
        showProgress();
        APIManager.doSetOpenTime(context, startTime, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setOpenTimeSuccess();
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

    /**
     * 设置开店日期
     */
    public void doSetOpenShopDate(String open) {
        showProgress();
        APIManager.doSetOpenShopDate(context, open, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setOpenShopDateSuccess();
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

    /**
     * 预留电话
     */
    public void doSetRelaPhone(final String phone) {
        showProgress();
        APIManager.doSetRelaPhone(context, phone, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    // The phone number is sent and echoed to the view as given; only the server
                    // reply can reject an empty or malformed value.
                    view.setRelaPhoneSuccess(phone);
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

    /**
     * 店铺名
     */
    public void doSetMchName(final String name) {
        showProgress();
        APIManager.doSetMchName(context, name, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setMchNameSuccess(name);
                    // The name is cached under merchantName before the event is posted, so
                    // subscribers that read SharedUtils on the event already see the new value.
                    SharedUtils.put("merchantName", name);
                    EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.doSetMchName"));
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

    /**
     * 店铺外送费金额
     */
    public void doSetMchFreight(final double freight) {
        showProgress();
        // freight stays a double end to end; for example, 5.5 is sent and passed to
        // setMchFreightSuccess as 5.5, with no rounding here.
        APIManager.doSetMchFreight(context, freight, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setMchFreightSuccess(freight);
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

    /**
     * 店铺公告
     */
    public void doSetMchNotice(final String shopNotice) {
        showProgress();
        APIManager.doSetMchNotice(context, shopNotice, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    view.setMchNoticeSuccess(shopNotice);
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

    /**
     * 修改商家店铺所在地址
     */
    public void doSetMchPosition(double lng, double lat, String address) {
        showProgress();
        // Coordinates travel as text through String.valueOf, e.g. lng 116.397 becomes "116.397";
        // values below 0.001 in size take exponent form such as "1.0E-4".
        APIManager.doSetMchPosition(context, String.valueOf(lng), String.valueOf(lat), address, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    onSucc();
                    // There is no position-specific view callback, so the full record is reloaded;
                    // onSucc ends this request before getMerchantMsg starts a second one with its
                    // own progress.
                    getMerchantMsg();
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

    /**
     * 获取商家数据信息
     */
    public void getMerchantDataMsg() {
        showProgress();
        // Loads merchant statistics; unlike getMerchantMsg, a failure leaves the view untouched
        // rather than passing null.
        APIManager.getMerchantDataMsg(context, new OKHttpCallBack<MerchantDataMsg>() {
            @Override
            public void onSuccess(MerchantDataMsg merchantDataMsg, String userAttrId) {
                onSucc();
                view.setMerchantDataMsg(merchantDataMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    /**
     * 获取商家详细信息
     */
    public void getMerchantDetailMsg() {
        showProgress();
        // Same flow for the detailed record: the reply object is passed straight to
        // setMerchantDetailMsg.
        APIManager.getMerchantDetailMsg(context, new OKHttpCallBack<MerchantDetailMsg>() {
            @Override
            public void onSuccess(MerchantDetailMsg merchantDetailMsg, String userAttrId) {
                onSucc();
                view.setMerchantDetailMsg(merchantDetailMsg);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

}

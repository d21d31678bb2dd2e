/*
 * Shop detail contract: one callback for each field the presenter saves, plus setters for the
 * merchant, detail and data messages.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;

public interface ShopDetailView extends BaseView {

    void setMchNameSuccess(String newValue);

    void setOpenTimeSuccess();

    void setCloseTimeSuccess();

    void setOpenShopDateSuccess();

    void setMchDescSuccess(String descStr);

    void setMchNoticeSuccess(String noticeStr);

    /**
     * Receives the saved freight value as a double.
     */
    void setMchFreightSuccess(double sendFree);

    void setRelaPhoneSuccess(String phone);

    void setLogoImageSuccess();

    void setPicImageSuccess();

    void setMerImageSuccess();

    /**
     * Three setters below receive the loaded merchant, detail and data objects.
     */
    void setMerchantMsg(MchMsg mchMsg);

    void setMerchantDetailMsg(MerchantDetailMsg msg);

    void setMerchantDataMsg(MerchantDataMsg msg);
}

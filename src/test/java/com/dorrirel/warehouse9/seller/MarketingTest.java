/*
 * Drives the coupon list and form, the gift list and form, and the goods chooser. Each test calls
 * logIn() first, launches an activity and acts through view ids, then checks both what is shown
 * and what was stored in backend.state. Several tests open a form from a list that is still open
 * behind it and check that list again afterwards, so they also cover the list reloading once the
 * form closes. The paging tests add copies of a stored record so that a list runs past one page of
 * ten. Some tests make a request fail or hold it back, to check that a failed or late reply never
 * mixes into another list.
 */
package com.dorrirel.warehouse9.seller;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.activity.ChooseGoodsActivity;
import com.dorrirel.warehouse9.seller.view.activity.CouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.GiftActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewCouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewGiftActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Coupons, gifts and the goods chooser. */
public class MarketingTest extends AppTestBase {

    /**
     * Each tab is checked by its coupon name in tab order 0, 1, 2, so the later waits start from
     * tabs whose first load is done.
     */
    @Test
    public void j60_couponsListUnderTheStateTheirDatesGive() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券");
        waitForTexts(tab(coupons, 1), R.id.item_coupon_name, "满百减十券");
        waitForTexts(tab(coupons, 2), R.id.item_coupon_name, "上月清仓券");
        // The disabled tab is chosen while the underway tab's reply is on its way, and its own
        // request fails: it keeps its coupons rather than taking the underway ones.
        waitForTexts(passATabWhoseReplyIsLate(coupons, "jhsj.actHandler.getCouponPageMsg"), R.id.item_coupon_name, "上月清仓券");
        // Eleven underway coupons come a page of ten at a time; a failed second page comes on the next pull.
        copies("coupons", "couponId", 701, 10);
        // Tab 1 holds the underway coupons; keeping its ListView lets the lambdas below read its
        // row count as each page arrives.
        ListView underway = tab(coupons, 1);
        // Ten rows rather than eleven show that the first reply stops at a page of ten.
        waitFor("a page of ten", () -> underway.getCount() == 10);
        loadMoreAfterAFailure(coupons, "jhsj.actHandler.getCouponPageMsg");
        // Eleven rows means the page whose first try failed was asked for again, and no row came
        // twice.
        waitFor("the second page", () -> underway.getCount() == 11);
    }

    /**
     * Fills the new-coupon form, picks the part-of-goods scope, chooses one goods in the chooser
     * and saves. The form must report one chosen goods before the save, and the stored coupon must
     * carry useScope 3 and goodsIds "[1]".
     */
    @Test
    public void j61_createCouponForChosenGoods() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券");
        menu(coupons, R.string.add);
        NewCouponActivity form = next(NewCouponActivity.class);
        type(form, R.id.coupon_name_edit, "周年庆券");
        type(form, R.id.coupon_money_edit, "20");
        type(form, R.id.coupon_enough_edit, "99");
        // The offsets 2 and 9 put the expiry after the start; j61_couponFormRefusesMistakes shows
        // that the reverse order is refused.
        pickDate(form, R.id.coupon_active_time_layout, 2);
        pickDate(form, R.id.coupon_expire_time_layout, 9);
        type(form, R.id.coupon_total_edit, "100");
        type(form, R.id.coupon_limit_edit, "1");
        tap(form, R.id.coupon_set_layout);
        // The latest dialog is the scope dialog opened by the tap above, and its part entry is
        // what leads to the chooser.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coupon_part));
        ChooseGoodsActivity chooser = next(ChooseGoodsActivity.class);
        tapRow(list(chooser), R.id.goods_name, "红富士苹果", R.id.goods_layout);
        tap(chooser, R.id.add_goods_check);
        // The coupon_goods_num string with a count of 1 shows that the chooser handed its one
        // chosen goods back to the form.
        assertEquals(string(R.string.coupon_goods_num, 1), text(form, R.id.coupon_set_text));
        tap(form, R.id.save_coupon);
        waitForToast(string(R.string.action_save_success));
        JSONObject saved = backend.state.find("coupons", "couponName", "周年庆券");
        assertEquals(3, saved.getIntValue("useScope"));
        assertEquals("[1]", saved.getString("goodsIds"));
        // The new coupon shows beside the existing one in tab 0, so the list reloaded after the
        // form closed.
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券", "周年庆券");
    }

    /**
     * Walks the form's refusals in the order they come: an empty form is refused on the money, a
     * start after the expiry on the dates, and correct dates with no goods on the goods. Three
     * stored coupons afterwards show that no refused save reached the backend.
     */
    @Test
    public void j61_couponFormRefusesMistakes() throws Exception {
        logIn();
        NewCouponActivity form = launch(NewCouponActivity.class, null);
        tap(form, R.id.save_coupon);
        waitForToast(string(R.string.input_coupon_money));
        type(form, R.id.coupon_name_edit, "错券");
        type(form, R.id.coupon_money_edit, "5");
        type(form, R.id.coupon_enough_edit, "0");
        pickDate(form, R.id.coupon_active_time_layout, 5);
        // A start of 5 and an expiry of 2 put the expiry first, so the save below must stop on the
        // date conflict.
        pickDate(form, R.id.coupon_expire_time_layout, 2);
        tap(form, R.id.save_coupon);
        waitForToast(string(R.string.coupon_active_time_conflict));
        // The expiry moves to 8 before the start does, so the start never falls after the expiry.
        // Equal dates pass the check, because the next refusal is about goods.
        pickDate(form, R.id.coupon_expire_time_layout, 8);
        pickDate(form, R.id.coupon_active_time_layout, 8);
        type(form, R.id.coupon_total_edit, "10");
        type(form, R.id.coupon_limit_edit, "1");
        tap(form, R.id.save_coupon);
        waitForToast(string(R.string.goods_select_input));
        assertEquals(3, backend.state.list("coupons").size());
    }

    /**
     * Coupon 701's amount is set to 9.5 before launch, so the form must show the fraction as "9.5"
     * and keep the field disabled. After renaming and raising the total, sendNum must be 150 while
     * the stored amount is still 9.5.
     */
    @Test
    public void j62_viewAndEditCoupon() throws Exception {
        logIn();
        backend.state.find("coupons", "couponId", 701).put("couponAmount", 9.5);
        CouponActivity coupons = launch(CouponActivity.class, null);
        ListView underway = tab(coupons, 1);
        waitForTexts(underway, R.id.item_coupon_name, "满百减十券");
        // Clicking the first row of the underway tab is what opens the form for that coupon.
        underway.performItemClick(row(underway, 0), 0, 0);
        NewCouponActivity form = next(NewCouponActivity.class);
        waitForText(form, R.id.coupon_name_edit, "满百减十券");
        assertEquals("9.5", text(form, R.id.coupon_money_edit));
        assertEquals("100", text(form, R.id.coupon_enough_edit));
        assertFalse(form.findViewById(R.id.coupon_money_edit).isEnabled());
        menu(form, R.string.preview);
        // The preview text is built from the enough value of 100. Dismissing it returns to the
        // form before more typing.
        waitForDialog(string(R.string.vouchers_full, "100")).dismiss();
        type(form, R.id.coupon_name_edit, "满百减十大券");
        type(form, R.id.coupon_total_edit, "150");
        tap(form, R.id.save_coupon);
        waitForToast(string(R.string.action_save_success));
        JSONObject saved = backend.state.find("coupons", "couponId", 701);
        assertEquals(150, saved.getIntValue("sendNum"));
        assertEquals(9.5, saved.getDoubleValue("couponAmount"), 0);
        // The same underway ListView is read again, so that tab must reload with the new name.
        waitForTexts(underway, R.id.item_coupon_name, "满百减十大券");
    }

    /**
     * Opens the form straight from an intent (p0 702L, p1 false) while the coupon list is open
     * behind it. The test deletes after the delete_tip confirmation and expects the form to
     * finish, the record to be gone and tab 0 to list no names.
     */
    @Test
    public void j63_deleteCoupon() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券");
        NewCouponActivity form = launch(NewCouponActivity.class, new Intent().putExtra("p0", 702L).putExtra("p1", false));
        waitForText(form, R.id.coupon_name_edit, "下月预热券");
        tap(form, R.id.delete_coupon);
        confirm(string(R.string.delete_tip));
        waitFor("form closed", form::isFinishing);
        assertNull(backend.state.find("coupons", "couponId", 702));
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name);
    }

    /**
     * Lists both stored gifts, checks the first row's note, then searches: one text keeps a single
     * gift and the other keeps none. The test then adds copies and clears the search, expecting
     * ten rows first and twelve once the failed second page is pulled again.
     */
    @Test
    public void j64_listAndSearchGifts() throws Exception {
        logIn();
        GiftActivity gifts = launch(GiftActivity.class, new Intent().putExtra("p0", 0));
        waitForTexts(list(gifts), R.id.gifts_name, "精美果篮", "香蕉小礼包");
        assertEquals("奇异果", text(row(list(gifts), 0), R.id.gifts_note));
        type(gifts, R.id.search_edit, "礼包");
        waitForTexts(list(gifts), R.id.gifts_name, "香蕉小礼包");
        type(gifts, R.id.search_edit, "礼券");
        waitForTexts(list(gifts), R.id.gifts_name);
        // Twelve gifts come a page of ten at a time; a failed second page comes on the next pull.
        copies("gifts", "giftId", 801, 10);
        // The copies were added after the list loaded, so emptying the search is what brings in a
        // load that can see them.
        type(gifts, R.id.search_edit, "");
        waitForRows(gifts, R.id.common_list, 10);
        loadMoreAfterAFailure(gifts, "jhsj.actHandler.getGiftPageMsg");
        waitForRows(gifts, R.id.common_list, 12);
    }

    /**
     * A gift is tied to a goods kind: the chooser row is picked by its kind name, and the stored
     * gift must carry goodsKindId 102.
     */
    @Test
    public void j65_addGiftOfChosenGoodsKind() throws Exception {
        logIn();
        GiftActivity gifts = launch(GiftActivity.class, new Intent().putExtra("p0", 0));
        waitForTexts(list(gifts), R.id.gifts_name, "精美果篮", "香蕉小礼包");
        menu(gifts, R.string.add);
        NewGiftActivity form = next(NewGiftActivity.class);
        type(form, R.id.gift_name_edit, "苹果礼盒");
        tap(form, R.id.gift_set_layout);
        ChooseGoodsActivity chooser = next(ChooseGoodsActivity.class);
        tapRow(list(chooser), R.id.goods_kind_name, "10斤装", R.id.goods_layout);
        // The next page of goods, after a failed try, leaves the ticked kind chosen.
        loadMoreAfterAFailure(chooser, "jhsj.goodsHandler.goodsSelector");
        // Twenty rows is two pages of ten, so the page after the failure has arrived before
        // add_goods is tapped.
        waitForRows(chooser, R.id.common_list, 20);
        tap(chooser, R.id.add_goods);
        // The form shows the goods name of the chosen kind, not the kind name.
        assertEquals("红富士苹果", text(form, R.id.gift_set_text));
        tap(form, R.id.save_gift);
        waitForToast(string(R.string.action_save_success));
        assertEquals(102, backend.state.find("gifts", "giftName", "苹果礼盒").getIntValue("goodsKindId"));
        waitForTexts(list(gifts), R.id.gifts_name, "精美果篮", "香蕉小礼包", "苹果礼盒");
    }

    /**
     * An empty form is refused on the name, and a named gift with no goods is refused on the
     * goods. Two stored gifts afterwards show that neither save reached the backend.
     */
    @Test
    public void j65_giftFormRefusesMistakes() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, null);
        tap(form, R.id.save_gift);
        waitForToast(string(R.string.gift_name_input));
        type(form, R.id.gift_name_edit, "空礼");
        tap(form, R.id.save_gift);
        waitForToast(string(R.string.goods_select_input));
        assertEquals(2, backend.state.list("gifts").size());
    }

    /**
     * Waits on the goods text, which fills in from the loaded gift, before reading the name field.
     * After a name-only change the stored goodsId must still be 3.
     */
    @Test
    public void j66_editGift() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, new Intent().putExtra("p0", 801L));
        waitForText(form, R.id.gift_set_text, "奇异果");
        assertEquals("精美果篮", text(form, R.id.gift_name_edit));
        type(form, R.id.gift_name_edit, "豪华果篮");
        tap(form, R.id.save_gift);
        waitForToast(string(R.string.action_save_success));
        JSONObject gift = backend.state.find("gifts", "giftId", 801);
        assertEquals("豪华果篮", gift.getString("giftName"));
        assertEquals(3, gift.getIntValue("goodsId"));
    }

    /**
     * Deletes gift 802 from its own form after the delete_tip confirmation; the form must finish
     * and the record must be gone.
     */
    @Test
    public void j67_deleteGift() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, new Intent().putExtra("p0", 802L));
        waitForText(form, R.id.gift_name_edit, "香蕉小礼包");
        tap(form, R.id.delete_gift);
        confirm(string(R.string.delete_tip));
        waitFor("form closed", form::isFinishing);
        assertNull(backend.state.find("gifts", "giftId", 802));
    }

    /**
     * Holds back the goods request whose first argument is null until the latch opens, so the
     * search reply lands first. With p0 0 the rows are read by goods_name, and with p0 4 by
     * goods_kind_name.
     */
    @Test
    public void j75_chooserSearchesTheShopsGoods() throws Exception {
        logIn();
        CountDownLatch firstPage = new CountDownLatch(1);
        // The 15-second bound keeps a latch that is never counted down from hanging the test.
        beforeCall("goodsSelector\",[null,", () -> firstPage.await(15, TimeUnit.SECONDS));
        ChooseGoodsActivity perGoods = launch(ChooseGoodsActivity.class, new Intent().putExtra("p0", 0));
        type(perGoods, R.id.search_edit, "苹果");
        waitForTexts(list(perGoods), R.id.goods_name, "红富士苹果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
        // The first page, asked for before the search text was typed, comes late and changes nothing.
        firstPage.countDown();
        // Waiting on repliesIn means the held first page has been handled before the list is
        // checked again; without it the check below could pass before the stale reply lands.
        waitFor("every reply", AppTestBase::repliesIn);
        waitForTexts(list(perGoods), R.id.goods_name, "红富士苹果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
        ChooseGoodsActivity perKind = launch(ChooseGoodsActivity.class, new Intent().putExtra("p0", 4));
        type(perKind, R.id.search_edit, "红富士");
        waitForTexts(list(perKind), R.id.goods_kind_name, "5斤装", "2斤装", "10斤装");
    }

    /**
     * Starts the chooser with p0 1 and two chosen goods in p1. In edit mode, deleting with nothing
     * ticked is refused, and ticking one goods then deleting leaves the other. Finishing and
     * adding must start the next screen with p0 0.
     */
    @Test
    public void j75_chosenGoodsListEditsAndDeletes() throws Exception {
        logIn();
        // Only goodsName is set, because the rows are checked by name alone.
        ArrayList<GoodsItem> chosen = new ArrayList<>();
        for (String name : new String[]{"红富士苹果", "海南香蕉"}) {
            GoodsItem g = new GoodsItem();
            g.goodsName = name;
            chosen.add(g);
        }
        ChooseGoodsActivity chooser = launch(ChooseGoodsActivity.class, new Intent().putExtra("p0", 1).putExtra("p1", chosen));
        waitForTexts(list(chooser), R.id.goods_name, "红富士苹果", "海南香蕉");
        menu(chooser, R.string.edit);
        tap(chooser, R.id.delete_goods_check);
        waitForToast(string(R.string.goods_select_input));
        tapRow(list(chooser), R.id.goods_name, "红富士苹果", R.id.goods_layout);
        tap(chooser, R.id.delete_goods_check);
        waitForTexts(list(chooser), R.id.goods_name, "海南香蕉");
        menu(chooser, R.string.complete);
        tap(chooser, R.id.add_goods);
        // The default of -1 makes a missing p0 fail rather than pass as 0.
        assertEquals(0, nextStarted().getIntExtra("p0", -1));
    }
}

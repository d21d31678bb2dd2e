/*
 * Walks the seller through the activity screens against the base class's backend and reads results
 * back from its state lists. The activities list takes its kind from the p0 extra: 0 full
 * reduction, 1 new-user discount, 2 holiday sale, 3 limited-time sale. Tab 1 lists the activities
 * under way and tab 0 those not yet started. Forms and pickers are reached by tapping and then
 * found with next(). Their effects are checked both on the backend and on the list they came from;
 * paging tests add copies of a record to pass a ten-row page.
 */
package com.dorrirel.warehouse9.seller;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.view.activity.ActionActivity;
import com.dorrirel.warehouse9.seller.view.activity.ChooseActionActivity;
import com.dorrirel.warehouse9.seller.view.activity.ChooseGoodsActivity;
import com.dorrirel.warehouse9.seller.view.activity.CouponListActivity;
import com.dorrirel.warehouse9.seller.view.activity.GiftActivity;
import com.dorrirel.warehouse9.seller.view.activity.JoinGoodsDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.JoinedActGoodsActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewReduceActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewUserReduceActivity;
import com.dorrirel.warehouse9.seller.view.activity.ReduceRuleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The shop's activities, the platform's holiday and limited-time sales, and their goods. */
public class ActivityTest extends AppTestBase {

    @Test
    public void j68_listFullReductionActivities() throws Exception {
        logIn();
        // p0 0 selects full-reduction activities.
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 0));
        ListView underway = tab(acts, 1);
        waitForTexts(underway, R.id.act_reduce_name, "满百减十");
        // The limit line is the format string filled with the tier's threshold, and the rule line
        // is the backend's full rule text.
        assertEquals(string(R.string.discount_limit, "满100元"), text(row(underway, 0), R.id.act_reduce_limit));
        assertEquals("满100减10，包邮", text(row(underway, 0), R.id.act_reduce_rule));
        // Eleven underway activities come a page of ten at a time; a failed second page comes on the next pull.
        copies("acts", "actId", 901, 10);
        // Leaving and re-entering the tab makes it load again, now with the added copies.
        tab(acts, 0);
        tab(acts, 1);
        waitFor("a page of ten", () -> underway.getCount() == 10);
        // A failed second-page request is retried by the next pull, after which the list must
        // reach eleven rows.
        loadMoreAfterAFailure(acts, "jhsj.actHandler.getActReducePageMsg");
        waitFor("the second page", () -> underway.getCount() == 11);
        // The disabled tab is chosen while the underway tab's reply is on its way, and its own
        // request fails: it shows none of the underway activities.
        waitForTexts(passATabWhoseReplyIsLate(acts, "jhsj.actHandler.getActReducePageMsg"), R.id.act_reduce_name);
    }

    @Test
    public void j69_createFullReductionForAllGoods() throws Exception {
        logIn();
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 0));
        menu(acts, R.string.add);
        NewReduceActivity form = next(NewReduceActivity.class);
        type(form, R.id.reduce_name_edit, "满二百减三十");
        // The end is picked later than the start; the mistakes test below shows that a reversed
        // pair is refused.
        pickDate(form, R.id.reduce_start_time_layout, 1);
        pickDate(form, R.id.reduce_end_time_layout, 10);
        tap(form, R.id.reduce_action_set_layout);
        ReduceRuleActivity rules = next(ReduceRuleActivity.class);
        View tier = row(tiers(rules), 0);
        ((TextView) tier.findViewById(R.id.reduce_action_limit)).setText("200");
        ((TextView) tier.findViewById(R.id.reduce_action_discount)).setText("30");
        tap(tier.findViewById(R.id.reduce_action_delivery_layout));
        // The partial delivery choice is what the backend records as freePost 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coupon_part));
        tap(rules, R.id.save_reduce_rule);
        // Saving the tiers marks the form's rule field as added.
        assertEquals(string(R.string.added), text(form, R.id.reduce_action_set_text));
        tap(form, R.id.reduce_goods_set_layout);
        // Choosing all goods sends no goods list, as the null goods field below shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coupon_all));
        tap(form, R.id.save_reduce);
        waitForToast(string(R.string.action_save_success));
        JSONObject act = backend.state.find("acts", "actName", "满二百减三十");
        assertEquals(200, act.getJSONArray("rules").getJSONObject(0).getIntValue("radixAmount"));
        assertEquals(2, act.getJSONArray("rules").getJSONObject(0).getIntValue("freePost"));
        assertNull(act.get("goods"));
        // The new activity is listed under the not-started tab.
        waitForTexts(tab(acts, 0), R.id.act_reduce_name, "满二百减三十");
    }

    @Test
    public void j69_reductionFormRefusesMistakes() throws Exception {
        logIn();
        NewReduceActivity form = launch(NewReduceActivity.class, null);
        // The checks run in order: name, then dates, then rules, and each refusal stops the save.
        tap(form, R.id.save_reduce);
        waitForToast(string(R.string.action_name_input));
        type(form, R.id.reduce_name_edit, "错误活动");
        pickDate(form, R.id.reduce_start_time_layout, 6);
        pickDate(form, R.id.reduce_end_time_layout, 2);
        tap(form, R.id.save_reduce);
        waitForToast(string(R.string.coupon_start_time_conflict));
        // A one-day activity, its end day picked before its start day, has no date conflict.
        pickDate(form, R.id.reduce_end_time_layout, 9);
        pickDate(form, R.id.reduce_start_time_layout, 9);
        tap(form, R.id.save_reduce);
        // With the dates accepted, the missing rules are what is refused now.
        waitForToast(string(R.string.action_add_input));
        // Nothing was saved: the backend still holds only its two earlier activities.
        assertEquals(2, backend.state.list("acts").size());
    }

    @Test
    public void j70_addTierGivingCouponAndGift() throws Exception {
        logIn();
        // Opens activity 901 for editing, and its saved rule and all-goods choice load into the
        // form.
        NewReduceActivity form = launch(NewReduceActivity.class, new Intent().putExtra("p0", 901L).putExtra("p1", false));
        waitForText(form, R.id.reduce_action_set_text, string(R.string.added));
        assertEquals(string(R.string.all_goods), text(form, R.id.reduce_goods_set_text));
        tap(form, R.id.reduce_action_set_layout);
        ReduceRuleActivity rules = next(ReduceRuleActivity.class);
        // Adds an empty second tier, which becomes row 1.
        tap(rules, R.id.reduce_rule_add);
        View tier = row(tiers(rules), 1);
        ((TextView) tier.findViewById(R.id.reduce_action_limit)).setText("300");
        ((TextView) tier.findViewById(R.id.reduce_action_discount)).setText("50");
        // The list recycles the first tier's row view for the second, as on a scroll.
        tiers(rules).getAdapter().getView(1, row(tiers(rules), 0), tiers(rules));
        // Thirteen coupons come a page of ten at a time; a failed second page comes on the next pull.
        copies("coupons", "couponId", 703, 10);
        // Picking a coupon opens the coupon list, which pages like the activity list: ten rows,
        // then thirteen after the retried second page.
        tap(tier.findViewById(R.id.reduce_action_coupon_layout));
        CouponListActivity coupons = next(CouponListActivity.class);
        waitForRows(coupons, R.id.common_list, 10);
        loadMoreAfterAFailure(coupons, "jhsj.actHandler.getCouponPageMsg");
        waitForRows(coupons, R.id.common_list, 13);
        // The coupon picked here is expected on the backend as couponId 701, and the gift below as
        // giftId 801.
        tapRow(list(coupons), R.id.item_coupon_name, "满百减十券", R.id.item_coupon_layout);
        tap(row(tiers(rules), 1).findViewById(R.id.reduce_action_gift_layout));
        tapRow(list(next(GiftActivity.class)), R.id.gifts_name, "精美果篮", R.id.item_gift_layout);
        assertEquals("精美果篮", text(row(tiers(rules), 1), R.id.reduce_action_gift));
        tap(rules, R.id.save_reduce_rule);
        // The new tier has no shipping choice yet, so saving is refused until one is picked.
        waitForToast(string(R.string.reduce_shipping_free_input));
        tap(row(tiers(rules), 1).findViewById(R.id.reduce_action_delivery_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coupon_all));
        tap(rules, R.id.save_reduce_rule);
        tap(form, R.id.save_reduce);
        waitForToast(string(R.string.action_save_success));
        // The first tier keeps its threshold of 100.
        assertEquals(100, backend.state.find("acts", "actId", 901).getJSONArray("rules").getJSONObject(0).getIntValue("radixAmount"));
        JSONObject tier2 = backend.state.find("acts", "actId", 901).getJSONArray("rules").getJSONObject(1);
        assertEquals(300, tier2.getIntValue("radixAmount"));
        assertEquals(701, tier2.getIntValue("couponId"));
        assertEquals(801, tier2.getIntValue("giftId"));
    }

    @Test
    public void j71_deleteFullReductionActivity() throws Exception {
        logIn();
        NewReduceActivity form = launch(NewReduceActivity.class, new Intent().putExtra("p0", 901L).putExtra("p1", false));
        waitForText(form, R.id.reduce_name_edit, "满百减十");
        tap(form, R.id.delete_reduce);
        // Deleting needs the confirm dialog; afterwards the form closes and the backend record is
        // gone.
        confirm(string(R.string.delete_tip));
        waitFor("form closed", form::isFinishing);
        assertNull(backend.state.find("acts", "actId", 901));
    }

    @Test
    public void j72_createNewUserDiscount() throws Exception {
        logIn();
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 1));
        ListView underway = tab(acts, 1);
        // The seeded new-user activity is already under way.
        waitForTexts(underway, R.id.item_new_reduce_name, "新人专享");
        menu(acts, R.string.add);
        NewUserReduceActivity form = next(NewUserReduceActivity.class);
        type(form, R.id.new_user_reduce_name, "新人立减");
        pickDate(form, R.id.reduce_active_time_layout, 0);
        pickDate(form, R.id.reduce_expire_time_layout, 10);
        tap(form, R.id.new_user_reduce_save);
        waitForToast(string(R.string.action_save_success));
        // The new activity joins the seeded one under the under-way tab.
        waitForTexts(underway, R.id.item_new_reduce_name, "新人专享", "新人立减");
        // A one-day activity, its end day picked before its start day.
        NewUserReduceActivity oneDay = launch(NewUserReduceActivity.class, null);
        type(oneDay, R.id.new_user_reduce_name, "新人一日");
        pickDate(oneDay, R.id.reduce_expire_time_layout, 3);
        pickDate(oneDay, R.id.reduce_active_time_layout, 3);
        tap(oneDay, R.id.new_user_reduce_save);
        waitFor("the one-day activity saved", oneDay::isFinishing);
    }

    @Test
    public void j72_editAndDeleteNewUserDiscount() throws Exception {
        logIn();
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 1));
        ListView underway = tab(acts, 1);
        waitForTexts(underway, R.id.item_new_reduce_name, "新人专享");
        // Each row shows how many goods have joined, and the seeded activity has one.
        assertEquals(string(R.string.join_goods, "1"), text(row(underway, 0), R.id.item_new_reduce_goods_number));
        tap(row(underway, 0).findViewById(R.id.item_new_reduce_layout));
        NewUserReduceActivity form = next(NewUserReduceActivity.class);
        waitForText(form, R.id.new_user_reduce_name, "新人专享");
        type(form, R.id.new_user_reduce_name, "新人尊享");
        tap(form, R.id.new_user_reduce_save);
        waitForTexts(underway, R.id.item_new_reduce_name, "新人尊享");
        tap(row(underway, 0).findViewById(R.id.item_new_reduce_delete));
        confirm(string(R.string.delete_tip));
        waitForTexts(underway, R.id.item_new_reduce_name);
        // Deleting the activity also removes its goods entries, here those of activity 902.
        assertNull(backend.state.find("actGoods", "actId", 902));
    }

    @Test
    public void j73_joinAndLeaveHolidayActivity() throws Exception {
        logIn();
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 2));
        waitForTexts(tab(acts, 1), R.id.item_new_reduce_name, "春季鲜果节");
        menu(acts, R.string.add);
        ChooseActionActivity chooser = next(ChooseActionActivity.class);
        ListView choices = chooser.findViewById(R.id.select_list);
        // Both holiday sales are offered to join.
        waitForTexts(choices, R.id.shop_name, "春季鲜果节", "中秋团圆季");
        tap(chooser, R.id.save_action);
        // Saving with nothing picked is refused.
        waitForToast(string(R.string.action_select_input));
        tapRow(choices, R.id.shop_name, "春季鲜果节", R.id.shop_switch_layout);
        tap(chooser, R.id.save_action);
        // The first sale has already been joined, so joining it again is refused.
        waitForToast("已参加该活动");
        tapRow(choices, R.id.shop_name, "中秋团圆季", R.id.shop_switch_layout);
        tap(chooser, R.id.save_action);
        waitForToast(string(R.string.action_save_success));
        ListView notStarted = tab(acts, 0);
        // The newly joined sale shows under the not-started tab and is then left from there.
        waitForTexts(notStarted, R.id.item_new_reduce_name, "中秋团圆季");
        tap(row(notStarted, 0).findViewById(R.id.item_new_reduce_delete));
        confirm(string(R.string.delete_tip));
        waitForTexts(notStarted, R.id.item_new_reduce_name);
        assertNull(backend.state.find("holidayJoins", "actId", 502));
    }

    @Test
    public void j74_joinLimitedSaleSessionThenDeleteIt() throws Exception {
        logIn();
        ActionActivity acts = launch(ActionActivity.class, new Intent().putExtra("p0", 3));
        waitForTexts(tab(acts, 1), R.id.item_new_reduce_time_range, string(R.string.action_range, "第一场"));
        menu(acts, R.string.add);
        ChooseActionActivity pickAct = next(ChooseActionActivity.class);
        tap(pickAct, R.id.save_action);
        waitForToast(string(R.string.action_select_input));
        // Joining a limited-time sale takes two pickers, the sale first and then its sessions, and
        // each refuses an empty choice.
        tapRow((ListView) pickAct.findViewById(R.id.select_list), R.id.shop_name, "午间秒杀", R.id.shop_switch_layout);
        tap(pickAct, R.id.save_action);
        ChooseActionActivity pickSessions = next(ChooseActionActivity.class);
        tap(pickSessions, R.id.save_action);
        waitForToast(string(R.string.action_session_select_input));
        tapRow((ListView) pickSessions.findViewById(R.id.select_list), R.id.shop_name, "午间场", R.id.shop_switch_layout);
        tap(pickSessions, R.id.save_action);
        waitForToast(string(R.string.action_save_success));
        // A successful save closes both pickers.
        waitFor("pickers closed", () -> pickAct.isFinishing() && pickSessions.isFinishing());
        ListView notStarted = tab(acts, 0);
        waitForTexts(notStarted, R.id.item_new_reduce_time_range, string(R.string.action_range, "午间场"));
        tap(row(notStarted, 0).findViewById(R.id.item_new_reduce_delete));
        confirm(string(R.string.delete_tip));
        waitForTexts(notStarted, R.id.item_new_reduce_name);
        assertNull(backend.state.find("limitJoins", "promId", 621));
    }

    @Test
    public void j76_viewGoodsOfActivityAndOfSession() throws Exception {
        logIn();
        ActionActivity newUser = launch(ActionActivity.class, new Intent().putExtra("p0", 1));
        ListView underway = tab(newUser, 1);
        waitForTexts(underway, R.id.item_new_reduce_name, "新人专享");
        tap(row(underway, 0).findViewById(R.id.item_new_reduce_add_goods));
        ListView goods = list(next(JoinedActGoodsActivity.class));
        waitForTexts(goods, R.id.goods_name, "红富士苹果");
        // Entries show the sale price with a currency sign and one decimal, and the per-buyer
        // limit.
        assertEquals("￥30.0", text(row(goods, 0), R.id.goods_action_price));
        assertEquals(string(R.string.max_buy_number_add, "2"), text(row(goods, 0), R.id.goods_max_number));
        ActionActivity limited = launch(ActionActivity.class, new Intent().putExtra("p0", 3));
        ListView sessions = tab(limited, 1);
        waitForTexts(sessions, R.id.item_new_reduce_name, "周末限时特价");
        tap(row(sessions, 0).findViewById(R.id.item_new_reduce_layout));
        ListView limitGoods = list(next(JoinedActGoodsActivity.class));
        waitForTexts(limitGoods, R.id.goods_name, "海南香蕉");
        // A session's entries show its total limit instead.
        assertEquals(string(R.string.limit_total_add, "20"), text(row(limitGoods, 0), R.id.goods_limit_total));
    }

    @Test
    public void j77_addGoodsToHolidayActivity() throws Exception {
        logIn();
        // p0 0 opens an activity's goods, here holiday activity 501 with its name; p0 1, in the
        // next test, opens a limited-sale session given in p3.
        JoinedActGoodsActivity joined = launch(JoinedActGoodsActivity.class,
                new Intent().putExtra("p0", 0).putExtra("p1", 501L).putExtra("p2", "春季鲜果节"));
        tap(joined, R.id.add_goods);
        JoinGoodsDetailActivity form = next(JoinGoodsDetailActivity.class);
        tap(form, R.id.join_goods_layout);
        ChooseGoodsActivity chooser = next(ChooseGoodsActivity.class);
        tapRow(list(chooser), R.id.goods_name, "红富士苹果", R.id.goods_layout);
        tap(chooser, R.id.add_goods);
        // Goods already in another activity under way are refused at the chooser.
        waitForToast("该商品已参加其他进行中的活动");
        tapRow(list(chooser), R.id.goods_name, "奇异果", R.id.goods_layout);
        tap(chooser, R.id.add_goods);
        waitForText(form, R.id.join_goods_name, "奇异果");
        type(form, R.id.join_goods_action_price, "28");
        tap(form, R.id.join_goods_save);
        // A sale price of 28 is refused with the price-conflict toast, and 25 is accepted.
        waitForToast(string(R.string.action_price_conflict));
        type(form, R.id.join_goods_action_price, "25");
        tap(form, R.id.join_goods_save);
        waitForTexts(list(joined), R.id.goods_name, "奇异果");
        JSONObject entry = backend.state.find("actGoods", "actId", 501);
        assertEquals(25, entry.getIntValue("actPrice"));
        // The limit fields left blank are saved as a minimum of 1 and a maximum of 0.
        assertEquals(1, entry.getIntValue("minNum"));
        assertEquals(0, entry.getIntValue("maxNum"));
    }

    @Test
    public void j77_addGoodsToLimitedSaleSession() throws Exception {
        logIn();
        JoinedActGoodsActivity joined = launch(JoinedActGoodsActivity.class, new Intent().putExtra("p0", 1)
                .putExtra("p1", 601L).putExtra("p2", "周末限时特价").putExtra("p3", 611L));
        waitForTexts(list(joined), R.id.goods_name, "海南香蕉");
        tap(joined, R.id.add_goods);
        JoinGoodsDetailActivity form = next(JoinGoodsDetailActivity.class);
        tap(form, R.id.join_goods_layout);
        ChooseGoodsActivity chooser = next(ChooseGoodsActivity.class);
        tapRow(list(chooser), R.id.goods_name, "海南香蕉", R.id.goods_layout);
        tap(chooser, R.id.add_goods);
        // Goods already in this session are refused.
        waitForToast("该商品已参加此场次");
        tapRow(list(chooser), R.id.goods_name, "砂糖橘", R.id.goods_layout);
        tap(chooser, R.id.add_goods);
        waitForText(form, R.id.join_goods_name, "砂糖橘");
        type(form, R.id.join_goods_action_price, "9.9");
        type(form, R.id.join_goods_limit_total, "50");
        type(form, R.id.join_goods_max_buy_number, "2");
        type(form, R.id.limit_note_edit, "每人限购2份");
        tap(form, R.id.join_goods_save);
        waitForTexts(list(joined), R.id.goods_name, "海南香蕉", "砂糖橘");
        // The typed total limit of 50 is saved on the new entry.
        assertEquals(50, backend.state.find("limitGoods", "goodsId", 4).getIntValue("limitNum"));
    }

    @Test
    public void j78_editEntriesOfActivityAndSession() throws Exception {
        logIn();
        // The detail screen opens an existing entry by its id in p3: entry 951 under new-user
        // activity 902 here, and entry 961 under session 611 below.
        JoinGoodsDetailActivity form = launch(JoinGoodsDetailActivity.class, new Intent().putExtra("p0", 0)
                .putExtra("p1", 902L).putExtra("p2", "新人专享").putExtra("p3", 951L));
        waitForText(form, R.id.join_goods_action_price, "30.0");
        assertEquals("红富士苹果", text(form, R.id.join_goods_name));
        type(form, R.id.join_goods_action_price, "29.5");
        tap(form, R.id.join_goods_save);
        waitFor("form closed", form::isFinishing);
        // 29.5 is exact in binary, so a zero tolerance works.
        assertEquals(29.5, backend.state.find("actGoods", "agId", 951).getDoubleValue("actPrice"), 0);
        JoinGoodsDetailActivity limited = launch(JoinGoodsDetailActivity.class, new Intent().putExtra("p0", 1)
                .putExtra("p1", 611L).putExtra("p2", "周末限时特价").putExtra("p3", 961L));
        waitForText(limited, R.id.join_goods_limit_total, "20");
        type(limited, R.id.join_goods_limit_total, "30");
        tap(limited, R.id.join_goods_save);
        waitFor("form closed", limited::isFinishing);
        assertEquals(30, backend.state.find("limitGoods", "limitId", 961).getIntValue("limitNum"));
    }

    @Test
    public void j79_removeGoodsFromActivity() throws Exception {
        logIn();
        JoinedActGoodsActivity joined = launch(JoinedActGoodsActivity.class, new Intent().putExtra("p0", 0)
                .putExtra("p1", 902L).putExtra("p2", "新人专享").putExtra("p3", 0L).putExtra("p4", 1));
        waitForTexts(list(joined), R.id.goods_name, "红富士苹果");
        // Edit mode shows the selection boxes, and deleting with none ticked is refused.
        menu(joined, R.string.edit);
        tap(joined, R.id.delete_goods_check);
        waitForToast(string(R.string.goods_select_input));
        tap(row(list(joined), 0).findViewById(R.id.goods_choose));
        tap(joined, R.id.delete_goods_check);
        confirm(string(R.string.delete_tip));
        waitForTexts(list(joined), R.id.goods_name);
        assertNull(backend.state.find("actGoods", "agId", 951));
    }

    @Test
    public void j79_removeGoodsOnceASecondPageIsIn() throws Exception {
        logIn();
        // Ten copies of entry 951 make eleven entries, one more than a page.
        copies("actGoods", "agId", 951, 10);
        JoinedActGoodsActivity joined = launch(JoinedActGoodsActivity.class, new Intent().putExtra("p0", 0)
                .putExtra("p1", 902L).putExtra("p2", "新人专享").putExtra("p3", 0L).putExtra("p4", 1));
        waitForRows(joined, R.id.common_list, 10);
        // A failed second page comes on the next pull.
        loadMoreAfterAFailure(joined, "jhsj.actHandler.getMchActGoodsPageMsg");
        waitForRows(joined, R.id.common_list, 11);
        // A delete reloads the list from its first page.
        menu(joined, R.string.edit);
        tap(row(list(joined), 0).findViewById(R.id.goods_choose));
        tap(joined, R.id.delete_goods_check);
        confirm(string(R.string.delete_tip));
        // Ten rows after the delete: the reload fetches only the first page.
        waitForRows(joined, R.id.common_list, 10);
    }

    /**
     * Finds the tier list on the rule screen.
     */
    private static ListView tiers(ReduceRuleActivity rules) {
        return rules.findViewById(R.id.reduce_rule_list);
    }
}

/*
 * Robolectric tests that drive the goods list and goods detail screens through taps on rows, the
 * bottom bar, the more popup and dialogs, then check both the rows shown and the goods records
 * held in backend.state. Every test first calls enterShop(), then launches or reaches a screen and
 * waits on conditions built from the helpers above the tests. The helpers read the list's row
 * beans in order, find a row by the text of its goods_name view, and map a goodsId to its stored
 * state, with -1 once the record is gone. The asserted states are 3 after taking goods off the
 * shelf, 1 after putting them on, 5 after approval, 6 after rejection and 4 for goods awaiting
 * audit.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.CommentData;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.activity.GoodsDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.GoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's goods: the list by state, the shelf and audit actions, the detail screen. */
public class GoodsTest extends AppTestBase {

    /** The goods in the list of the tab on screen. */
    private static List<String> shownGoods(Activity a) {
        // Names come back in row order, so callers compare the whole ordered list, not just
        // membership.
        List<String> names = new ArrayList<>();
        for (GoodsItem goods : rows(a, GoodsItem.class)) names.add(goods.goodsName);
        return names;
    }

    /**
     * Passes only when the shown names equal the given ones in the same order and count and
     * repliesIn() also holds; with no names it waits for an empty list, which the shelf and audit
     * tests use to see the last row leave its tab.
     */
    private static void waitForGoods(final Activity a, final String... names) throws Exception {
        waitFor("the list " + Arrays.toString(names), () -> shownGoods(a).equals(Arrays.asList(names)) && repliesIn());
    }

    /** Taps a view of the shown row of that goods. */
    private static void clickInRow(Activity a, String goods, int id) {
        // Scans only the row views the ListView has laid out, so a goods scrolled out of view is
        // not found and the method ends in the AssertionError below.
        ListView list = (ListView) onScreen(a, R.id.common_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.goods_name)).getText().toString().equals(goods)) {
                // The id is looked up inside the matched row, so the same id in other rows or in
                // the bottom bar is not tapped.
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        throw new AssertionError("no row " + goods);
    }

    /** Taps a button of the bottom bar (rows hold views with the same ids). */
    private static void clickBottom(Activity a, int id) {
        ((View) a.findViewById(R.id.choose_all).getParent()).findViewById(id).performClick();
    }

    /**
     * Taps an entry of the most recently shown popup's list, passing item as both position and id
     * with no view; going by the tests below, entry 0 switches the list to the goods awaiting
     * audit and entry 2 to the rejected ones.
     */
    private static void chooseMore(int item) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.common_list);
        menu.performItemClick(null, item, item);
    }

    /**
     * Comment texts in row order; a comment stored without text gives a null entry, which
     * j45_eachCommentFilterShowsItsOwnComments expects.
     */
    private static List<String> comments(Activity a) {
        List<String> out = new ArrayList<>();
        for (CommentData comment : rows(a, CommentData.class)) out.add(comment.comment);
        return out;
    }

    /**
     * Reads the stored record rather than the screen, so the asserts check what the action sent;
     * find returning null, as for deleted goods, yields -1.
     */
    private int state(long goodsId) {
        JSONObject g = backend.state.find("goods", "goodsId", goodsId);
        return g == null ? -1 : g.getIntValue("state");
    }

    @Test
    public void j39_browseGoodsByStateAndSearch() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        // The first tab's ten goods in order; the later search result is the four of them whose
        // names contain the typed text.
        waitForGoods(list, "红富士苹果", "海南香蕉", "奇异果", "砂糖橘", "车厘子", "西瓜", "芒果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
        click(list, R.id.order_wait_take);
        waitForGoods(list, "冰糖橙");
        click(list, R.id.order_more_layout);
        chooseMore(0);
        waitForGoods(list, "阳光玫瑰葡萄", "蓝莓");
        // The more label takes the chosen entry's text.
        assertEquals("待审核", text(list, R.id.order_more_text));
        click(list, R.id.order_wait_pay);
        // Waiting for the progress view to hide lets the tab's own load finish before the search
        // is typed and sent.
        waitFor("the reload", () -> !list.findViewById(R.id.abs_progress).isShown());
        type(list, R.id.search_edit, "苹果");
        click(list, R.id.order_search);
        waitForGoods(list, "红富士苹果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
    }

    @Test
    public void j40_takeGoodsOffTheShelf() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).contains("红富士苹果"));
        // Two taps in the same row: the operate view first, then the decrease action it leads to.
        clickInRow(list, "红富士苹果", R.id.goods_operate);
        clickInRow(list, "红富士苹果", R.id.goods_decrease);
        confirm("确定下架所选商品吗？");
        // The row count stays at ten while 红富士苹果 drops out, so another goods takes its place on
        // the page.
        waitFor("the list without it", () -> shownGoods(list).size() == 10 && !shownGoods(list).contains("红富士苹果"));
        // goodsId 1 is 红富士苹果 and 3 is the off-shelf state; the off-shelf tab (order_has_send) then
        // lists it ahead of 沙田柚.
        assertEquals(3, state(1));
        click(list, R.id.order_has_send);
        waitForGoods(list, "红富士苹果", "沙田柚");
    }

    @Test
    public void j41_putGoodsOnTheShelf() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        click(list, R.id.order_has_send);
        waitForGoods(list, "沙田柚");
        // The manage menu item turns on selection, so rows can be chosen and the bottom bar acts
        // on them.
        menu(list, R.string.manage);
        clickInRow(list, "沙田柚", R.id.goods_choose);
        // Acts on every chosen row at once; here only 沙田柚 is chosen.
        clickBottom(list, R.id.goods_onsale);
        confirm("确定上架所选商品吗？");
        // An empty name list: the off-shelf tab has no goods once 沙田柚 is back on sale, and goods
        // 22 is then at state 1.
        waitForGoods(list);
        assertEquals(1, state(22));
    }

    @Test
    public void j40_actionWithNothingSelectedIsRefused() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).size() == 10);
        menu(list, R.string.manage);
        // No row is chosen, so the bottom decrease action has to stop at a toast instead of a
        // confirm dialog.
        clickBottom(list, R.id.goods_decrease);
        waitForToast("请先选择商品");
    }

    @Test
    public void j42_deleteGoodsFromItsDetail() throws Exception {
        enterShop();
        // p0 and p1 both carry the goodsId and p2 the goods' state, here 3, the off-shelf state
        // goods 22 has (j41 finds it on the off-shelf tab).
        Intent intent = new Intent().putExtra("p0", 22L).putExtra("p1", 22L).putExtra("p2", 3);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, intent);
        click(detail, R.id.goods_delete_btn);
        confirm("确定删除所选项吗？");
        waitFor("the screen to close", detail::isFinishing);
        // -1 means the record no longer exists.
        assertEquals(-1, state(22));
    }

    @Test
    public void j43_approveAndRejectGoods() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        click(list, R.id.order_more_layout);
        chooseMore(0);
        waitForGoods(list, "阳光玫瑰葡萄", "蓝莓");
        clickInRow(list, "阳光玫瑰葡萄", R.id.goods_edit);
        // waitForDialog returns the dialog showing the given text; row 0 of its list approves and
        // row 1 rejects.
        Dialog choice = waitForDialog("通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        confirm("确定审核通过所选商品吗？");
        // Approved goods leave the awaiting-audit tab, leaving only 蓝莓, and goods 23 is at state
        // 5.
        waitForGoods(list, "蓝莓");
        assertEquals(5, state(23));
        clickInRow(list, "蓝莓", R.id.goods_edit);
        choice = waitForDialog("不通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        ((TextView) waitForDialog("审核").findViewById(R.id.dialog_edit)).setText("价格有误");
        // The reason typed into the second dialog's edit field is confirmed here and ends up in
        // the record's auditNote.
        confirm("审核");
        waitForGoods(list);
        assertEquals(6, state(24));
        assertEquals("价格有误", backend.state.find("goods", "goodsId", 24).getString("auditNote"));
    }

    @Test
    public void j43_rejectWithoutNoteIsRefused() throws Exception {
        enterShop();
        // p2 carries 4, the state goods 24 holds before its audit.
        Intent intent = new Intent().putExtra("p0", 24L).putExtra("p1", 24L).putExtra("p2", 4);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, intent);
        click(detail, R.id.goods_edit_btn);
        Dialog choice = waitForDialog("不通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        confirm("审核");
        // Confirming with an empty reason is refused with a toast, and the state stays 4.
        waitForToast("请填写审核不通过的原因");
        assertEquals(4, state(24));
    }

    @Test
    public void j44_resubmitRejectedGoods() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        click(list, R.id.order_more_layout);
        // Entry 2 of the more popup lists the rejected goods, here only 巨峰葡萄.
        chooseMore(2);
        waitForGoods(list, "巨峰葡萄");
        clickInRow(list, "巨峰葡萄", R.id.goods_edit);
        // The edit view on a rejected row leads to a resubmit confirm instead of the audit choice.
        confirm("确定重新提交审核吗？");
        waitForGoods(list);
        // Resubmitted goods 26 return to state 4, leaving the rejected tab empty.
        assertEquals(4, state(26));
    }

    @Test
    public void j45_goodsDetailWithKindsAndComments() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).contains("红富士苹果"));
        // The row's right-hand layout opens the detail screen.
        clickInRow(list, "红富士苹果", R.id.item_products_right_layout);
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        // ¥36.00 is the price of the default kind 5斤装; choosing 10斤装 below turns it into ¥68.00.
        waitForText(detail, R.id.goods_price, "¥36.00");
        assertEquals("红富士苹果", text(detail, R.id.goods_name));
        assertEquals(Arrays.asList("满100减10，包邮", "新人专享"), texts((AdapterView<?>) detail.findViewById(R.id.goods_action), R.id.goods_action_desc));
        assertEquals(View.GONE, detail.findViewById(R.id.limit_buy_layout).getVisibility());
        // The text has two spaces before the slash, and the count is 1 item.
        assertEquals("已选：5斤装  / 1件", text(detail, R.id.has_selected));
        click(detail, R.id.has_selected);
        findText(detail.findViewById(R.id.dialog_kind_list), "10斤装").performClick();
        waitForText(detail, R.id.goods_price, "¥68.00");
        assertEquals("已选：10斤装  / 1件", text(detail, R.id.has_selected));
        click(detail, R.id.goods_detail_comment);
        // All four comments of this goods; the poor filter then keeps one of them.
        waitForText(detail, R.id.evaluation_all_num, "4");
        detail.findViewById(R.id.evaluation_poor_layout).performClick();
        waitFor("the poor comments", () -> comments(detail).equals(Arrays.asList("送到时压坏了好几个")));
        assertTrue(detail.findViewById(R.id.goods_decrease_btn).isShown());

        // In the running full reduction and limited-sale session (it ends in 2 days), not offered 红富士苹果's coupon.
        GoodsDetailActivity banana = launch(GoodsDetailActivity.class, new Intent().putExtra("p0", 2L).putExtra("p1", 2L));
        waitForText(banana, R.id.goods_name, "海南香蕉");
        assertEquals(Arrays.asList("满100减10，包邮"), texts((AdapterView<?>) banana.findViewById(R.id.goods_action), R.id.goods_action_desc));
        assertEquals(View.VISIBLE, banana.findViewById(R.id.limit_buy_layout).getVisibility());
        assertEquals("售完即止", text(banana, R.id.limit_buy_desc));
        // Takes the hours before the first colon of the countdown; the range 48 to 71 accepts any
        // time left between two and three days, so 47:59 would fail and 71:59 passes.
        int hoursLeft = Integer.parseInt(text(banana, R.id.limit_buy_time).split(":")[0]);
        assertTrue(hoursLeft >= 48 && hoursLeft < 72);
        click(banana, R.id.goods_voucher_receive);
        // The coupon dialog is found by its 10.0 text; findText returning null shows the 5.0
        // coupon is absent.
        assertNull(findText(waitForDialog("10.0").getWindow().getDecorView(), "5.0"));

        // Another shop's goods, in none.
        GoodsDetailActivity water = launch(GoodsDetailActivity.class, new Intent().putExtra("p0", 8L).putExtra("p1", 8L));
        waitForText(water, R.id.goods_name, "矿泉水");
        // goods_action_no is the view shown when the goods has no promotion.
        assertEquals(View.VISIBLE, water.findViewById(R.id.goods_action_no).getVisibility());
        assertEquals(View.GONE, water.findViewById(R.id.limit_buy_layout).getVisibility());
    }

    @Test
    public void j45_eachCommentFilterShowsItsOwnComments() throws Exception {
        enterShop();
        // The newest comment on 红富士苹果: a poor one with no phone and no text.
        backend.state.list("comments").add(JSON.parseObject("{goodsId: 1, commentWay: 1, star: 1, time: '2024-05-04 08:00'}"));
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("p0", 1L).putExtra("p1", 1L));
        tap(detail, R.id.goods_detail_comment);
        // The four existing comments plus the one just added.
        waitFor("all comments", () -> comments(detail).size() == 5 && repliesIn());
        tap(detail, R.id.evaluation_pic_layout);
        waitFor("the comments with pictures", () -> comments(detail).equals(Arrays.asList("送到时压坏了好几个")) && repliesIn());
        // The blank comment takes the row that showed the comment with pictures, and shows none of it.
        tap(detail, R.id.evaluation_poor_layout);
        // The added comment is the newest, so its null text comes first, ahead of the older poor
        // comment.
        waitFor("the poor comments", () -> comments(detail).equals(Arrays.asList(null, "送到时压坏了好几个")) && repliesIn());
        // Concatenating name and text lets one assert cover both fields: any text left in either
        // one fails it.
        View blank = ((ListView) onScreen(detail, R.id.common_list)).getChildAt(0);
        assertEquals("", text(blank, R.id.comment_name) + text(blank, R.id.comment_text));
    }
}

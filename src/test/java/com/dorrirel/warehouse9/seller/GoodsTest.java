package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.CommentData;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.activity.GoodsDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.GoodsListActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.adapter.CommentAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's goods (issue 8): the list by state, the shelf and audit actions, the detail screen. */
public class GoodsTest extends AppTestBase {

    /** Logs the owner in and lets the main screen store the current shop (九号鲜果店, 101). */
    static void enterShop() throws Exception {
        logIn();
        launch(MainActivity.class, null);
        waitFor("the current shop", () -> SharedUtils.getLong("merchantId", 0) == 101);
    }

    /** The list of the tab the goods screen shows. */
    private static ListView shownList(Activity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.order_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return (ListView) pager.getChildAt(i).findViewById(R.id.common_list);
        return null;
    }

    private static List<String> shownGoods(Activity a) {
        List<String> names = new ArrayList<>();
        ListView list = shownList(a);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
            names.add(((GoodsItem) list.getAdapter().getItem(i)).goodsName);
        return names;
    }

    private static void waitForGoods(final Activity a, final String... names) throws Exception {
        waitFor("the list " + Arrays.toString(names), () -> shownGoods(a).equals(Arrays.asList(names)));
    }

    /** Taps a view of the shown row of that goods. */
    private static void clickInRow(Activity a, String goods, int id) {
        ListView list = shownList(a);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.goods_name)).getText().toString().equals(goods)) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        throw new AssertionError("no row " + goods);
    }

    /** Taps a button of the bottom bar (rows hold views with the same ids). */
    private static void clickBottom(Activity a, int id) {
        ((View) a.findViewById(R.id.choose_all).getParent()).findViewById(id).performClick();
    }

    private static void chooseMore(int item) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.common_list);
        menu.performItemClick(null, item, item);
    }

    private static void confirm(String message) throws Exception {
        waitForDialog(message).findViewById(R.id.dialog_button_right).performClick();
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            clickText(((ViewGroup) root).getChildAt(i), text);
    }

    private static List<String> comments(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof ListView && ((ListView) root).getAdapter() instanceof CommentAdapter)
            for (int i = 0; i < ((ListView) root).getAdapter().getCount(); i++)
                out.add(((CommentData) ((ListView) root).getAdapter().getItem(i)).comment);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            out.addAll(comments(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static List<String> comments(Activity a) {
        return comments(a.getWindow().getDecorView());
    }

    private int state(long goodsId) {
        JSONObject g = backend.state.find("goods", "goodsId", goodsId);
        return g == null ? -1 : g.getIntValue("state");
    }

    @Test
    public void j39_browseGoodsByStateAndSearch() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitForGoods(list, "红富士苹果", "海南香蕉", "奇异果", "砂糖橘", "车厘子", "西瓜", "芒果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
        click(list, R.id.order_wait_take);
        waitForGoods(list, "冰糖橙");
        click(list, R.id.order_more_layout);
        chooseMore(0);
        waitForGoods(list, "阳光玫瑰葡萄", "蓝莓");
        assertEquals("待审核", text(list, R.id.order_more_text));
        click(list, R.id.order_wait_pay);
        waitFor("the reload", () -> !list.findViewById(R.id.abs_progress).isShown());
        ((EditText) list.findViewById(R.id.search_edit)).setText("苹果");
        click(list, R.id.order_search);
        waitForGoods(list, "红富士苹果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
    }

    @Test
    public void j40_takeGoodsOffTheShelf() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).contains("红富士苹果"));
        clickInRow(list, "红富士苹果", R.id.goods_operate);
        clickInRow(list, "红富士苹果", R.id.goods_decrease);
        confirm("确定下架所选商品吗？");
        waitFor("the list without it", () -> shownGoods(list).size() == 10 && !shownGoods(list).contains("红富士苹果"));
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
        clickText(list.getWindow().getDecorView(), "管理");
        clickInRow(list, "沙田柚", R.id.goods_choose);
        clickBottom(list, R.id.goods_onsale);
        confirm("确定上架所选商品吗？");
        waitForGoods(list);
        assertEquals(1, state(22));
    }

    @Test
    public void j40_actionWithNothingSelectedIsRefused() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).size() == 10);
        clickText(list.getWindow().getDecorView(), "管理");
        clickBottom(list, R.id.goods_decrease);
        waitForToast("请先选择商品");
    }

    @Test
    public void j42_deleteGoodsFromItsDetail() throws Exception {
        enterShop();
        Intent intent = new Intent().putExtra("p0", 22L).putExtra("p1", 22L).putExtra("p2", 3);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, intent);
        click(detail, R.id.goods_delete_btn);
        confirm("确定删除所选项吗？");
        waitFor("the screen to close", detail::isFinishing);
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
        Dialog choice = waitForDialog("通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        confirm("确定审核通过所选商品吗？");
        waitForGoods(list, "蓝莓");
        assertEquals(5, state(23));
        clickInRow(list, "蓝莓", R.id.goods_edit);
        choice = waitForDialog("不通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        Dialog note = waitForDialog("审核");
        ((EditText) note.findViewById(R.id.dialog_edit)).setText("价格有误");
        note.findViewById(R.id.dialog_button_right).performClick();
        waitForGoods(list);
        assertEquals(6, state(24));
        assertEquals("价格有误", backend.state.find("goods", "goodsId", 24).getString("auditNote"));
    }

    @Test
    public void j43_rejectWithoutNoteIsRefused() throws Exception {
        enterShop();
        Intent intent = new Intent().putExtra("p0", 24L).putExtra("p1", 24L).putExtra("p2", 4);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, intent);
        click(detail, R.id.goods_edit_btn);
        Dialog choice = waitForDialog("不通过");
        ((ListView) choice.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        waitForDialog("审核").findViewById(R.id.dialog_button_right).performClick();
        waitForToast("请填写审核不通过的原因");
        assertEquals(4, state(24));
    }

    @Test
    public void j44_resubmitRejectedGoods() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        click(list, R.id.order_more_layout);
        chooseMore(2);
        waitForGoods(list, "巨峰葡萄");
        clickInRow(list, "巨峰葡萄", R.id.goods_edit);
        confirm("确定重新提交审核吗？");
        waitForGoods(list);
        assertEquals(4, state(26));
    }

    @Test
    public void j45_goodsDetailWithKindsAndComments() throws Exception {
        enterShop();
        GoodsListActivity list = launch(GoodsListActivity.class, null);
        waitFor("the goods", () -> shownGoods(list).contains("红富士苹果"));
        clickInRow(list, "红富士苹果", R.id.item_products_right_layout);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, nextStarted());
        waitFor("the goods", () -> text(detail, R.id.goods_price).equals("¥36.00"));
        assertEquals("红富士苹果", text(detail, R.id.goods_name));
        assertEquals("已选：5斤装  / 1件", text(detail, R.id.has_selected));
        click(detail, R.id.has_selected);
        clickText(detail.findViewById(R.id.dialog_kind_list), "10斤装");
        waitFor("the kind", () -> text(detail, R.id.goods_price).equals("¥68.00"));
        assertEquals("已选：10斤装  / 1件", text(detail, R.id.has_selected));
        click(detail, R.id.goods_detail_comment);
        waitFor("the comment counts", () -> text(detail, R.id.evaluation_all_num).equals("4"));
        detail.findViewById(R.id.evaluation_poor_layout).performClick();
        waitFor("the poor comments", () -> comments(detail).equals(Arrays.asList("送到时压坏了好几个")));
        assertTrue(detail.findViewById(R.id.goods_decrease_btn).isShown());
    }
}

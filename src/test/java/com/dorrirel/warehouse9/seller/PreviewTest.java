/*
 * Opens the shop preview as a buyer sees it and checks its header, the first goods row, the shop
 * detail screen, filtering and paging. openPreview waits for the shop name, the exact first page
 * in FIRST_PAGE order, a hidden progress view and all replies, so each test starts from a settled
 * screen. shownGoods reads the names from the RecyclerView's adapter and compares them with these
 * lists.
 */
package com.dorrirel.warehouse9.seller;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.dorrirel.warehouse9.seller.view.activity.GoodsDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.GoodsListActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopPreviewActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopPreviewDetailActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop seen as a buyer sees it. */
public class PreviewTest extends AppTestBase {

    /** The first page of the shop's first category (苹果梨桃), cheapest first. */
    private static final List<String> FIRST_PAGE = Arrays.asList("油桃", "砀山酥梨", "丰水梨", "黄桃", "水蜜桃", "蟠桃",
            "库尔勒香梨", "美国蛇果", "南非啤梨", "红富士苹果");

    /**
     * Reads every adapter item rather than the child views, so goods scrolled out of sight still
     * count.
     */
    private static List<String> shownGoods(ShopPreviewActivity a) {
        RecyclerView list = a.findViewById(R.id.goods_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((ShopPreviewActivity.GoodsBuyAdapter) list.getAdapter()).getItem(i).goodsDatum.goodsInfo.goodsName);
        return names;
    }

    /** Opens the preview of the current shop once its header and first page are in, and all replies. */
    private static ShopPreviewActivity openPreview() throws Exception {
        enterShop();
        ShopPreviewActivity preview = launch(ShopPreviewActivity.class, null);
        waitFor("the first page", () -> text(preview, R.id.shop_name).equals("九号鲜果店")
                && shownGoods(preview).equals(FIRST_PAGE) && !preview.findViewById(R.id.abs_progress).isShown() && repliesIn());
        return preview;
    }

    /**
     * Checks the follower count, the voucher dialog, the first row's action text, and that its
     * click starts GoodsDetailActivity with p0 20. It then checks the shop detail screen and that
     * typing a search starts GoodsListActivity with the text in p1.
     */
    @Test
    public void j32_previewTheShopAsABuyer() throws Exception {
        ShopPreviewActivity preview = openPreview();
        assertEquals("128人关注", text(preview, R.id.shop_fav_num));
        click(preview, R.id.shop_vouchers_receive);
        waitForDialog("10.0").dismiss();

        RecyclerView list = preview.findViewById(R.id.goods_list);
        assertEquals(Arrays.asList("满100减10，包邮"), texts((AdapterView<?>) list.getChildAt(0).findViewById(R.id.goods_action), R.id.goods_action_desc));
        list.getChildAt(0).findViewById(R.id.goods_layout).performClick();
        assertEquals(20L, started(GoodsDetailActivity.class).getLongExtra("p0", 0));

        click(preview, R.id.shop_name_layout);
        ShopPreviewDetailActivity detail = next(ShopPreviewDetailActivity.class);
        waitForText(detail, R.id.shop_address, "北京市东城区东长安街1号");
        assertEquals("2016-3-8", text(detail, R.id.shop_start_time));

        type(preview, R.id.search_edit, "梨");
        assertEquals("梨", started(GoodsListActivity.class).getStringExtra("p1"));
    }

    @Test
    public void j32_filterChangesTheList() throws Exception {
        // Two more origins: 产地 then has four values, one of them past the three shown folded.
        backend.state.find("goods", "goodsId", 13).getJSONObject("attrs").put("产地", "智利");
        backend.state.find("goods", "goodsId", 14).getJSONObject("attrs").put("产地", "新西兰");
        ShopPreviewActivity preview = openPreview();
        click(preview, R.id.sort_filter_layout);
        // idleFor runs the main looper a second ahead so the filter panel's posted work is done
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView filters = preview.findViewById(R.id.filter_list);
        waitFor("the filter", () -> findText(filters, "进口") != null);
        // 产地 allows one value: checking 进口 after 新西兰 (unfolded, then folded away) unchecks it.
        filters.getChildAt(0).findViewById(R.id.filter_expand).performClick();
        // The looper is run after each expand tap so the unfolded or folded values are in place
        // before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) findText(filters, "新西兰").getParent()).performClick();
        filters.getChildAt(0).findViewById(R.id.filter_expand).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) findText(filters, "进口").getParent()).performClick();
        click(preview, R.id.filter_confirm);
        // Only the three imported goods remain, in this order, which shows that the filter applied
        // 进口 alone.
        waitFor("the imported goods", () -> shownGoods(preview).equals(Arrays.asList("美国蛇果", "南非啤梨", "新西兰红玫瑰苹果")));
    }

    /**
     * After one failed load-more, the list must be the first page followed by the remaining three
     * goods, with nothing repeated or missing.
     */
    @Test
    public void j32_loadMoreGoods() throws Exception {
        ShopPreviewActivity preview = openPreview();
        // A failed load-more leaves its page to the next one.
        loadMoreAfterAFailure(preview, "jiuhao.goodsCateHandler.getGoodsPageMsg@jiuhao");
        List<String> all = new ArrayList<>(FIRST_PAGE);
        all.addAll(Arrays.asList("烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果"));
        waitFor("the second page", () -> shownGoods(preview).equals(all));
    }
}

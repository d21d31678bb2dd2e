package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;
import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.view.activity.ChooseGoodsActivity;
import com.dorrirel.warehouse9.seller.view.activity.CouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.GiftActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewCouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.NewGiftActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, gifts and the goods chooser (J60-J67, J75); its static helpers serve ActivityTest too. */
public class MarketingTest extends AppTestBase {

    @Test
    public void j60_couponsListUnderTheStateTheirDatesGive() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券");
        waitForTexts(tab(coupons, 1), R.id.item_coupon_name, "满百减十券");
        waitForTexts(tab(coupons, 2), R.id.item_coupon_name, "上月清仓券");
    }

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
        pickDate(form, R.id.coupon_active_time_layout, 2);
        pickDate(form, R.id.coupon_expire_time_layout, 9);
        type(form, R.id.coupon_total_edit, "100");
        type(form, R.id.coupon_limit_edit, "1");
        tap(form, R.id.coupon_set_layout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coupon_part));
        ChooseGoodsActivity chooser = next(ChooseGoodsActivity.class);
        tapRow(list(chooser), R.id.goods_name, "红富士苹果", R.id.goods_layout);
        tap(chooser, R.id.add_goods_check);
        assertEquals(str(R.string.coupon_goods_num, 1), text(form, R.id.coupon_set_text));
        tap(form, R.id.save_coupon);
        waitForToast(str(R.string.action_save_success));
        JSONObject saved = backend.state.find("coupons", "couponName", "周年庆券");
        assertEquals(3, saved.getIntValue("useScope"));
        assertEquals("[1]", saved.getString("goodsIds"));
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券", "周年庆券");
    }

    @Test
    public void j61_couponFormRefusesMistakes() throws Exception {
        logIn();
        NewCouponActivity form = launch(NewCouponActivity.class, null);
        tap(form, R.id.save_coupon);
        waitForToast(str(R.string.input_coupon_money));
        type(form, R.id.coupon_name_edit, "错券");
        type(form, R.id.coupon_money_edit, "5");
        type(form, R.id.coupon_enough_edit, "0");
        pickDate(form, R.id.coupon_active_time_layout, 5);
        pickDate(form, R.id.coupon_expire_time_layout, 2);
        tap(form, R.id.save_coupon);
        waitForToast(str(R.string.coupon_active_time_conflict));
        pickDate(form, R.id.coupon_expire_time_layout, 8);
        type(form, R.id.coupon_total_edit, "10");
        type(form, R.id.coupon_limit_edit, "1");
        tap(form, R.id.save_coupon);
        waitForToast(str(R.string.goods_select_input));
        assertEquals(3, backend.state.list("coupons").size());
    }

    @Test
    public void j62_viewAndEditCoupon() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        ListView underway = tab(coupons, 1);
        waitForTexts(underway, R.id.item_coupon_name, "满百减十券");
        underway.performItemClick(row(underway, 0), 0, 0);
        NewCouponActivity form = next(NewCouponActivity.class);
        waitFor("coupon loaded", () -> text(form, R.id.coupon_name_edit).equals("满百减十券"));
        assertFalse(form.findViewById(R.id.coupon_money_edit).isEnabled());
        menu(form, R.string.preview);
        waitForDialog(str(R.string.vouchers_full, "100")).dismiss();
        type(form, R.id.coupon_name_edit, "满百减十大券");
        type(form, R.id.coupon_total_edit, "150");
        tap(form, R.id.save_coupon);
        waitForToast(str(R.string.action_save_success));
        JSONObject saved = backend.state.find("coupons", "couponId", 701);
        assertEquals(150, saved.getIntValue("sendNum"));
        assertEquals(10, saved.getIntValue("couponAmount"));
        waitForTexts(underway, R.id.item_coupon_name, "满百减十大券");
    }

    @Test
    public void j63_deleteCoupon() throws Exception {
        logIn();
        CouponActivity coupons = launch(CouponActivity.class, null);
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name, "下月预热券");
        NewCouponActivity form = launch(NewCouponActivity.class, new Intent().putExtra("p0", 702L).putExtra("p1", false));
        waitFor("coupon loaded", () -> text(form, R.id.coupon_name_edit).equals("下月预热券"));
        tap(form, R.id.delete_coupon);
        confirm();
        waitFor("form closed", form::isFinishing);
        assertNull(backend.state.find("coupons", "couponId", 702));
        waitForTexts(tab(coupons, 0), R.id.item_coupon_name);
    }

    @Test
    public void j64_listAndSearchGifts() throws Exception {
        logIn();
        GiftActivity gifts = launch(GiftActivity.class, new Intent().putExtra("p0", 0));
        waitForTexts(list(gifts), R.id.gifts_name, "精美果篮", "香蕉小礼包");
        assertEquals("奇异果", rowText(row(list(gifts), 0), R.id.gifts_note));
        type(gifts, R.id.search_edit, "礼包");
        waitForTexts(list(gifts), R.id.gifts_name, "香蕉小礼包");
        type(gifts, R.id.search_edit, "礼券");
        waitForTexts(list(gifts), R.id.gifts_name);
    }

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
        tap(chooser, R.id.add_goods);
        assertEquals("红富士苹果", text(form, R.id.gift_set_text));
        tap(form, R.id.save_gift);
        waitForToast(str(R.string.action_save_success));
        assertEquals(102, backend.state.find("gifts", "giftName", "苹果礼盒").getIntValue("goodsKindId"));
        waitForTexts(list(gifts), R.id.gifts_name, "精美果篮", "香蕉小礼包", "苹果礼盒");
    }

    @Test
    public void j65_giftFormRefusesMistakes() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, null);
        tap(form, R.id.save_gift);
        waitForToast(str(R.string.gift_name_input));
        type(form, R.id.gift_name_edit, "空礼");
        tap(form, R.id.save_gift);
        waitForToast(str(R.string.goods_select_input));
        assertEquals(2, backend.state.list("gifts").size());
    }

    @Test
    public void j66_editGift() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, new Intent().putExtra("p0", 801L));
        waitFor("gift loaded", () -> text(form, R.id.gift_set_text).equals("奇异果"));
        assertEquals("精美果篮", text(form, R.id.gift_name_edit));
        type(form, R.id.gift_name_edit, "豪华果篮");
        tap(form, R.id.save_gift);
        waitForToast(str(R.string.action_save_success));
        JSONObject gift = backend.state.find("gifts", "giftId", 801);
        assertEquals("豪华果篮", gift.getString("giftName"));
        assertEquals(3, gift.getIntValue("goodsId"));
    }

    @Test
    public void j67_deleteGift() throws Exception {
        logIn();
        NewGiftActivity form = launch(NewGiftActivity.class, new Intent().putExtra("p0", 802L));
        waitFor("gift loaded", () -> text(form, R.id.gift_name_edit).equals("香蕉小礼包"));
        tap(form, R.id.delete_gift);
        confirm();
        waitFor("form closed", form::isFinishing);
        assertNull(backend.state.find("gifts", "giftId", 802));
    }

    @Test
    public void j75_chooserSearchesTheShopsGoods() throws Exception {
        logIn();
        ChooseGoodsActivity perGoods = launch(ChooseGoodsActivity.class, new Intent().putExtra("p0", 0));
        type(perGoods, R.id.search_edit, "苹果");
        waitForTexts(list(perGoods), R.id.goods_name, "红富士苹果", "烟台苹果", "阿克苏冰糖心苹果", "新西兰红玫瑰苹果");
        ChooseGoodsActivity perKind = launch(ChooseGoodsActivity.class, new Intent().putExtra("p0", 4));
        type(perKind, R.id.search_edit, "红富士");
        waitForTexts(list(perKind), R.id.goods_kind_name, "5斤装", "2斤装", "10斤装");
    }

    @Test
    public void j75_chosenGoodsListEditsAndDeletes() throws Exception {
        logIn();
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
        waitForToast(str(R.string.goods_select_input));
        tapRow(list(chooser), R.id.goods_name, "红富士苹果", R.id.goods_layout);
        tap(chooser, R.id.delete_goods_check);
        waitForTexts(list(chooser), R.id.goods_name, "海南香蕉");
        menu(chooser, R.string.complete);
        tap(chooser, R.id.add_goods);
        assertEquals(0, nextStarted().getIntExtra("p0", -1));
    }

    // ---- helpers (ActivityTest uses them too) ----

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static String rowText(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks after the app's half-second guard against double clicks has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the action bar's text item. */
    static void menu(Activity activity, int textRes) {
        tap(find(activity.getWindow().getDecorView(), str(textRes)));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks the day so many days from today in the date picker the row opens. */
    static void pickDate(Activity activity, int rowId, int days) {
        tap(activity, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Confirms the delete dialog. */
    static void confirm() throws Exception {
        tap(waitForDialog(str(R.string.delete_tip)).findViewById(R.id.dialog_button_right));
    }

    /** The screen the app started next, launched. */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.common_list);
    }

    /**
     * Shows the tab of a tabbed list screen and gives its list, once every reply is in: a reply
     * fills the tab selected when it arrives, and the screen asks for its first tab twice on
     * opening, so the spinner hides before the second reply.
     */
    @SuppressWarnings("unchecked")
    static ListView tab(Activity activity, int tab) throws Exception {
        waitFor("loading done", () -> activity.findViewById(R.id.abs_progress).getVisibility() != View.VISIBLE && repliesIn());
        TabPagerView tabs = (TabPagerView) activity.findViewById(R.id.navigator_tab_view);
        tabs.getViewPager().setCurrentItem(tab);
        Field views = ViewPagerAdapter.class.getDeclaredField("views");
        views.setAccessible(true);
        return (ListView) ((List<View>) views.get(tabs.getViewPager().getAdapter())).get(tab).findViewById(R.id.common_list);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(rowText(row(list, i), id));
        return texts;
    }

    /** Waits until the list's rows show exactly these texts in the view id. */
    static void waitForTexts(ListView list, int id, String... expected) throws Exception {
        try {
            waitFor("rows " + Arrays.toString(expected), () -> texts(list, id).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", showing " + texts(list, id));
        }
    }

    /** Clicks the view clickId of the row whose view id shows text. */
    static void tapRow(ListView list, int id, String text, int clickId) throws Exception {
        waitFor("a row " + text, () -> texts(list, id).contains(text));
        tap(row(list, texts(list, id).indexOf(text)).findViewById(clickId));
    }
}

/*
 * Tests for the main screen and the screens it opens: which tabs an owner, a member without a shop
 * and a pending applicant see, the dashboard order counts, the grids that start other screens, the
 * statistics pages fetched from the backend over HTTP, the help centre and the feedback form.
 * Several tests swap or hold backend services through backend.service and beforeCall and post
 * EventBus events to make the screen reload. Screens built with Robolectric.buildActivity let a
 * test recreate or destroy the activity while replies are pending.
 */
package com.dorrirel.warehouse9.seller;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.warehouse9.seller.view.activity.ActionActivity;
import com.dorrirel.warehouse9.seller.view.activity.CommonWebActivity;
import com.dorrirel.warehouse9.seller.view.activity.CouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.FeedbackActivity;
import com.dorrirel.warehouse9.seller.view.activity.GiftActivity;
import com.dorrirel.warehouse9.seller.view.activity.GoodsListActivity;
import com.dorrirel.warehouse9.seller.view.activity.HelpActivity;
import com.dorrirel.warehouse9.seller.view.activity.IncomeManageActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.activity.OrderActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    /**
     * The more fragment being added is taken as the sign that the tabs are built.
     */
    private static MainActivity ownerMain() throws Exception {
        MainActivity main = enterShop();
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("more") != null);
        return main;
    }

    @Test
    public void j10_ownerSeesTheThreeTabs() throws Exception {
        MainActivity main = ownerMain();
        assertEquals("九号鲜果店", text(main, R.id.abs_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
        // The shop tab starts visible and the market tab hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("market").isHidden());
    }

    @Test
    public void j10_recreatedMainShowsTheTabItHad() throws Exception {
        logIn();
        // A controller is kept so the activity can be recreated below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the tabs", () -> screen.get().getSupportFragmentManager().findFragmentByTag("more") != null && repliesIn());
        tap(screen.get(), R.id.main_more_layout);
        screen.recreate();
        MainActivity main = screen.get();
        // After recreation the more tab is still selected and the title is the app name instead of
        // the shop name.
        waitFor("the more tab", () -> main.findViewById(R.id.main_more_text).isSelected() && repliesIn());
        assertEquals(string(R.string.app_name), text(main, R.id.abs_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void j10_membershipWithoutAShopShowsNoTabsUntilOneComes() throws Exception {
        logIn();
        // The real membership service is kept so it can be restored after the empty reply below.
        Backend.Service auth = backend.services.get("jhsj.memHandler.getMchMemAuth");
        // An empty JSON object replies for a membership that names no shop.
        backend.service("jhsj.memHandler.getMchMemAuth", c -> Backend.ok(new JSONObject()));
        MainActivity main = launch(MainActivity.class, null);
        waitFor("the membership reply", AppTestBase::repliesIn);
        // INVISIBLE, not GONE, while there is no shop.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
        backend.service("jhsj.memHandler.getMchMemAuth", auth);
        // The merchant-change event makes the screen ask for the membership again, now from the
        // restored service.
        EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.doChangeMch"));
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("shop") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void j10_pendingApplicantSeesTheEmptyLayoutAndItsDialogs() throws Exception {
        // This mobile's shop application is still pending.
        logIn("13800000002", OWNER_PASSWORD);
        MainActivity main = launch(MainActivity.class, null);
        waitFor("the empty layout", () -> main.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("您的入驻申请正在审核中，请耐心等待", text(main, R.id.empty_text));
        ViewGroup menu = main.findViewById(R.id.abs_menu);
        // The last menu item is the switch-user entry.
        assertEquals(string(R.string.user_switch), ((TextView) menu.getChildAt(menu.getChildCount() - 1)).getText().toString());
        click(main, R.id.empty_button);
        waitForDialog(string(R.string.shop_enter_could)).dismiss();
        click(main, R.id.enter_other_shop);
        // The hint includes the applicant's own mobile.
        waitForDialog(string(R.string.shop_enter_other_hint, "13800000002"));
    }

    @Test
    public void j13_dashboardCountsTheShopsOrders() throws Exception {
        MainActivity main = ownerMain();
        // 211.0 matches the 211.00 total paid shown on the order statistics page.
        waitForText(main, R.id.shop_deal_amount, "211.0");
        assertEquals(string(R.string.shop_order_wait_pay, 1), text(main, R.id.shop_order_wait_pay));
        assertEquals(string(R.string.shop_order_wait_take, 2), text(main, R.id.shop_order_wait_take));
        assertEquals(string(R.string.shop_order_has_send, 1), text(main, R.id.shop_order_has_send));
        click(main, R.id.shop_order_wait_take);
        // The wait-take count opens the order list with 2 as p0.
        assertEquals(2, started(OrderActivity.class).getIntExtra("p0", 0));
    }

    @Test
    public void j13_countsArrivingAfterMainClosedAreDropped() throws Exception {
        logIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the tabs", () -> screen.get().getSupportFragmentManager().findFragmentByTag("shop") != null && repliesIn());
        CountDownLatch closed = new CountDownLatch(1);
        // The order statistics call is held until the screen is destroyed, so its reply reaches a
        // closed screen.
        beforeCall("getOrderStatMsg", () -> closed.await(10, TimeUnit.SECONDS));
        EventBus.getDefault().post(new EventBusInfo("jhsj.merchantHandler.doChangeMch"));
        screen.pause().stop().destroy();
        closed.countDown();
        // The only check is that the released reply is handled and waiting for replies completes.
        waitFor("the replies", AppTestBase::repliesIn);
    }

    @Test
    public void j13_tabGridsAndRowsOpenTheirScreens() throws Exception {
        MainActivity main = ownerMain();
        // Each cell is given as label, screen class and expected p0, with null where p0 is not
        // checked.
        opens(main, R.id.main_menu_grid, new Object[][]{{"店铺", ShopDetailActivity.class, null},
                {"商品", GoodsListActivity.class, null}, {"订单", OrderActivity.class, null},
                {"收入", IncomeManageActivity.class, null}, {"提货", TakeActivity.class, null},
                {"统计", ShopSwitchActivity.class, "统计"}});
        opens(main, R.id.fragment_sale_grid, new Object[][]{{"优惠券", CouponActivity.class, null},
                {"赠品", GiftActivity.class, 0}, {"满减", ActionActivity.class, 0}, {"新客立减", ActionActivity.class, 1},
                {"限时抢购", ActionActivity.class, 3}, {"节日活动", ActionActivity.class, 2}});
        click(main, R.id.user_info_layout);
        started(UserManageActivity.class);
        click(main, R.id.shop_switch_layout);
        // The shop switch screen is the list screen with 店铺切换 as p0.
        assertEquals("店铺切换", nextStarted().getStringExtra("p0"));
        click(main, R.id.advice_layout);
        started(FeedbackActivity.class);
    }

    /** Each cell shows its label and opens its screen (with its p0, if any). */
    private static void opens(MainActivity main, int gridId, Object[][] cells) throws Exception {
        AdapterView<?> grid = main.findViewById(gridId);
        for (int i = 0; i < cells.length; i++) {
            // The adapter item at i is the label itself.
            assertEquals(cells[i][0], grid.getAdapter().getItem(i));
            grid.performItemClick(null, i, i);
            Intent next = started((Class<?>) cells[i][1]);
            // get returns the boxed extra, so an Integer cell matches an int extra and a String
            // cell a string one.
            if (cells[i][2] != null) assertEquals(cells[i][2], next.getExtras().get("p0"));
        }
        // Equal counts mean the grid holds no cell beyond those listed.
        assertEquals(cells.length, grid.getAdapter().getCount());
    }

    @Test
    public void j14_statisticsPagesShowTheShopsGoodsAndOrders() throws Exception {
        logIn();
        ShopSwitchActivity stat = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "统计"));
        AdapterView<?> list = stat.findViewById(R.id.common_list);
        // Row 1 is the order statistics page and row 0 the goods one.
        list.performItemClick(null, 1, 1);
        Intent orders = nextStarted();
        assertEquals("订单统计", orders.getStringExtra("p0"));
        assertEquals(backend.url() + "/jhsjapps/stat/tpl/order/order.html?userAttrId=0f1e2d3c4b5a69788796a5b4c3d2e1f0",
                orders.getStringExtra("p1"));
        // The page is fetched over HTTP and has to show 7 orders and 211.00 paid.
        assertTrue(fetch(orders.getStringExtra("p1")).contains("订单 7 笔，累计支付 211.00 元"));
        list.performItemClick(null, 0, 0);
        String goods = fetch(nextStarted().getStringExtra("p1"));
        assertTrue(goods.contains("九号鲜果店 商品统计"));
        // The goods page lists the first stored goods of merchant 101.
        assertTrue(goods.contains(backend.state.all("goods", "merchantId", 101).get(0).getString("goodsName")));
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails; the body is decoded as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void j15_helpCentreOpensAnArticle() throws Exception {
        // Four help categories; row 1 opens the category with id 1.
        AdapterView<?> list = waitForRows(launch(HelpActivity.class, null), R.id.common_list, 4);
        row(list, 1).findViewById(R.id.help_text).performClick();
        Intent cate = nextStarted();
        assertEquals(1L, cate.getLongExtra("p0", 0));
        // The category screen is the same HelpActivity started with the intent it produced,
        // showing two article titles.
        AdapterView<?> titles = waitForRows(launch(HelpActivity.class, cate), R.id.common_list, 2);
        row(titles, 0).findViewById(R.id.help_text).performClick();
        Intent article = started(CommonWebActivity.class);
        assertEquals("如何上架商品", article.getStringExtra("p0"));
        CommonWebActivity web = launch(CommonWebActivity.class, article);
        // The article's HTML is loaded with loadDataWithBaseURL, so the test reads the data the
        // shadow WebView kept.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("填写商品名称"));
    }

    @Test
    public void j16_feedbackIsCheckedAndStored() throws Exception {
        logIn();
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        // An empty submit is refused first.
        click(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.feedback_input_content));
        type(feedback, R.id.feedback_content, "希望增加批量改价");
        // The counter shows 8 characters typed of the 255 allowed.
        assertEquals("8/255", text(feedback, R.id.feedback_count));
        // Five digits fail the mobile format check.
        type(feedback, R.id.feedback_mobile, "12345");
        tap(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.login_user_format));
        type(feedback, R.id.feedback_mobile, "13912345678");
        tap(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
        // The stored suggestion keeps both the text and the contact mobile.
        assertEquals("希望增加批量改价", backend.state.list("suggests").getJSONObject(0).getString("suggestMsg"));
        assertEquals("13912345678", backend.state.list("suggests").getJSONObject(0).getString("contactWay"));
    }
}

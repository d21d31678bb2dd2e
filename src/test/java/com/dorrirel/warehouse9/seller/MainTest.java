package com.dorrirel.warehouse9.seller;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static MainActivity ownerMain() throws Exception {
        logIn();
        final MainActivity main = launch(MainActivity.class, null);
        waitFor("the tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("more") != null;
            }
        });
        return main;
    }

    @Test
    public void j10_ownerSeesTheThreeTabs() throws Exception {
        MainActivity main = ownerMain();
        assertEquals("九号鲜果店", text(main, R.id.abs_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("market").isHidden());
    }

    @Test
    public void j10_pendingApplicantSeesTheEmptyLayoutAndItsDialogs() throws Exception {
        logIn("13800000002", OWNER_PASSWORD);
        final MainActivity main = launch(MainActivity.class, null);
        waitFor("the empty layout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("您的入驻申请正在审核中，请耐心等待", text(main, R.id.empty_text));
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.abs_menu);
        assertEquals(string(R.string.user_switch), ((TextView) menu.getChildAt(menu.getChildCount() - 1)).getText().toString());
        click(main, R.id.empty_button);
        waitForDialog(string(R.string.shop_enter_could)).dismiss();
        click(main, R.id.enter_other_shop);
        waitForDialog(string(R.string.shop_enter_other_hint, "13800000002"));
    }

    @Test
    public void j13_dashboardCountsTheShopsOrders() throws Exception {
        final MainActivity main = ownerMain();
        waitFor("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.shop_deal_amount).equals("211.0");
            }
        });
        assertEquals(string(R.string.shop_order_wait_pay, 1), text(main, R.id.shop_order_wait_pay));
        assertEquals(string(R.string.shop_order_wait_take, 2), text(main, R.id.shop_order_wait_take));
        assertEquals(string(R.string.shop_order_has_send, 1), text(main, R.id.shop_order_has_send));
        click(main, R.id.shop_order_wait_take);
        Intent orders = nextStarted();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("p0", 0));
    }

    @Test
    public void j13_tabGridsAndRowsOpenTheirScreens() throws Exception {
        MainActivity main = ownerMain();
        opens(main, R.id.main_menu_grid, new Object[][]{{"店铺", ShopDetailActivity.class, null},
                {"商品", GoodsListActivity.class, null}, {"订单", OrderActivity.class, null},
                {"收入", IncomeManageActivity.class, null}, {"提货", TakeActivity.class, null},
                {"统计", ShopSwitchActivity.class, "统计"}});
        opens(main, R.id.fragment_sale_grid, new Object[][]{{"优惠券", CouponActivity.class, null},
                {"赠品", GiftActivity.class, 0}, {"满减", ActionActivity.class, 0}, {"新客立减", ActionActivity.class, 1},
                {"限时抢购", ActionActivity.class, 3}, {"节日活动", ActionActivity.class, 2}});
        click(main, R.id.user_info_layout);
        assertEquals(UserManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.shop_switch_layout);
        assertEquals("店铺切换", nextStarted().getStringExtra("p0"));
        click(main, R.id.advice_layout);
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Each cell shows its label and opens its screen (with its p0, if any). */
    private static void opens(MainActivity main, int gridId, Object[][] cells) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
        for (int i = 0; i < cells.length; i++) {
            assertEquals(cells[i][0], grid.getAdapter().getItem(i));
            grid.performItemClick(null, i, i);
            Intent next = nextStarted();
            assertEquals(((Class<?>) cells[i][1]).getName(), next.getComponent().getClassName());
            if (cells[i][2] != null) assertEquals(cells[i][2], next.getExtras().get("p0"));
        }
        assertEquals(cells.length, grid.getAdapter().getCount());
    }

    @Test
    public void j14_statisticsPagesShowTheShopsGoodsAndOrders() throws Exception {
        System.setProperty("jhsj.web", backend.url());
        logIn();
        ShopSwitchActivity stat = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "统计"));
        AdapterView<?> list = (AdapterView<?>) stat.findViewById(R.id.common_list);
        list.performItemClick(null, 1, 1);
        Intent orders = nextStarted();
        assertEquals("订单统计", orders.getStringExtra("p0"));
        assertEquals(backend.url() + "/jhsjapps/stat/tpl/order/order.html?userAttrId=0f1e2d3c4b5a69788796a5b4c3d2e1f0",
                orders.getStringExtra("p1"));
        assertTrue(fetch(orders.getStringExtra("p1")).contains("订单 7 笔，累计支付 211.00 元"));
        list.performItemClick(null, 0, 0);
        String goods = fetch(nextStarted().getStringExtra("p1"));
        assertTrue(goods.contains("九号鲜果店 商品统计"));
        assertTrue(goods.contains(backend.state.all("goods", "merchantId", 101).get(0).getString("goodsName")));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void j15_helpCentreOpensAnArticle() throws Exception {
        final HelpActivity top = launch(HelpActivity.class, null);
        final AdapterView<?> list = (AdapterView<?>) top.findViewById(R.id.common_list);
        waitFor("the categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        clickRow((ListAdapter) list.getAdapter(), 1, list);
        Intent cate = nextStarted();
        assertEquals(1L, cate.getLongExtra("p0", 0));
        HelpActivity articles = launch(HelpActivity.class, cate);
        final AdapterView<?> titles = (AdapterView<?>) articles.findViewById(R.id.common_list);
        waitFor("the titles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles.getAdapter().getCount() == 2;
            }
        });
        clickRow((ListAdapter) titles.getAdapter(), 0, titles);
        Intent article = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("如何上架商品", article.getStringExtra("p0"));
        CommonWebActivity web = launch(CommonWebActivity.class, article);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_content))
                .getLastLoadDataWithBaseURL().data.contains("填写商品名称"));
    }

    /** A second click on the same view, past the app's 500 ms double-click guard. */
    private static void clickAgain(android.app.Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(activity, id);
    }

    private static void clickRow(ListAdapter adapter, int position, ViewGroup parent) {
        adapter.getView(position, null, parent).findViewById(R.id.help_text).performClick();
    }

    @Test
    public void j16_feedbackIsCheckedAndStored() throws Exception {
        logIn();
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        click(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.feedback_input_content));
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加批量改价");
        assertEquals("8/255", text(feedback, R.id.feedback_count));
        ((EditText) feedback.findViewById(R.id.feedback_mobile)).setText("12345");
        clickAgain(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.login_user_format));
        ((EditText) feedback.findViewById(R.id.feedback_mobile)).setText("13912345678");
        clickAgain(feedback, R.id.feedback_submit);
        waitForToast(string(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加批量改价", backend.state.list("suggests").getJSONObject(0).getString("suggestMsg"));
        assertEquals("13912345678", backend.state.list("suggests").getJSONObject(0).getString("contactWay"));
    }
}

/*
 * Checks the merchant order list by status, one order's detail, confirming a self-pickup order and
 * handing over an order by its pickup code. Each test calls logIn() and reads results both from
 * the screen and from backend.state. waitForOrders compares the whole list of ids taken from the
 * OrderMsg rows and also waits for all replies, so a late reply cannot change the list after a
 * check has passed. The paging tests first store ten copies of one self-pickup order so the list
 * spans two pages of ten.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.OrderMsg;
import com.dorrirel.warehouse9.seller.view.activity.OrderActivity;
import com.dorrirel.warehouse9.seller.view.activity.OrderDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTestBase {

    /**
     * Opens the list with p0 2, searches, then moves through the status tabs. Last, it holds back
     * the request whose first argument is 2 while switching to the sent tab, to check that the
     * late reply stays out of the sent list.
     */
    @Test
    public void j46_browseAndSearchOrdersByStatus() throws Exception {
        logIn();
        OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("p0", 2));
        waitForOrders(orders, "M20240501002", "M20240501003");
        type(orders, R.id.search_edit, "钱七");
        click(orders, R.id.order_search);
        waitForOrders(orders, "M20240501003");
        type(orders, R.id.search_edit, "");
        click(orders, R.id.order_has_send);
        waitForOrders(orders, "M20240430004");
        click(orders, R.id.order_wait_pay);
        waitForOrders(orders, "M20240502001");
        // The wait-take reply comes only after the sent orders' one: it stays out of their list.
        CountDownLatch slow = new CountDownLatch(1);
        beforeCall("getMerOrderPageMsg\",[2,", () -> slow.await(15, TimeUnit.SECONDS));
        tap(orders, R.id.order_wait_take);
        tap(orders, R.id.order_has_send);
        // The hidden progress view marks the sent tab's own reply as shown; only then is the held
        // reply released.
        waitFor("the sent orders' reply", () -> !orders.findViewById(R.id.abs_progress).isShown());
        slow.countDown();
        waitForOrders(orders, "M20240430004");
    }

    /**
     * Eleven self-pickup orders (p0 6) show ten at first. After one failed load-more, the next
     * pull must add the eleventh order exactly once, in order.
     */
    @Test
    public void j46_loadMoreAfterAFailedOneGivesTheNextPage() throws Exception {
        logIn();
        List<String> all = moreSelfPickupOrders();
        OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("p0", 6));
        waitForOrders(orders, all.subList(0, 10).toArray(new String[0]));
        loadMoreAfterAFailure(orders, "jhsj.orderHandler.getMerOrderPageMsg");
        waitForOrders(orders, all.toArray(new String[0]));
    }

    /**
     * Loads one order by the id in p0 and checks the labelled fields, the amount formatted to two
     * decimals and the two goods rows.
     */
    @Test
    public void j47_viewOrderDetail() throws Exception {
        logIn();
        OrderDetailActivity detail = launch(OrderDetailActivity.class, new Intent().putExtra("p0", "M20240501002"));
        waitForText(detail, R.id.order_number, "订单号：M20240501002");
        assertEquals("收货人：赵六", text(detail, R.id.order_receive_name));
        assertEquals("新东安大厦北京市东城区王府井大街12层", text(detail, R.id.order_receive_address));
        assertEquals("交接码：360721", text(detail, R.id.order_courier_code));
        assertEquals("¥51.00", text(detail, R.id.order_receivable_text));
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_detail_goods_list)).getAdapter().getCount());
    }

    /**
     * Confirms a self-pickup order while both pages are shown; the list must then be built again
     * from page 1. The stored orderState must become 4, and the merchant 101 balance must rise by
     * 30.0.
     */
    @Test
    public void j48_confirmSelfPickupOrder() throws Exception {
        logIn();
        List<String> all = moreSelfPickupOrders();
        OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("p0", 6));
        waitForOrders(orders, all.subList(0, 10).toArray(new String[0]));
        // Confirmed with both pages shown, the list is built again from page 1.
        loadMore(orders);
        waitForOrders(orders, all.toArray(new String[0]));
        // The wait lasts until an order_delivery button is on screen to click.
        waitFor("the row", () -> onScreen(orders, R.id.order_delivery) != null);
        onScreen(orders, R.id.order_delivery).performClick();
        confirm(string(R.string.order_take_self_confirm_hint));
        // subList(1, 11) is the ten orders left once the confirmed one leaves this status, so page
        // 1 now ends with the last copy.
        waitForOrders(orders, all.subList(1, 11).toArray(new String[0]));
        assertEquals(4, order("M20240429005").getIntValue("orderState"));
        assertEquals(1286.5 + 30.0, backend.state.find("accounts", "merchantId", 101).getDoubleValue("balance"), 0.001);
    }

    /**
     * Starts from an order detail that shows the hand-over button, enters the six-digit code, and
     * confirms on TakeDetailActivity. The detail left open behind must reload as sent, with the
     * button gone.
     */
    @Test
    public void j49_handOverOrderByPickupCode() throws Exception {
        logIn();
        OrderDetailActivity order = launch(OrderDetailActivity.class, new Intent().putExtra("p0", "M20240501002"));
        waitFor("the hand-over button", () -> order.findViewById(R.id.order_delivery).getVisibility() == View.VISIBLE);
        tap(order, R.id.order_delivery);
        TakeActivity take = next(TakeActivity.class);
        type(take, R.id.edit, "360721");
        click(take, R.id.button);
        TakeDetailActivity detail = next(TakeDetailActivity.class);
        waitForText(detail, R.id.order_number, "M20240501002");
        assertEquals("孙师傅", text(detail, R.id.delivery_name));
        click(detail, R.id.confirm_goods);
        confirm(string(R.string.order_delivery_confirm_hint));
        waitFor("the screen to close", detail::isFinishing);
        // The open order detail reloads as sent, without the button.
        waitForText(order, R.id.order_state, "已发货");
        assertEquals(View.GONE, order.findViewById(R.id.order_delivery).getVisibility());
    }

    /**
     * A five-digit code leaves the button unclickable. An unknown code opened directly shows the
     * code-error text in place of the details, and the order's stored state stays 1.
     */
    @Test
    public void j49_tooShortOrUnknownPickupCodeIsRefused() throws Exception {
        logIn();
        TakeActivity take = launch(TakeActivity.class, null);
        type(take, R.id.edit, "36072");
        assertFalse(take.findViewById(R.id.button).isClickable());
        TakeDetailActivity detail = launch(TakeDetailActivity.class, new Intent().putExtra("p0", "000000"));
        waitFor("the code error", () -> detail.findViewById(R.id.data_no_layout).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.order_code_error), text(detail, R.id.data_no_text));
        assertTrue(detail.findViewById(R.id.all_layout).getVisibility() != View.VISIBLE);
        assertEquals(1, order("M20240501002").getIntValue("orderState"));
    }

    /**
     * Looks up one stored order by mOrderId.
     */
    private JSONObject order(String mOrderId) {
        return backend.state.find("orders", "mOrderId", mOrderId);
    }

    /** The self-pickup orders, two pages: M20240429005 and ten like it, P01 to P10, that follow it. */
    private List<String> moreSelfPickupOrders() {
        List<String> ids = new ArrayList<>(Arrays.asList("M20240429005"));
        for (int i = 1; i <= 10; i++) {
            JSONObject copy = (JSONObject) order("M20240429005").clone();
            copy.put("mOrderId", String.format("P%02d", i));
            // Each copy goes into the stored orders, so the backend has eleven self-pickup orders
            // to page through.
            backend.state.list("orders").add(copy);
            ids.add(copy.getString("mOrderId"));
        }
        return ids;
    }

    /** Waits until the list of the page on screen holds exactly these orders, and all replies are in. */
    private static void waitForOrders(Activity activity, String... ids) throws Exception {
        // repliesIn is part of the condition, so a match seen while a reply is still pending does
        // not end the wait.
        waitFor("orders " + Arrays.toString(ids), () -> {
            List<String> shown = new ArrayList<>();
            for (OrderMsg o : rows(activity, OrderMsg.class)) shown.add(o.mOrderId);
            return shown.equals(Arrays.asList(ids)) && repliesIn();
        });
    }
}

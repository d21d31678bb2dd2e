package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.OrderMsg;
import com.dorrirel.warehouse9.seller.view.activity.OrderActivity;
import com.dorrirel.warehouse9.seller.view.activity.OrderDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeActivity;
import com.dorrirel.warehouse9.seller.view.activity.TakeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTestBase {

    @Test
    public void j46_browseAndSearchOrdersByStatus() throws Exception {
        logIn();
        final OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("p0", 2));
        waitForOrders(orders, "M20240501002", "M20240501003");
        ((TextView) orders.findViewById(R.id.search_edit)).setText("钱七");
        click(orders, R.id.order_search);
        waitForOrders(orders, "M20240501003");
        ((TextView) orders.findViewById(R.id.search_edit)).setText("");
        click(orders, R.id.order_has_send);
        waitForOrders(orders, "M20240430004");
        click(orders, R.id.order_wait_pay);
        waitForOrders(orders, "M20240502001");
    }

    @Test
    public void j47_viewOrderDetail() throws Exception {
        logIn();
        final OrderDetailActivity detail = launch(OrderDetailActivity.class, new Intent().putExtra("p0", "M20240501002"));
        waitFor("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_number).equals("订单号：M20240501002");
            }
        });
        assertEquals("收货人：赵六", text(detail, R.id.order_receive_name));
        assertEquals("新东安大厦北京市东城区王府井大街12层", text(detail, R.id.order_receive_address));
        assertEquals("交接码：360721", text(detail, R.id.order_courier_code));
        assertEquals("¥51.00", text(detail, R.id.order_receivable_text));
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_detail_goods_list)).getAdapter().getCount());
    }

    @Test
    public void j48_confirmSelfPickupOrder() throws Exception {
        logIn();
        final OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("p0", 6));
        waitForOrders(orders, "M20240429005");
        waitFor("the row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onScreen(orders, R.id.order_delivery) != null;
            }
        });
        onScreen(orders, R.id.order_delivery).performClick();
        waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.order_take_self_confirm_hint))
                .findViewById(R.id.dialog_button_right).performClick();
        waitForOrders(orders);
        assertEquals(4, order("M20240429005").getIntValue("orderState"));
        assertEquals(1286.5 + 30.0, backend.state.find("accounts", "merchantId", 101).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void j49_handOverOrderByPickupCode() throws Exception {
        logIn();
        TakeActivity take = launch(TakeActivity.class, null);
        ((TextView) take.findViewById(R.id.edit)).setText("360721");
        click(take, R.id.button);
        Intent next = nextStarted();
        assertEquals(TakeDetailActivity.class.getName(), next.getComponent().getClassName());
        final TakeDetailActivity detail = launch(TakeDetailActivity.class, next);
        waitFor("the order of the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_number).equals("M20240501002");
            }
        });
        assertEquals("孙师傅", text(detail, R.id.delivery_name));
        click(detail, R.id.confirm_goods);
        waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.order_delivery_confirm_hint))
                .findViewById(R.id.dialog_button_right).performClick();
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(3, order("M20240501002").getIntValue("orderState"));
    }

    @Test
    public void j49_tooShortOrUnknownPickupCodeIsRefused() throws Exception {
        logIn();
        TakeActivity take = launch(TakeActivity.class, null);
        ((TextView) take.findViewById(R.id.edit)).setText("36072");
        assertFalse(take.findViewById(R.id.button).isClickable());
        final TakeDetailActivity detail = launch(TakeDetailActivity.class, new Intent().putExtra("p0", "000000"));
        waitFor("the code error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.data_no_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(detail.getString(R.string.order_code_error), text(detail, R.id.data_no_text));
        assertTrue(detail.findViewById(R.id.all_layout).getVisibility() != View.VISIBLE);
        assertEquals(1, order("M20240501002").getIntValue("orderState"));
    }

    private JSONObject order(String mOrderId) {
        return backend.state.find("orders", "mOrderId", mOrderId);
    }

    /** Waits until the list of the page on screen holds exactly these orders, and all replies are in. */
    private static void waitForOrders(final Activity activity, final String... ids) throws Exception {
        waitFor("orders " + Arrays.toString(ids), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> shown = new ArrayList<>();
                for (OrderMsg o : rows(activity, OrderMsg.class)) shown.add(o.mOrderId);
                return shown.equals(Arrays.asList(ids)) && repliesIn();
            }
        });
    }

    /** The rows of the given type in the lists on screen (of a ViewPager, only its current page). */
    static <T> List<T> rows(Activity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        List<View> views = new ArrayList<>();
        onScreen(activity.getWindow().getDecorView(), views);
        for (View view : views)
            if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
                ListAdapter adapter = ((ListView) view).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++)
                    if (type.isInstance(adapter.getItem(i))) out.add(type.cast(adapter.getItem(i)));
            }
        return out;
    }

    /** The first view with this id on screen (of a ViewPager, only its current page), or null. */
    static View onScreen(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        onScreen(activity.getWindow().getDecorView(), views);
        for (View view : views) if (view.getId() == id) return view;
        return null;
    }

    private static void onScreen(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || page(child) == ((ViewPager) view).getCurrentItem()) onScreen(child, out);
            }
    }

    /** The position of a page of a ViewPager (kept in its layout params, where no getter shows it). */
    private static int page(View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

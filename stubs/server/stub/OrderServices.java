// Stand-in for the maker's server (which can't be had): the merchant's orders (jhsj.orderHandler.*).
// State used (stubs/data/seed-orders.json): orders {merchantId, mOrderId, orderId, orderTime, custName,
// orderState, remark, payTypeName, totalPrice, discountPrice, redpacketPrice, blancePrice, postPrice,
// finalPrice, invoiceData, addressMsg, deliveryMsg {deliMemName, deliMobile, orderPoolState,
// orderPoolStateName, carryConfirmCode, ...}, goodsMsg [OrderGoodsMsg], actReduceMsgs}, newest first.
// orderState: 0 wait pay, 1 paid (a courier collects it with the carry code), 2/3 sent, 4 completed,
// 5/-1 closed, 6 self-pickup awaiting the merchant's confirmation. No call creates orders.
package stub;

import static stub.Backend.fail;
import static stub.Backend.ok;
import static stub.Backend.page;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.MchOrderDetailData;
import com.dorrirel.warehouse9.seller.bean.OrderMsg;
import com.dorrirel.warehouse9.seller.bean.OrderStatMsg;

public final class OrderServices {

    private OrderServices() {
    }

    public static void register(Backend b) {
        // The dashboard counters count the same orders as the tabs 1, 2 and 3 of the order list.
        b.shopService("jhsj.orderHandler.getOrderStatMsg", c -> {
            OrderStatMsg s = new OrderStatMsg();
            long paid = 0;
            for (JSONObject o : c.merchantRows("orders")) {
                int state = o.getIntValue("orderState");
                if (inTab(1, state)) s.waitPayNum++;
                if (inTab(2, state)) s.waitGetNum++;
                if (inTab(3, state)) s.waitReceiveOrderNum++;
                if (inTab(4, state)) s.succNum++;
                if (paid(state)) paid += Math.round(o.getDoubleValue("finalPrice") * 100);
                s.totalNum++;
            }
            s.totalPrice = paid / 100.0;
            return ok(s);
        });
        // [orderTab, queryText, pageNo, pageSize]; the text matches the order number, the buyer,
        // the consignee's mobile or a goods name.
        b.shopService("jhsj.orderHandler.getMerOrderPageMsg", c -> {
            String q = c.str(1) == null ? "" : c.str(1).trim();
            List<OrderMsg> items = new ArrayList<>();
            for (JSONObject o : c.merchantRows("orders"))
                if (inTab(c.integer(0), o.getIntValue("orderState")) && (q.isEmpty() || matches(o, q))) {
                    OrderMsg m = o.toJavaObject(OrderMsg.class);
                    m.orderStateName = stateName(m.orderState);
                    m.totalGoodsNum = goodsNum(o);
                    items.add(m);
                }
            return ok(page(items, c.integer(2), c.integer(3), "orderMsgs"));
        });
        b.shopService("jhsj.orderHandler.getMchOrderDetailData", c -> {
            JSONObject o = order(c, c.str(0));
            return o == null ? fail("订单不存在") : ok(detail(o));
        });
        // An unknown carry code gives null (the app shows "code error").
        b.shopService("jhsj.orderHandler.getMchDeliveryOrderDetailData", c -> {
            for (JSONObject o : c.merchantRows("orders")) {
                JSONObject d = o.getJSONObject("deliveryMsg");
                if (d != null && c.str(0) != null && c.str(0).equals(d.getString("carryConfirmCode"))) return ok(detail(o));
            }
            return ok(null);
        });
        // [mOrderId, carryCode]: the paid order is handed to the courier and is on its way.
        b.shopService("jhsj.orderHandler.sendConfirmForDeli", c -> {
            JSONObject o = order(c, c.str(0));
            if (o == null) return fail("订单不存在");
            if (o.getIntValue("orderState") != 1) return fail("该订单不是待取货状态");
            JSONObject d = o.getJSONObject("deliveryMsg");
            if (d == null || c.str(1) == null || !c.str(1).equals(d.getString("carryConfirmCode"))) return fail("提货码错误");
            o.put("orderState", 2);
            d.put("orderPoolState", 3);
            d.put("orderPoolStateName", "配送中");
            d.put("deliveryTime", System.currentTimeMillis());
            return ok(null);
        });
        // [mOrderId]: the buyer has picked the order up at the shop; it is completed and its
        // amount is credited to the merchant's account.
        b.shopService("jhsj.orderHandler.sendConfirmForCust", c -> {
            JSONObject o = order(c, c.str(0));
            if (o == null) return fail("订单不存在");
            if (o.getIntValue("orderState") != 6) return fail("该订单不是待自提状态");
            o.put("orderState", 4);
            IncomeServices.credit(c.state, o.get("merchantId"), o.getString("mOrderId"),
                    (Math.round(o.getDoubleValue("finalPrice") * 100) + Math.round(o.getDoubleValue("blancePrice") * 100)) / 100.0);
            return ok(null);
        });
    }

    /** Whether the order counts as paid: neither waiting for payment nor closed. */
    static boolean paid(int state) {
        return state != 0 && !inTab(5, state);
    }

    private static JSONObject order(Call c, String mOrderId) {
        for (JSONObject o : c.merchantRows("orders"))
            if (o.getString("mOrderId").equals(mOrderId)) return o;
        return null;
    }

    /** Tab 1 wait pay, 2 wait take, 3 sent, 4 completed, 5 closed, 6 self-pickup to confirm. */
    private static boolean inTab(int tab, int state) {
        switch (tab) {
            case 1:
                return state == 0;
            case 2:
                return state == 1;
            case 3:
                return state == 2 || state == 3;
            case 5:
                return state == 5 || state == -1;
            default:
                return state == tab && (tab == 4 || tab == 6);
        }
    }

    static String stateName(int state) {
        switch (state) {
            case 0:
                return "待付款";
            case 1:
                return "待配送";
            case 2:
            case 3:
                return "已发货";
            case 4:
                return "已完成";
            case 6:
                return "待自提";
            default:
                return "已关闭";
        }
    }

    private static boolean matches(JSONObject o, String q) {
        JSONObject address = o.getJSONObject("addressMsg");
        if (o.getString("mOrderId").contains(q) || String.valueOf(o.getString("custName")).contains(q)
                || address != null && String.valueOf(address.getString("mobile")).contains(q)) return true;
        JSONArray goods = o.getJSONArray("goodsMsg");
        for (int i = 0; goods != null && i < goods.size(); i++)
            if (String.valueOf(goods.getJSONObject(i).getString("goodsName")).contains(q)) return true;
        return false;
    }

    private static int goodsNum(JSONObject o) {
        int n = 0;
        JSONArray goods = o.getJSONArray("goodsMsg");
        for (int i = 0; goods != null && i < goods.size(); i++) n += goods.getJSONObject(i).getIntValue("goodsNum");
        return n;
    }

    private static MchOrderDetailData detail(JSONObject o) {
        MchOrderDetailData d = o.toJavaObject(MchOrderDetailData.class);
        d.orderStateName = stateName(d.orderState);
        d.totalGoodsNum = goodsNum(o);
        return d;
    }
}

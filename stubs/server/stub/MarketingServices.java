// Stand-in for the maker's server (which can't be had): the marketing of the session's current shop
// (jhsj.actHandler.*) and the goods chooser (jhsj.goodsHandler.goodsSelector); for the buyer's
// view of a goods (GoodsServices), its running promotions and limited sale.
// State used, from seed-marketing.json. Dates are kept as beginTimeStr/endTimeStr, a coupon's as
// effectiveTimeStr/overdueTimeStr ("yyyy-MM-dd", both days included; the seed gives them as day
// offsets begin/end from the day the stand-in starts), and a thing's state is 1 not started,
// 2 underway, 3 ended by those dates and the clock.
// The platform's: holidayActs {actId, actName, actDesc, imageFileId}, limitActs {actId, actName,
// proms [{promId, promName, promNote}]}. A shop's (merchantId): coupons {couponId, couponName,
// couponAmount, useAmount, sendNum, sendedNum, limitNum, useScope 1 all | 3 goodsIds}, gifts {giftId,
// giftName, goodsId, goodsKindId}, acts {actId, actType 1 full reduction | 2 new user, actName, rules
// (ActReduceRuleItem), goods [{goodsId, goodskindId}] or null for all}, holidayJoins {actId},
// limitJoins {actId, promId}, actGoods {agId, actId, goodsId, goodsKindId, actPrice, minNum, maxNum
// (0 no limit), imageId}, limitGoods {limitId, promId, the same, limitNum, limitNote}.
// The goods are GoodsServices' "goods" of the shop; the chooser lists those on sale (state 1), per
// goods or per kind (its kinds, or the goods itself when it has one kind).
package stub;

import static stub.Backend.blank;
import static stub.Backend.fail;
import static stub.Backend.ok;
import static stub.Backend.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.ActGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.ActMsg;
import com.dorrirel.warehouse9.seller.bean.ActReduceInfo;
import com.dorrirel.warehouse9.seller.bean.ActReduceItem;
import com.dorrirel.warehouse9.seller.bean.ActReduceRuleItem;
import com.dorrirel.warehouse9.seller.bean.CouponDataMsg;
import com.dorrirel.warehouse9.seller.bean.CouponItem;
import com.dorrirel.warehouse9.seller.bean.CouponMsg;
import com.dorrirel.warehouse9.seller.bean.GiftMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsActivity;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsLimitSaleMsg;
import com.dorrirel.warehouse9.seller.bean.LimitActMsg;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.LimitPromMsg;
import com.dorrirel.warehouse9.seller.bean.RemainTime;

public final class MarketingServices {
    private static final String H = "jhsj.actHandler.";
    private static final String BEGIN = "beginTimeStr", END = "endTimeStr";
    private static final int REDUCE = 1, NEW_USER = 2;

    private MarketingServices() {
    }

    public static void register(Backend b) {
        for (String area : new String[]{"holidayActs", "limitActs", "coupons", "acts"})
            for (Object o : b.state.list(area)) {
                datesFromOffsets((JSONObject) o, area.equals("coupons"));
                JSONArray proms = ((JSONObject) o).getJSONArray("proms");
                for (int i = 0; proms != null && i < proms.size(); i++) datesFromOffsets(proms.getJSONObject(i), false);
            }

        b.shopService("jhsj.goodsHandler.goodsSelector", c -> {
            List<GoodsItem> items = new ArrayList<>();
            String q = c.str(0);
            for (JSONObject g : c.merchantRows("goods"))
                if (g.getIntValue("state") == 1 && (blank(q) || g.getString("goodsName").contains(q.trim())))
                    for (JSONObject k : kinds(g)) {
                        items.add(item(c, g, k));
                        if (!c.args.getBooleanValue(1)) break;
                    }
            return ok(page(items, c.integer(2), c.integer(3), "goodsItems"));
        });

        // ---- coupons ----
        b.shopService(H + "getCouponPageMsg", c -> {
            List<CouponItem> items = new ArrayList<>();
            for (JSONObject o : c.merchantRows("coupons"))
                if (c.integer(0) == 0 || state(o) == c.integer(0)) items.add(o.toJavaObject(CouponItem.class));
            return ok(page(items, c.integer(1), c.integer(2), "couponItems"));
        });
        b.shopService(H + "saveCoupon", c -> {
            JSONObject m = c.args.getJSONObject(0);
            JSONArray ids = c.args.getJSONArray(1);
            boolean part = m.getIntValue("useScope") == 3;
            if (blank(m.getString("couponName"))) return fail("请输入优惠券名称");
            if (part && (ids == null || ids.isEmpty())) return fail("请选择商品");
            for (int i = 0; part && i < ids.size(); i++)
                if (goods(c, ids.getLongValue(i)) == null) return fail("商品不存在");
            if (m.getIntValue("sendNum") < 0) return fail("发放总量有误");
            JSONObject o = find(c, "coupons", "couponId", m.getLongValue("couponId"));
            if (m.getLongValue("couponId") != 0 && o == null) return fail("优惠券不存在");
            if (o == null) {
                if (m.getDoubleValue("couponAmount") <= 0) return fail("请输入优惠券面值");
                String bad = dates(m.getString("effectiveTimeStr"), m.getString("overdueTimeStr"), "生效", "失效");
                if (bad != null) return fail(bad);
                o = add(c, "coupons", "couponId");
                for (String f : new String[]{"couponAmount", "useAmount", "effectiveTimeStr", "overdueTimeStr", "limitNum", "useNote", "usePrePrice"})
                    o.put(f, m.get(f));
                o.put("sendedNum", 0);
            }
            // An existing coupon keeps its value, threshold, dates and limit; name, total and scope change.
            o.put("couponName", m.getString("couponName").trim());
            o.put("sendNum", m.getIntValue("sendNum"));
            o.put("useScope", part ? 3 : 1);
            o.put("goodsIds", part ? ids : new JSONArray());
            return ok(null);
        });
        b.shopService(H + "getCouponDataMsg", c -> {
            JSONObject o = find(c, "coupons", "couponId", c.lng(0));
            if (o == null) return fail("优惠券不存在");
            CouponDataMsg d = new CouponDataMsg();
            d.couponMsg = o.toJavaObject(CouponMsg.class);
            d.goodsItems = new ArrayList<>();
            for (Object id : o.getJSONArray("goodsIds")) {
                JSONObject g = goods(c, ((Number) id).longValue());
                if (g != null) d.goodsItems.add(item(c, g, g));
            }
            return ok(d);
        });
        b.shopService(H + "removeCoupon", c -> remove(c, "coupons", "couponId", c.lng(0)) ? ok(null) : fail("优惠券不存在"));

        // ---- gifts ----
        b.shopService(H + "getGiftPageMsg", c -> {
            List<GiftMsg> items = new ArrayList<>();
            for (JSONObject o : c.merchantRows("gifts"))
                if (blank(c.str(0)) || o.getString("giftName").contains(c.str(0).trim())) items.add(gift(c, o));
            return ok(page(items, c.integer(1), c.integer(2), "giftMsgs"));
        });
        b.shopService(H + "saveGift", c -> {
            JSONObject m = c.args.getJSONObject(0);
            if (blank(m.getString("giftName"))) return fail("请输入赠品名称");
            if (item(c, m.getLongValue("goodsId"), m.getLongValue("goodsKindId")) == null) return fail("请选择商品");
            JSONObject o = find(c, "gifts", "giftId", m.getLongValue("giftId"));
            if (m.getLongValue("giftId") != 0 && o == null) return fail("赠品不存在");
            if (o == null) o = add(c, "gifts", "giftId");
            o.put("giftName", m.getString("giftName").trim());
            o.put("goodsId", m.getLongValue("goodsId"));
            o.put("goodsKindId", m.getLongValue("goodsKindId"));
            return ok(null);
        });
        b.shopService(H + "getGiftMsg", c -> {
            JSONObject o = find(c, "gifts", "giftId", c.lng(0));
            return o == null ? fail("赠品不存在") : ok(gift(c, o));
        });
        b.shopService(H + "removeGift", c -> remove(c, "gifts", "giftId", c.lng(0)) ? ok(null) : fail("赠品不存在"));

        // ---- the shop's own activities: full reduction and new user ----
        b.shopService(H + "getActReducePageMsg", c -> {
            List<ActReduceItem> items = new ArrayList<>();
            for (JSONObject o : acts(c, REDUCE, c.integer(0))) {
                ActReduceItem i = new ActReduceItem();
                i.actMsg = actMsg(c, o);
                String[] words = reduceWords(o);
                i.reduceCond = words[0];
                i.reduceVal = words[1];
                items.add(i);
            }
            return ok(page(items, c.integer(1), c.integer(2), "actReduceItems"));
        });
        b.shopService(H + "saveActReduce", c -> {
            JSONArray rules = c.args.getJSONArray(1), goods = c.args.getJSONArray(2);
            if (rules == null || rules.isEmpty()) return fail("请至少添加一条优惠规则");
            if (goods != null && goods.isEmpty()) return fail("请选择商品");
            for (int i = 0; goods != null && i < goods.size(); i++)
                if (item(c, goods.getJSONObject(i).getLongValue("goodsId"), goods.getJSONObject(i).getLongValue("goodskindId")) == null)
                    return fail("商品不存在");
            return saveAct(c, REDUCE, rules, goods);
        });
        b.shopService(H + "getActReduceInfo", c -> {
            JSONObject o = find(c, "acts", "actId", c.lng(0));
            if (o == null || o.getIntValue("actType") != REDUCE) return fail("活动不存在");
            ActReduceInfo info = new ActReduceInfo();
            info.actMsg = actMsg(c, o);
            info.actReduceItems = o.getJSONArray("rules").toJavaList(ActReduceRuleItem.class);
            JSONArray goods = o.getJSONArray("goods");
            if (goods != null) {
                info.goodsItems = new ArrayList<>();
                for (int i = 0; i < goods.size(); i++) {
                    GoodsItem g = item(c, goods.getJSONObject(i).getLongValue("goodsId"), goods.getJSONObject(i).getLongValue("goodskindId"));
                    if (g != null) info.goodsItems.add(g);
                }
            }
            return ok(info);
        });
        b.shopService(H + "getActNewUserPageMsg", c -> {
            List<ActMsg> items = new ArrayList<>();
            for (JSONObject o : acts(c, NEW_USER, c.integer(0))) items.add(actMsg(c, o));
            return ok(page(items, c.integer(1), c.integer(2), "actMsgs"));
        });
        b.shopService(H + "saveActNewUser", c -> saveAct(c, NEW_USER, null, null));
        b.shopService(H + "getActMsg", c -> {
            JSONObject o = find(c, "acts", "actId", c.lng(0));
            return o == null ? fail("活动不存在") : ok(actMsg(c, o));
        });
        b.shopService(H + "removeActMsg", c -> {
            if (!remove(c, "acts", "actId", c.lng(0))) return fail("活动不存在");
            c.state.list("actGoods").removeAll(entries(c, "actGoods", "actId", c.lng(0)));
            return ok(null);
        });

        // ---- the platform's holiday activities ----
        b.shopService(H + "listHolidayActMsg", c -> {
            List<ActMsg> items = new ArrayList<>();
            for (Object o : c.state.list("holidayActs"))
                if (state((JSONObject) o) != 3) items.add(actMsg(c, (JSONObject) o));
            return ok(items);
        });
        b.shopService(H + "saveHolidayAct", c -> {
            JSONObject act = c.state.find("holidayActs", "actId", c.lng(0));
            if (act == null) return fail("活动不存在");
            if (state(act) == 3) return fail("活动已结束");
            if (!entries(c, "holidayJoins", "actId", c.lng(0)).isEmpty()) return fail("已参加该活动");
            JSONObject j = new JSONObject(true);
            j.put("merchantId", mch(c));
            j.put("actId", c.lng(0));
            c.state.list("holidayJoins").add(j);
            return ok(null);
        });
        b.shopService(H + "getHolidayActPageMsg", c -> {
            List<ActMsg> items = new ArrayList<>();
            for (JSONObject j : c.merchantRows("holidayJoins")) {
                JSONObject act = c.state.find("holidayActs", "actId", j.get("actId"));
                if (act != null && state(act) == c.integer(0)) items.add(actMsg(c, act));
            }
            return ok(page(items, c.integer(1), c.integer(2), "actMsgs"));
        });
        b.shopService(H + "removeHolidayAct", c -> {
            List<JSONObject> joins = entries(c, "holidayJoins", "actId", c.lng(0));
            if (joins.isEmpty()) return fail("未参加该活动");
            c.state.list("holidayJoins").removeAll(joins);
            c.state.list("actGoods").removeAll(entries(c, "actGoods", "actId", c.lng(0)));
            return ok(null);
        });

        // ---- the platform's limited-time sales and their sessions ----
        b.shopService(H + "listLimitActMsg", c -> {
            List<ActMsg> items = new ArrayList<>();
            for (Object o : c.state.list("limitActs"))
                if (state((JSONObject) o) != 3) items.add(actMsg(c, (JSONObject) o));
            return ok(items);
        });
        b.shopService(H + "listLimitPromMsg", c -> {
            List<LimitPromMsg> items = new ArrayList<>();
            JSONObject act = c.state.find("limitActs", "actId", c.lng(0));
            for (int i = 0; act != null && i < act.getJSONArray("proms").size(); i++) {
                JSONObject p = act.getJSONArray("proms").getJSONObject(i);
                if (state(p) == 3) continue;
                LimitPromMsg m = p.toJavaObject(LimitPromMsg.class);
                m.actId = c.lng(0);
                items.add(m);
            }
            return ok(items);
        });
        b.shopService(H + "saveLimitAct", c -> {
            JSONObject act = c.state.find("limitActs", "actId", c.lng(0));
            JSONArray ids = c.args.getJSONArray(1);
            if (act == null) return fail("活动不存在");
            if (ids == null || ids.isEmpty()) return fail("请至少选择一个场次");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject p = prom(c, ids.getLongValue(i));
                if (p == null || !act.getJSONArray("proms").contains(p) || state(p) == 3) return fail("场次不存在或已结束");
                if (!entries(c, "limitJoins", "promId", ids.getLongValue(i)).isEmpty()) return fail("已参加" + p.getString("promName"));
            }
            for (int i = 0; i < ids.size(); i++) {
                JSONObject j = new JSONObject(true);
                j.put("merchantId", mch(c));
                j.put("actId", c.lng(0));
                j.put("promId", ids.getLongValue(i));
                c.state.list("limitJoins").add(j);
            }
            return ok(null);
        });
        b.shopService(H + "getLimitActPageMsg", c -> {
            List<LimitActMsg> items = new ArrayList<>();
            for (JSONObject j : c.merchantRows("limitJoins")) {
                JSONObject act = c.state.find("limitActs", "actId", j.get("actId")), p = prom(c, j.getLongValue("promId"));
                if (act == null || p == null || state(p) != c.integer(0)) continue;
                LimitActMsg m = p.toJavaObject(LimitActMsg.class);
                m.actId = act.getLongValue("actId");
                m.actName = act.getString("actName");
                m.joinGoodsNum = entries(c, "limitGoods", "promId", m.promId).size();
                items.add(m);
            }
            return ok(page(items, c.integer(1), c.integer(2), "limitActMsgs"));
        });
        b.shopService(H + "removeLimitAct", c -> {
            List<JSONObject> joins = entries(c, "limitJoins", "promId", c.lng(1));
            if (joins.isEmpty()) return fail("未参加该场次");
            c.state.list("limitJoins").removeAll(joins);
            c.state.list("limitGoods").removeAll(entries(c, "limitGoods", "promId", c.lng(1)));
            return ok(null);
        });

        // ---- goods in an activity (new user or holiday) or in a limited-sale session ----
        b.shopService(H + "getMchActGoodsPageMsg", c -> {
            List<ActGoodsMsg> items = new ArrayList<>();
            for (JSONObject o : entries(c, "actGoods", "actId", c.lng(0))) items.add(entry(c, o, ActGoodsMsg.class));
            return ok(page(items, c.integer(1), c.integer(2), "actGoodsMsgs"));
        });
        b.shopService(H + "getLimitGoodsPageMsg", c -> {
            List<LimitGoodsMsg> items = new ArrayList<>();
            for (JSONObject o : entries(c, "limitGoods", "promId", c.lng(1))) items.add(entry(c, o, LimitGoodsMsg.class));
            return ok(page(items, c.integer(2), c.integer(3), "limitGoodsMsgs"));
        });
        b.shopService(H + "getActGoodsMsg", c -> {
            JSONObject o = find(c, "actGoods", "agId", c.lng(0));
            return o == null ? fail("活动商品不存在") : ok(entry(c, o, ActGoodsMsg.class));
        });
        b.shopService(H + "getLimitGoodsMsg", c -> {
            JSONObject o = find(c, "limitGoods", "limitId", c.lng(0));
            return o == null ? fail("活动商品不存在") : ok(entry(c, o, LimitGoodsMsg.class));
        });
        b.shopService(H + "checkGoodsCanJoinAct", c -> {
            String bad = refusal(c, c.lng(1), c.lng(2), c.lng(0), 0, 0);
            return bad == null ? ok(null) : fail(bad);
        });
        b.shopService(H + "checkGoodsCanJoinLimitProm", c -> {
            String bad = refusal(c, c.lng(1), c.lng(2), 0, c.lng(0), 0);
            return bad == null ? ok(null) : fail(bad);
        });
        b.shopService(H + "saveActGoods", c -> {
            JSONObject m = c.args.getJSONObject(0);
            long actId = m.getLongValue("actId");
            boolean own = find(c, "acts", "actId", actId) != null;
            if (!own && entries(c, "holidayJoins", "actId", actId).isEmpty()) return fail("活动不存在");
            return saveEntry(c, m, "actGoods", "agId", actId, 0);
        });
        b.shopService(H + "saveLimitActGoods", c -> {
            JSONObject m = c.args.getJSONObject(0);
            if (entries(c, "limitJoins", "promId", m.getLongValue("promId")).isEmpty()) return fail("未参加该场次");
            if (m.getIntValue("limitNum") < Math.max(1, m.getIntValue("minNum"))) return fail("限量总数不能少于起购数量");
            if (blank(m.getString("limitNote"))) return fail("请输入限购说明");
            return saveEntry(c, m, "limitGoods", "limitId", 0, m.getLongValue("promId"));
        });
        b.shopService(H + "removeListActGoods", c -> removeAll(c, "actGoods", "agId"));
        b.shopService(H + "removeListLimitGoods", c -> removeAll(c, "limitGoods", "limitId"));
    }

    private static long mch(Call c) {
        return c.merchant().getLongValue("merchantId");
    }

    /** The current shop's rows of the area whose field is value. */
    private static List<JSONObject> entries(Call c, String area, String field, long value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : c.merchantRows(area)) if (o.getLongValue(field) == value) out.add(o);
        return out;
    }

    private static JSONObject find(Call c, String area, String idField, long id) {
        List<JSONObject> all = entries(c, area, idField, id);
        return id == 0 || all.isEmpty() ? null : all.get(0);
    }

    private static boolean remove(Call c, String area, String idField, long id) {
        JSONObject o = find(c, area, idField, id);
        return o != null && c.state.list(area).remove(o);
    }

    /** Removes the current shop's rows whose ids are in the first value (a list). */
    private static JSONObject removeAll(Call c, String area, String idField) {
        JSONArray ids = c.args.getJSONArray(0);
        if (ids == null || ids.isEmpty()) return fail("请选择商品");
        for (int i = 0; i < ids.size(); i++) remove(c, area, idField, ids.getLongValue(i));
        return ok(null);
    }

    /** A new row of the current shop with a fresh id, added to the area. */
    private static JSONObject add(Call c, String area, String idField) {
        JSONObject o = new JSONObject(true);
        o.put(idField, c.state.nextId());
        o.put("merchantId", mch(c));
        c.state.list(area).add(o);
        return o;
    }

    // ---- dates ----

    private static void datesFromOffsets(JSONObject o, boolean coupon) {
        if (!o.containsKey("begin")) return;
        for (String f : new String[]{"begin", "end"}) {
            Calendar d = Calendar.getInstance();
            d.add(Calendar.DATE, o.getIntValue(f));
            o.put(coupon ? (f.equals("begin") ? "effectiveTimeStr" : "overdueTimeStr") : f.equals("begin") ? BEGIN : END,
                    new SimpleDateFormat("yyyy-MM-dd").format(d.getTime()));
        }
        o.remove("begin");
        o.remove("end");
    }

    /** Start of the day, or -1 when the text is not a "yyyy-MM-dd" date. */
    private static long day(String ymd) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(ymd).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** 1 not started, 2 underway, 3 ended, by the thing's dates (both days included). */
    static int state(JSONObject o) {
        long now = System.currentTimeMillis();
        return now < day(o.getString(o.containsKey("overdueTimeStr") ? "effectiveTimeStr" : BEGIN)) ? 1 : now >= ends(o) ? 3 : 2;
    }

    /** When the thing ends: the start of the day after its last day. */
    private static long ends(JSONObject o) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(day(o.getString(o.containsKey("overdueTimeStr") ? "overdueTimeStr" : END)));
        end.add(Calendar.DATE, 1);
        return end.getTimeInMillis();
    }

    /** Why the dates can't be saved, or null. */
    private static String dates(String begin, String end, String from, String to) {
        if (day(begin) < 0 || day(end) < 0) return "请选择" + from + "日期和" + to + "日期";
        if (day(begin) > day(end)) return from + "日期须早于" + to + "日期";
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(day(end));
        last.add(Calendar.DATE, 1);
        return last.getTimeInMillis() <= System.currentTimeMillis() ? to + "日期须晚于当前时间" : null;
    }

    // ---- activities ----

    /** The current shop's activities of the type in the given state. */
    private static List<JSONObject> acts(Call c, int type, int state) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : c.merchantRows("acts")) if (o.getIntValue("actType") == type && state(o) == state) out.add(o);
        return out;
    }

    private static JSONObject saveAct(Call c, int type, JSONArray rules, JSONArray goods) {
        JSONObject m = c.args.getJSONObject(0);
        if (blank(m.getString("actName"))) return fail("请输入活动名称");
        String bad = dates(m.getString(BEGIN), m.getString(END), "开始", "结束");
        if (bad != null) return fail(bad);
        JSONObject o = find(c, "acts", "actId", m.getLongValue("actId"));
        if (m.getLongValue("actId") != 0 && (o == null || o.getIntValue("actType") != type)) return fail("活动不存在");
        if (o == null) {
            o = add(c, "acts", "actId");
            o.put("actType", type);
        }
        o.put("actName", m.getString("actName").trim());
        o.put(BEGIN, m.getString(BEGIN));
        o.put(END, m.getString(END));
        if (type == REDUCE) {
            o.put("rules", rules);
            o.put("goods", goods);
        }
        return ok(null);
    }

    /** A full reduction's rules as its list words them: {conditions, rules}. */
    private static String[] reduceWords(JSONObject act) {
        StringBuilder cond = new StringBuilder(), val = new StringBuilder();
        for (ActReduceRuleItem r : act.getJSONArray("rules").toJavaList(ActReduceRuleItem.class)) {
            cond.append(cond.length() > 0 ? "/" : "").append(r.condType == 2 ? "满" + r.goodsNum + "件" : "满" + money(r.radixAmount) + "元");
            val.append(val.length() > 0 ? "；" : "").append(r.condType == 2 ? "满" + r.goodsNum + "件" : "满" + money(r.radixAmount))
                    .append("减").append(money(r.reduceAmount)).append(r.freePost == 1 ? "，包邮" : "")
                    .append(blank(r.giftName) ? "" : "，送" + r.giftName).append(blank(r.couponName) ? "" : "，送" + r.couponName);
        }
        return new String[]{cond.toString(), val.toString()};
    }

    /**
     * What a buyer sees of the goods kind's promotions: the running activities of its shop that
     * hold it (a full reduction for all goods or listing it, a new-user or holiday activity it
     * joined), worded as the activity list words them.
     */
    static List<GoodsActivity> promotions(Call c, JSONObject g, long kindId) {
        List<GoodsActivity> out = new ArrayList<>();
        for (JSONObject o : c.state.all("acts", "merchantId", g.get("merchantId"))) {
            if (state(o) != 2) continue;
            if (o.getIntValue("actType") != REDUCE) {
                if (joined(c, o, g, kindId)) out.add(promotion(c, o, o.getString("actName")));
                continue;
            }
            JSONArray goods = o.getJSONArray("goods");
            boolean holds = goods == null;
            for (int i = 0; goods != null && i < goods.size(); i++)
                holds |= goods.getJSONObject(i).getLongValue("goodsId") == g.getLongValue("goodsId")
                        && goods.getJSONObject(i).getLongValue("goodskindId") == kindId;
            if (holds) out.add(promotion(c, o, reduceWords(o)[1]));
        }
        for (Object o : c.state.list("holidayActs"))
            if (state((JSONObject) o) == 2 && joined(c, (JSONObject) o, g, kindId))
                out.add(promotion(c, (JSONObject) o, ((JSONObject) o).getString("actName")));
        return out;
    }

    /** Whether the goods kind was entered in the activity (new user or holiday). */
    private static boolean joined(Call c, JSONObject act, JSONObject g, long kindId) {
        for (JSONObject e : c.state.all("actGoods", "actId", act.get("actId")))
            if (e.getLongValue("goodsId") == g.getLongValue("goodsId") && e.getLongValue("goodsKindId") == kindId) return true;
        return false;
    }

    private static GoodsActivity promotion(Call c, JSONObject act, String desc) {
        GoodsActivity a = new GoodsActivity();
        a.activityId = act.getLongValue("actId");
        a.activityDesc = desc;
        a.imagePath = c.fileUrl(act.getLongValue("imageFileId"));
        return a;
    }

    /** The goods kind's entry in a running limited-sale session, with the time left to its end, or null. */
    static GoodsLimitSaleMsg limitSale(Call c, JSONObject g, long kindId) {
        for (JSONObject o : c.state.all("limitGoods", "goodsId", g.get("goodsId"))) {
            JSONObject p = prom(c, o.getLongValue("promId"));
            if (p == null || state(p) != 2 || o.getLongValue("goodsKindId") != kindId) continue;
            GoodsLimitSaleMsg m = new GoodsLimitSaleMsg();
            m.limitId = o.getLongValue("limitId");
            m.buyingPrice = o.getDoubleValue("actPrice");
            m.limitSaleNote = o.getString("limitNote");
            long left = (ends(p) - System.currentTimeMillis()) / 1000;
            // The detail screen counts down from hour, minute and second, so hour holds all the hours left.
            m.remainTime = new RemainTime();
            m.remainTime.hour = (int) (left / 3600);
            m.remainTime.minute = (int) (left / 60 % 60);
            m.remainTime.second = (int) (left % 60);
            return m;
        }
        return null;
    }

    private static ActMsg actMsg(Call c, JSONObject o) {
        ActMsg a = new ActMsg();
        a.actId = o.getLongValue("actId");
        a.actName = o.getString("actName");
        a.actDesc = o.getString("actDesc");
        a.beginTimeStr = o.getString(BEGIN);
        a.endTimeStr = o.getString(END);
        a.imagePath = c.fileUrl(o.getLongValue("imageFileId"));
        a.joinGoodsNum = entries(c, "actGoods", "actId", a.actId).size();
        return a;
    }

    private static JSONObject prom(Call c, long promId) {
        for (Object act : c.state.list("limitActs"))
            for (Object p : ((JSONObject) act).getJSONArray("proms"))
                if (((JSONObject) p).getLongValue("promId") == promId) return (JSONObject) p;
        return null;
    }

    /** The state of a shop activity or a platform holiday activity, or 0 when there is none. */
    private static int actState(Call c, long actId) {
        JSONObject act = find(c, "acts", "actId", actId);
        if (act == null) act = c.state.find("holidayActs", "actId", actId);
        return act == null ? 0 : state(act);
    }

    /**
     * Why the goods kind can't join the activity (actId) or session (promId), or null: it must be
     * the shop's, not in that activity or session yet, and in no other underway one (the entry
     * selfId itself aside).
     */
    private static String refusal(Call c, long goodsId, long kindId, long actId, long promId, long selfId) {
        if (item(c, goodsId, kindId) == null) return "商品不存在";
        for (JSONObject o : c.merchantRows("actGoods"))
            if (o.getLongValue("goodsId") == goodsId && o.getLongValue("goodsKindId") == kindId && o.getLongValue("agId") != selfId) {
                if (o.getLongValue("actId") == actId) return "该商品已参加此活动";
                if (actState(c, o.getLongValue("actId")) == 2) return "该商品已参加其他进行中的活动";
            }
        for (JSONObject o : c.merchantRows("limitGoods"))
            if (o.getLongValue("goodsId") == goodsId && o.getLongValue("goodsKindId") == kindId && o.getLongValue("limitId") != selfId) {
                if (o.getLongValue("promId") == promId) return "该商品已参加此场次";
                JSONObject p = prom(c, o.getLongValue("promId"));
                if (p != null && state(p) == 2) return "该商品已参加其他进行中的活动";
            }
        return null;
    }

    /** Saves an activity-goods or limited-goods entry (a new one when its id is 0). */
    private static JSONObject saveEntry(Call c, JSONObject m, String area, String idField, long actId, long promId) {
        long id = m.getLongValue(idField);
        JSONObject o = find(c, area, idField, id);
        if (id != 0 && o == null) return fail("活动商品不存在");
        long goodsId = o != null ? o.getLongValue("goodsId") : m.getLongValue("goodsId");
        long kindId = o != null ? o.getLongValue("goodsKindId") : m.getLongValue("goodsKindId");
        String bad = refusal(c, goodsId, kindId, actId, promId, id);
        if (bad != null) return fail(bad);
        if (m.getDoubleValue("actPrice") <= 0) return fail("请输入活动价");
        if (m.getDoubleValue("actPrice") >= item(c, goodsId, kindId).currentPrice) return fail("活动价必须低于现价");
        int min = m.getIntValue("minNum"), max = m.getIntValue("maxNum");
        if (min < 1 || max < 0 || (max != 0 && min > max)) return fail("购买数量有误");
        if (o == null) {
            o = add(c, area, idField);
            o.put(actId != 0 ? "actId" : "promId", actId != 0 ? actId : promId);
            o.put("goodsId", goodsId);
            o.put("goodsKindId", kindId);
        }
        for (String f : new String[]{"actPrice", "minNum", "maxNum", "imageId", "limitNum", "limitNote"})
            if (promId != 0 || !f.startsWith("limit")) o.put(f, m.get(f));
        return ok(null);
    }

    /** An entry as the app's bean, with the goods' names, prices and image (its own cover when it has one). */
    private static <T> T entry(Call c, JSONObject o, Class<T> type) {
        JSONObject m = new JSONObject(true);
        m.putAll(o);
        GoodsItem g = item(c, o.getLongValue("goodsId"), o.getLongValue("goodsKindId"));
        if (g != null) {
            m.put("goodsName", g.goodsName);
            m.put("goodsKindName", g.goodsKindName);
            m.put("currentPrice", g.currentPrice);
            m.put("prevPrice", g.prevPrice);
            m.put("imagePath", g.imagePath);
        }
        if (c.fileUrl(o.getLongValue("imageId")) != null) m.put("imagePath", c.fileUrl(o.getLongValue("imageId")));
        return m.toJavaObject(type);
    }

    // ---- goods ----

    private static JSONObject goods(Call c, long goodsId) {
        for (JSONObject g : c.state.all("goods", "goodsId", goodsId))
            if (g.getLongValue("merchantId") == mch(c)) return g;
        return null;
    }

    /** The shop's goods kind as the chooser's row, or null when there is none. */
    private static GoodsItem item(Call c, long goodsId, long kindId) {
        JSONObject g = goods(c, goodsId);
        if (g != null)
            for (JSONObject k : kinds(g))
                if (k.getLongValue("goodsKindId") == kindId) return item(c, g, k);
        return null;
    }

    private static GoodsItem item(Call c, JSONObject g, JSONObject k) {
        GoodsItem i = new GoodsItem();
        i.goodsId = g.getLongValue("goodsId");
        i.goodsName = g.getString("goodsName");
        i.imagePath = c.fileUrl(g.getLongValue("imageFileId"));
        i.goodsKindId = k.getLongValue("goodsKindId");
        i.goodsKindName = k.getString("goodsKindName");
        i.currentPrice = k.getDoubleValue("currentPrice");
        i.prevPrice = k.getDoubleValue("prevPrice");
        i.stockNum = g.getIntValue("stockNum");
        i.soldNum = g.getIntValue("soldNum");
        return i;
    }

    /** The goods' kinds: its kinds list, or the goods itself (its default kind) when it has one kind. */
    private static List<JSONObject> kinds(JSONObject g) {
        JSONArray kinds = g.getJSONArray("kinds");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; kinds != null && i < kinds.size(); i++) out.add(kinds.getJSONObject(i));
        if (out.isEmpty()) out.add(g);
        return out;
    }

    private static GiftMsg gift(Call c, JSONObject o) {
        GiftMsg g = o.toJavaObject(GiftMsg.class);
        GoodsItem i = item(c, g.goodsId, g.goodsKindId);
        if (i != null) {
            g.goodsName = i.goodsName;
            g.imagePath = i.imagePath;
        }
        return g;
    }

    private static String money(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}

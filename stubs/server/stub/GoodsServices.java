// Stand-in for the maker's server (which can't be had): a shop's goods, the platform's goods
// categories and the buyers' comments. Serves the seller's goods screens (jhsj.goodsHandler.*, for
// the session's current shop) and the buyer's view of a shop (jiuhao.*, for the merchantId sent).
// Seed: stubs/data/seed-goods.json. State used:
// - goods: one plain object per goods, with the field names of the app's beans:
//   {goodsId, merchantId, state, goodsName, goodsDesc, goodsKindId, goodsKindName, currentPrice,
//    prevPrice, stockNum, soldNum, cateId, upTime (ms), attrs {condName: value}, imageFileId,
//    detailInfo (HTML, optional), auditNote (why an audit failed),
//    kinds [{goodsKindId, goodsKindName, currentPrice, prevPrice, kindValues [{kindName, kindValue}]}]}.
//   state: 1 on sale (shown as sold out, tab 2, while stockNum is 0), 3 in the warehouse,
//   4 awaiting audit, 5 audit passed, 6 audit failed; a deleted goods is removed from the list.
//   goodsKindId, goodsKindName and the prices at the top are the default kind's; kinds is there
//   only when the goods comes in several kinds (hasKind) and then lists all of them, the default
//   first. stockNum and soldNum count the whole goods. cateId is a third-level category.
//   imageFileId is a stored file (seeded goods without one get the placeholder stubs/data/goods.png).
// - goodsCates {cateId, cateName, parentId (0 for a top category)}: the platform's category tree.
// - comments {goodsId, goodsKindId, goodsKindName, memPhone, commentWay (1 named, 2 anonymous),
//   star (1-5: 4-5 good, 3 medium, 1-2 poor), comment, time, hasPic}.
// - shopFans {merchantId, favNum, mTags}: what buyers see of a shop beside its settings.
// - merchants (images as ShopServices keeps them) and the shop's coupons (MarketingServices:
//   {merchantId, couponName, couponAmount, useAmount, effectiveTimeStr, overdueTimeStr, useScope,
//   goodsIds}); a goods's promotions and limited sale are MarketingServices' running ones.
// A buyer sees a shop's goods that are on sale with stock.
package stub;

import static stub.Backend.blank;
import static stub.Backend.fail;
import static stub.Backend.ok;
import static stub.Backend.page;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.CommentBase;
import com.dorrirel.warehouse9.seller.bean.CommentData;
import com.dorrirel.warehouse9.seller.bean.CondValue;
import com.dorrirel.warehouse9.seller.bean.CouponSendData;
import com.dorrirel.warehouse9.seller.bean.FilterCondition;
import com.dorrirel.warehouse9.seller.bean.GoodsCateItem;
import com.dorrirel.warehouse9.seller.bean.GoodsDatum;
import com.dorrirel.warehouse9.seller.bean.GoodsDetail;
import com.dorrirel.warehouse9.seller.bean.GoodsFilter;
import com.dorrirel.warehouse9.seller.bean.GoodsInfo;
import com.dorrirel.warehouse9.seller.bean.GoodsItem;
import com.dorrirel.warehouse9.seller.bean.GoodsKindInfo;
import com.dorrirel.warehouse9.seller.bean.GoodsMerchantMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;
import com.dorrirel.warehouse9.seller.bean.KindCondition;
import com.dorrirel.warehouse9.seller.bean.KindValue;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantBaseMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.bean.ShowPic;

public final class GoodsServices {
    private static final String G = "jhsj.goodsHandler.";
    private static final String J = "jiuhao.goodsHandler.";
    private static final String C = "jiuhao.goodsCateHandler.";
    /** getCommentPageMsg sends no page size. */
    private static final int COMMENT_PAGE = 10;

    private GoodsServices() {
    }

    public static void register(Backend b) throws Exception {
        long image = b.storeSeedFile("goods.png");
        for (Object g : b.state.list("goods"))
            if (!((JSONObject) g).containsKey("imageFileId")) ((JSONObject) g).put("imageFileId", image);

        b.shopService(G + "getGoodsPageMsg", c -> {
            String kw = c.str(1) == null ? "" : c.str(1).trim();
            List<GoodsItem> items = new ArrayList<>();
            for (JSONObject g : c.merchantRows("goods"))
                if (tab(g) == c.integer(0) && g.getString("goodsName").contains(kw)) items.add(goodsItem(c, g));
            return ok(page(items, c.integer(2), c.integer(3), "goodsItems"));
        });
        b.shopService(G + "downGoods", c -> move(c, 3, 1));
        b.shopService(G + "upGoods", c -> move(c, 1, 3, 5));
        b.shopService(G + "auditGoodsToYes", c -> move(c, 5, 4));
        b.shopService(G + "auditGoodsToNo", c -> {
            if (blank(c.str(1))) return fail("请填写审核不通过的原因");
            JSONObject r = move(c, 6, 4);
            if (r.getBooleanValue("success"))
                for (JSONObject g : mine(c)) g.put("auditNote", c.str(1).trim());
            return r;
        });
        b.shopService(G + "reAuditGoods", c -> move(c, 4, 6));
        b.shopService(G + "removeGoods", c -> {
            List<JSONObject> goods = mine(c);
            if (goods == null || goods.isEmpty()) return fail("请先选择商品");
            c.state.list("goods").removeAll(goods);
            return ok(null);
        });

        b.service(J + "getGoodsMsg@jiuhao", GoodsServices::goodsMsg);
        b.service(J + "getGoodsDetails@jiuhao", c -> {
            JSONObject g = goods(c, c.lng(0));
            if (g == null) return fail("商品不存在");
            GoodsDetail d = new GoodsDetail();
            d.gdId = d.goodsId = g.getLong("goodsId");
            d.detailInfo = g.containsKey("detailInfo") ? g.getString("detailInfo") : "<p>" + g.getString("goodsDesc") + "</p>";
            List<GoodsDetail> list = new ArrayList<>();
            list.add(d);
            return ok(list);
        });
        b.service(J + "getCommentBase@jiuhao", c -> {
            CommentBase base = new CommentBase();
            int stars = 0;
            for (JSONObject m : comments(c, c.lng(0), 0)) {
                base.commentNum++;
                stars += m.getIntValue("star");
                if (level(m) == 1) base.goodNum++;
                if (level(m) == 2) base.normalNum++;
                if (level(m) == 3) base.badNum++;
                if (m.getBooleanValue("hasPic")) base.shareNum++;
            }
            if (base.commentNum > 0) {
                base.goodRatio = 100 * base.goodNum / base.commentNum;
                base.normalRatio = 100 * base.normalNum / base.commentNum;
                base.badRatio = 100 * base.badNum / base.commentNum;
                base.rating = Math.round((float) stars / base.commentNum);
            }
            return ok(base);
        });
        b.service(J + "getCommentPageMsg@jiuhao", c -> {
            List<CommentData> list = new ArrayList<>();
            for (JSONObject m : comments(c, c.lng(0), c.integer(1))) list.add(m.toJavaObject(CommentData.class));
            return ok(page(list, c.integer(2), COMMENT_PAGE, "commentDatas"));
        });

        b.service(C + "getGoodsTopCateWithGoodsNum@jiuhao", c -> ok(cates(c, 0, c.lng(0), false)));
        b.service(C + "getGoodsSubCateWithGoodsNum@jiuhao", c -> ok(cates(c, c.lng(0), c.lng(1), true)));
        b.service(C + "getGoodsCateForFilterCondtion@jiuhao", c -> {
            // The strip of categories beside the chosen one (its parent's children), after "全部" (id 0).
            JSONObject cate = c.state.find("goodsCates", "cateId", c.lng(0));
            GoodsCateItem whole = new GoodsCateItem();
            whole.cateName = "全部";
            whole.goodsNum = onSale(c, c.lng(1), 0).size();
            List<GoodsCateItem> strip = cates(c, cate == null ? 0 : cate.getLongValue("parentId"), c.lng(1), false);
            strip.add(0, whole);
            return ok(strip);
        });
        b.service(C + "getGoodsFilterCondition@jiuhao", c -> {
            GoodsFilter f = c.obj(0, GoodsFilter.class);
            Map<String, FilterCondition> conds = new LinkedHashMap<>();
            for (JSONObject g : onSale(c, f.merchantId, f.tagId)) {
                JSONObject attrs = g.getJSONObject("attrs");
                for (String name : attrs == null ? new ArrayList<String>() : attrs.keySet()) {
                    FilterCondition fc = conds.get(name);
                    if (fc == null) {
                        conds.put(name, fc = new FilterCondition());
                        fc.condName = name;
                        fc.condValues = new ArrayList<>();
                    }
                    String value = attrs.getString(name);
                    boolean known = false;
                    for (CondValue v : fc.condValues) known |= v.condValue.equals(value);
                    if (!known) {
                        CondValue v = new CondValue();
                        v.condName = name;
                        v.condValue = value;
                        fc.condValues.add(v);
                    }
                }
            }
            return ok(new ArrayList<>(conds.values()));
        });
        b.service(C + "getGoodsPageMsg@jiuhao", GoodsServices::previewPage);

        b.service("jiuhao.merchantHandler.getMerchantDataMsg@jiuhao", c -> {
            JSONObject mch = c.state.find("merchants", "merchantId", c.lng(0));
            if (mch == null) return fail("店铺不存在");
            MchMsg shop = ShopServices.mchMsg(c, mch);
            MerchantDataMsg d = new MerchantDataMsg();
            d.merchantId = mch.getLongValue("merchantId");
            d.merchantName = shop.merchantName;
            d.merchantPosition = shop.merchantPosition;
            d.openTime = shop.openTime;
            d.closeTime = shop.closeTime;
            d.merchantNotice = shop.mchNotice;
            d.logoImagePath = shop.logoImagePath;
            d.picImagePath = shop.picImagePath;
            d.businessState = open(shop.openTime, shop.closeTime) ? 1 : 0;
            JSONObject fans = fans(c, d.merchantId);
            d.favNum = fans.getIntValue("favNum");
            d.mTags = tags(fans);
            d.couponSendDatas = vouchers(c, mch, 0);
            return ok(d);
        });
        b.service("jiuhao.merchantHandler.getMerchantDetailMsg@jiuhao", c -> {
            JSONObject mch = c.state.find("merchants", "merchantId", c.lng(0));
            if (mch == null) return fail("店铺不存在");
            MchMsg shop = ShopServices.mchMsg(c, mch);
            MerchantDetailMsg d = new MerchantDetailMsg();
            d.merchantId = mch.getLongValue("merchantId");
            d.merchantName = shop.merchantName;
            d.merchantPosition = shop.merchantPosition;
            d.longitude = shop.longitude;
            d.latitude = shop.latitude;
            d.openShopDate = shop.openShopDate;
            d.relaPhone = shop.relaPhone;
            d.merchantDesc = shop.merchantDesc;
            d.logoImagePath = shop.logoImagePath;
            JSONObject fans = fans(c, d.merchantId);
            d.favNum = fans.getIntValue("favNum");
            d.mTags = tags(fans);
            return ok(d);
        });
    }

    // ---- the seller's goods ----

    /** The tab a goods shows under: its state, but 2 (sold out) for goods on sale with no stock. */
    private static int tab(JSONObject g) {
        int state = g.getIntValue("state");
        return state == 1 && g.getIntValue("stockNum") <= 0 ? 2 : state;
    }

    /** The current shop's goods named by the id list sent first, or null when one is not the shop's. */
    private static List<JSONObject> mine(Call c) {
        JSONArray ids = c.args.getJSONArray(0);
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject g = c.state.find("goods", "goodsId", ids.getLongValue(i));
            if (g == null || g.getLongValue("merchantId") != c.merchant().getLongValue("merchantId")) return null;
            goods.add(g);
        }
        return goods;
    }

    /** Moves the goods sent into state to, when each is in one of the states from. */
    private static JSONObject move(Call c, int to, int... from) {
        List<JSONObject> goods = mine(c);
        if (goods == null) return fail("商品不存在");
        if (goods.isEmpty()) return fail("请先选择商品");
        for (JSONObject g : goods) {
            boolean allowed = false;
            for (int s : from) allowed |= g.getIntValue("state") == s;
            if (!allowed) return fail("商品“" + g.getString("goodsName") + "”的状态已改变，请刷新");
        }
        for (JSONObject g : goods) g.put("state", to);
        return ok(null);
    }

    private static GoodsItem goodsItem(Call c, JSONObject g) {
        GoodsItem i = g.toJavaObject(GoodsItem.class);
        i.imagePath = c.fileUrl(g.getLongValue("imageFileId"));
        i.hasKind = g.containsKey("kinds");
        return i;
    }

    // ---- the buyer's view ----

    private static JSONObject goods(Call c, long goodsId) {
        return c.state.find("goods", "goodsId", goodsId);
    }

    /** The shop's goods a buyer sees (on sale, in stock) in the category cateId or below it (0: all). */
    private static List<JSONObject> onSale(Call c, long merchantId, long cateId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : c.state.all("goods", "merchantId", merchantId))
            if (tab(g) == 1 && under(c, g.getLongValue("cateId"), cateId)) out.add(g);
        return out;
    }

    private static boolean under(Call c, long cateId, long ancestor) {
        for (long id = cateId; ; ) {
            if (id == ancestor || ancestor == 0) return true;
            JSONObject cate = c.state.find("goodsCates", "cateId", id);
            if (cate == null || id == 0) return false;
            id = cate.getLongValue("parentId");
        }
    }

    /** The children of parent holding goods of the shop, with their counts (and their own children when deep). */
    private static List<GoodsCateItem> cates(Call c, long parent, long merchantId, boolean deep) {
        List<GoodsCateItem> out = new ArrayList<>();
        for (JSONObject cate : c.state.all("goodsCates", "parentId", parent)) {
            GoodsCateItem i = new GoodsCateItem();
            i.cateId = cate.getLongValue("cateId");
            i.cateName = cate.getString("cateName");
            i.goodsNum = onSale(c, merchantId, i.cateId).size();
            if (deep) i.goodsCateItems = cates(c, i.cateId, merchantId, false);
            if (i.goodsNum > 0) out.add(i);
        }
        return out;
    }

    private static JSONObject previewPage(Call c) {
        final GoodsFilter f = c.obj(0, GoodsFilter.class);
        JSONObject mch = c.state.find("merchants", "merchantId", f.merchantId);
        if (mch == null) return fail("店铺不存在");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : onSale(c, f.merchantId, f.tagId)) {
            boolean match = f.keyword == null || g.getString("goodsName").contains(f.keyword);
            JSONObject attrs = g.getJSONObject("attrs");
            if (f.filter != null)
                for (Map.Entry<String, List<String>> e : f.filter.entrySet())
                    match &= e.getValue() == null || e.getValue().isEmpty()
                            || attrs != null && e.getValue().contains(attrs.getString(e.getKey()));
            if (match) goods.add(g);
        }
        final String field = f.sortField == null ? "" : f.sortField;
        if (field.equals("currentPrice") || field.equals("soldNum") || field.equals("upTime")
                || field.equals("favNum") || field.equals("commentNum")) {
            Comparator<JSONObject> order = Comparator.comparingDouble(g -> field.endsWith("Num") && !field.equals("soldNum")
                    ? comments(c, g.getLongValue("goodsId"), 0).size() : g.getDoubleValue(field));
            goods.sort("asc".equals(f.sortType) ? order : order.reversed());
        }
        String distance = distance(f.latitude, f.longitude, mch.getString("latitude"), mch.getString("longitude"));
        List<GoodsItem> items = new ArrayList<>();
        for (JSONObject g : goods) {
            GoodsItem i = new GoodsItem();
            i.goodsDatum = datum(c, g, g);
            i.distance = distance;
            i.hasKind = g.containsKey("kinds");
            i.goodsActivitys = MarketingServices.promotions(c, g, g.getLongValue("goodsKindId"));
            items.add(i);
        }
        return ok(page(items, f.pageNo, f.pageSize, "goodsItems"));
    }

    /** The goods as GoodsDatum, with the prices and id of the given kind (the goods itself for its default). */
    private static GoodsDatum datum(Call c, JSONObject g, JSONObject kind) {
        GoodsDatum d = new GoodsDatum();
        d.goodsId = g.getLongValue("goodsId");
        d.goodsKindId = kind.getLongValue("goodsKindId");
        d.goodsKindDesc = kind.getString("goodsKindName");
        d.imagePath = c.fileUrl(g.getLongValue("imageFileId"));
        d.soldNum = g.getIntValue("soldNum");
        d.commentsNum = comments(c, d.goodsId, 0).size();
        d.minNum = 1;
        d.goodsInfo = g.toJavaObject(GoodsInfo.class);
        d.goodsInfo.currentPrice = kind.getDoubleValue("currentPrice");
        d.goodsInfo.prevPrice = kind.getDoubleValue("prevPrice");
        JSONObject mch = c.state.find("merchants", "merchantId", g.get("merchantId"));
        if (mch != null) d.merchantBaseMsg = mch.toJavaObject(MerchantBaseMsg.class);
        return d;
    }

    private static JSONObject goodsMsg(Call c) {
        JSONObject g = goods(c, c.lng(0));
        if (g == null) return fail("商品不存在");
        JSONArray kinds = g.getJSONArray("kinds");
        JSONObject kind = g;
        for (int i = 0; kinds != null && i < kinds.size(); i++)
            if (kinds.getJSONObject(i).getLongValue("goodsKindId") == c.lng(1)) kind = kinds.getJSONObject(i);
        GoodsMsg m = new GoodsMsg();
        m.goodsDatum = datum(c, g, kind);
        ShowPic pic = new ShowPic();
        pic.smallImagePath = pic.normalImagePath = pic.hdImagePath = m.goodsDatum.imagePath;
        m.showPics = new ArrayList<>();
        m.showPics.add(pic);
        if (kinds != null) m.kindInfo = kindInfo(g, kind, kinds);
        m.goodsActivitys = MarketingServices.promotions(c, g, kind.getLongValue("goodsKindId"));
        m.goodsLimitSaleMsg = MarketingServices.limitSale(c, g, kind.getLongValue("goodsKindId"));
        List<JSONObject> comments = comments(c, m.goodsDatum.goodsId, 0);
        if (!comments.isEmpty()) m.commentBaseData = comments.get(0).toJavaObject(CommentData.class);
        JSONObject mch = c.state.find("merchants", "merchantId", g.get("merchantId"));
        if (mch != null) {
            GoodsMerchantMsg shop = new GoodsMerchantMsg();
            shop.merchantId = mch.getLongValue("merchantId");
            shop.merchantName = mch.getString("merchantName");
            shop.imagePath = ShopServices.mchMsg(c, mch).logoImagePath;
            shop.goodsNum = onSale(c, shop.merchantId, 0).size();
            JSONObject fans = fans(c, shop.merchantId);
            shop.favNum = fans.getIntValue("favNum");
            shop.mTags = tags(fans);
            m.goodsMerchantMsg = shop;
            m.couponSendDatas = vouchers(c, mch, m.goodsDatum.goodsId);
            m.distance = distance(c.str(3), c.str(2), mch.getString("latitude"), mch.getString("longitude"));
        }
        return ok(m);
    }

    /**
     * The kinds as chips grouped by kindName. A chip leads to the kind that has its value and
     * shares the most other values with the current kind.
     */
    private static GoodsKindInfo kindInfo(JSONObject g, JSONObject current, JSONArray kinds) {
        GoodsKindInfo info = new GoodsKindInfo();
        info.goodsId = g.getLong("goodsId");
        info.goodsKindId = current.getLong("goodsKindId");
        info.goodsName = g.getString("goodsName");
        info.price = current.getDoubleValue("currentPrice");
        info.minNum = 1;
        info.kindConds = new ArrayList<>();
        Map<String, KindCondition> conds = new LinkedHashMap<>();
        for (int i = 0; i < kinds.size(); i++) {
            JSONArray values = kinds.getJSONObject(i).getJSONArray("kindValues");
            for (int j = 0; j < values.size(); j++) {
                String name = values.getJSONObject(j).getString("kindName");
                String value = values.getJSONObject(j).getString("kindValue");
                KindCondition cond = conds.get(name);
                if (cond == null) {
                    conds.put(name, cond = new KindCondition());
                    cond.kindName = name;
                    cond.kindValues = new ArrayList<>();
                    info.kindConds.add(cond);
                }
                boolean known = false;
                for (KindValue v : cond.kindValues) known |= v.kindValue.equals(value);
                if (known) continue;
                KindValue v = new KindValue();
                v.kindName = name;
                v.kindValue = value;
                v.goodsId = info.goodsId;
                int best = -1;
                for (int k = 0; k < kinds.size(); k++) {
                    JSONObject other = kinds.getJSONObject(k);
                    if (!value.equals(valueOf(other, name))) continue;
                    int shared = 0;
                    for (int n = 0; n < values.size(); n++) {
                        String otherName = values.getJSONObject(n).getString("kindName");
                        if (valueOf(current, otherName) != null && valueOf(current, otherName).equals(valueOf(other, otherName)))
                            shared++;
                    }
                    if (shared > best) {
                        best = shared;
                        v.goodsKindId = other.getLongValue("goodsKindId");
                    }
                }
                cond.kindValues.add(v);
            }
        }
        return info;
    }

    private static String valueOf(JSONObject kind, String kindName) {
        JSONArray values = kind.getJSONArray("kindValues");
        for (int i = 0; values != null && i < values.size(); i++)
            if (kindName.equals(values.getJSONObject(i).getString("kindName"))) return values.getJSONObject(i).getString("kindValue");
        return null;
    }

    /** 1 good (4-5 stars), 2 medium (3), 3 poor (1-2). */
    private static int level(JSONObject comment) {
        int star = comment.getIntValue("star");
        return star >= 4 ? 1 : star == 3 ? 2 : 3;
    }

    /** The goods's comments of a level (0 all, 1-3 by stars, 4 with pictures), newest first. */
    private static List<JSONObject> comments(Call c, long goodsId, int level) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : c.state.all("comments", "goodsId", goodsId))
            if (level == 0 || (level == 4 ? m.getBooleanValue("hasPic") : level(m) == level)) out.add(m);
        out.sort(Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
        return out;
    }

    private static JSONObject fans(Call c, long merchantId) {
        JSONObject f = c.state.find("shopFans", "merchantId", merchantId);
        return f == null ? new JSONObject() : f;
    }

    private static List<String> tags(JSONObject fans) {
        JSONArray t = fans.getJSONArray("mTags");
        return t == null ? new ArrayList<String>() : t.toJavaList(String.class);
    }

    /** The shop's coupons a buyer can still take (not expired); for a goods (goodsId not 0), those usable on it. */
    private static List<CouponSendData> vouchers(Call c, JSONObject mch, long goodsId) {
        List<CouponSendData> out = new ArrayList<>();
        for (JSONObject k : c.state.all("coupons", "merchantId", mch.get("merchantId"))) {
            if (MarketingServices.state(k) == 3) continue;
            if (goodsId != 0 && k.getIntValue("useScope") == 3 && !k.getJSONArray("goodsIds").toJavaList(Long.class).contains(goodsId)) continue;
            CouponSendData d = new CouponSendData();
            d.couponId = k.getLongValue("couponId");
            d.couponName = k.getString("couponName");
            d.merchantId = mch.getLongValue("merchantId");
            d.merchantName = mch.getString("merchantName");
            d.merchantCoupon = true;
            d.amount = k.getDoubleValue("couponAmount");
            d.useableAmount = k.getDoubleValue("useAmount");
            d.effectiveTimeStr = k.getString("effectiveTimeStr");
            d.expireTimeStr = d.expireTime = k.getString("overdueTimeStr");
            out.add(d);
        }
        return out;
    }

    /** Whether the time now lies between open and close ("H:m"). */
    private static boolean open(String openTime, String closeTime) {
        try {
            String[] o = openTime.split(":"), e = closeTime.split(":");
            Calendar now = Calendar.getInstance();
            int m = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            return m >= Integer.parseInt(o[0]) * 60 + Integer.parseInt(o[1]) && m <= Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]);
        } catch (RuntimeException ex) {
            return true;
        }
    }

    /** The great-circle distance as "850m" or "1.2km", "" when a position is missing. */
    private static String distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            if (Double.parseDouble(lat1) == 0 && Double.parseDouble(lng1) == 0) return "";
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            double m = 2 * 6371000 * Math.asin(Math.sqrt(h));
            return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
        } catch (RuntimeException e) {
            return "";
        }
    }
}

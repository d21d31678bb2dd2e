// Stand-in for the maker's server (which can't be had): the merchant help centre
// (jhsj.siteHandler.getMchHelpMsg, listMchHelpItem, getMchHelpDetail) and the two statistics web
// pages the app opens on the jhsj.web host (goods and orders of the member's current merchant).
// State used (stubs/data/seed-site.json): helpBanner (image file beside the seed), helpCates
// {cateId, cateName}, helpArticles {articleId, cateId, articleTitle, articleInfo (HTML), createTime};
// goods and orders of the goods and orders areas.
package stub;

import static stub.Backend.fail;
import static stub.Backend.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.ArticlesDatum;
import com.dorrirel.warehouse9.seller.bean.MchHelpItem;
import com.dorrirel.warehouse9.seller.bean.MchHelpMsg;

public final class SiteServices {
    private SiteServices() {
    }

    public static void register(Backend b) throws Exception {
        String banner = b.state.data.getString("helpBanner");
        final long bannerId = banner == null ? 0 : b.storeSeedFile(banner);

        b.service("jhsj.siteHandler.getMchHelpMsg", c -> {
            MchHelpMsg m = new MchHelpMsg();
            m.imagePath = c.fileUrl(bannerId);
            m.mchHelpItems = new ArrayList<>();
            JSONArray cates = c.state.list("helpCates");
            for (int i = 0; i < cates.size(); i++)
                m.mchHelpItems.add(item(cates.getJSONObject(i).getLongValue("cateId"), cates.getJSONObject(i).getString("cateName"), true));
            return ok(m);
        });
        b.service("jhsj.siteHandler.listMchHelpItem", c -> {
            if (c.state.find("helpCates", "cateId", c.lng(0)) == null) return fail("该帮助分类不存在");
            List<MchHelpItem> items = new ArrayList<>();
            for (JSONObject a : c.state.all("helpArticles", "cateId", c.lng(0)))
                items.add(item(a.getLongValue("articleId"), a.getString("articleTitle"), false));
            return ok(items);
        });
        b.service("jhsj.siteHandler.getMchHelpDetail", c -> {
            JSONObject a = c.state.find("helpArticles", "articleId", c.lng(0));
            return ok(a == null ? null : a.toJavaObject(ArticlesDatum.class));
        });

        // The statistics pages (ShopSwitchActivity "统计": GET <jhsj.web>/jhsjapps/stat/tpl/...?userAttrId=<openId>).
        b.shopService("/jhsjapps/stat/tpl/goods/goods.html", c -> {
            JSONObject mch = c.merchant();
            List<JSONObject> goods = c.merchantRows("goods");
            goods.sort((x, y) -> y.getIntValue("soldNum") - x.getIntValue("soldNum"));
            int onSale = 0, stock = 0, sold = 0;
            StringBuilder rows = new StringBuilder();
            for (JSONObject g : goods) {
                if (g.getIntValue("state") == 1) onSale++;
                stock += g.getIntValue("stockNum");
                sold += g.getIntValue("soldNum");
                rows.append(row(g.getString("goodsName"), money(g.getDoubleValue("currentPrice")), g.getIntValue("stockNum"), g.getIntValue("soldNum")));
            }
            return ok(html(mch.getString("merchantName") + " 商品统计", "商品 " + goods.size() + " 件，在售 " + onSale
                    + " 件，库存 " + stock + "，累计销量 " + sold, row("商品", "价格", "库存", "销量") + rows));
        });
        b.shopService("/jhsjapps/stat/tpl/order/order.html", c -> {
            JSONObject mch = c.merchant();
            Map<String, int[]> byState = new LinkedHashMap<>();
            for (int state : new int[]{0, 1, 2, 4, 5, 6}) byState.put(OrderServices.stateName(state), new int[2]);
            List<JSONObject> orders = c.merchantRows("orders");
            long paid = 0;
            for (JSONObject o : orders) {
                int state = o.getIntValue("orderState");
                long cents = Math.round(o.getDoubleValue("finalPrice") * 100);
                int[] n = byState.get(OrderServices.stateName(state));
                n[0]++;
                n[1] += cents;
                if (OrderServices.paid(state)) paid += cents;
            }
            StringBuilder rows = new StringBuilder(row("状态", "订单数", "金额"));
            for (Map.Entry<String, int[]> e : byState.entrySet())
                rows.append(row(e.getKey(), e.getValue()[0], money(e.getValue()[1] / 100.0)));
            return ok(html(mch.getString("merchantName") + " 订单统计", "订单 " + orders.size() + " 笔，累计支付 "
                    + money(paid / 100.0) + " 元", rows.toString()));
        });
    }

    private static String html(String title, String summary, String rows) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><p>" + escape(summary) + "</p><table border=\"1\">" + rows + "</table></body></html>";
    }

    private static String row(Object... cells) {
        StringBuilder r = new StringBuilder("<tr>");
        for (Object cell : cells) r.append("<td>").append(escape(String.valueOf(cell))).append("</td>");
        return r.append("</tr>").toString();
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static MchHelpItem item(long id, String name, boolean hasSub) {
        MchHelpItem i = new MchHelpItem();
        i.cateId = id;
        i.cateName = name;
        i.hasSub = hasSub;
        return i;
    }
}

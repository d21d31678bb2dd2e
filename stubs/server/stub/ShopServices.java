// Stand-in for the maker's server (which can't be had): the settings of the session's current
// shop, its services and delivery modes, the opened cities, and the shop's managers and roles.
// State used: merchants (fields of MchMsg; images as logoFileId, merFileId, picFileId),
// managers {merchantId, userId, roleId, addTime, addMan}, roles, members, and from seed-shop.json:
// mchServiceOptions / mchDeliveryOptions {value, name} (all options), mchServices {keyId,
// merchantId, serviceCode} / mchDeliveries {keyId, merchantId, deliveryType} (what a shop has on),
// openedCities {locationId, locationName, targetLocation (city code), areaLevel}.
package stub;

import static stub.Backend.blank;
import static stub.Backend.fail;
import static stub.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.MchManagerMsg;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MchTransData;
import com.dorrirel.warehouse9.seller.bean.TransData;

public final class ShopServices {
    private static final String H = "jhsj.merchantHandler.";

    private ShopServices() {
    }

    /** The check set(..) runs before it stores the first value in a field of the current shop: null lets it store, else the refusal. */
    private interface Check {
        String refuse(Call c);
    }

    public static void register(Backend b) {
        b.shopService(H + "getMchMsg", c -> ok(mchMsg(c, c.merchant())));
        set(b, "doSetMchName", "merchantName", c -> blank(c.str(0)) ? "店铺名称不能为空" : null);
        set(b, "doSetMchDesc", "merchantDesc", c -> blank(c.str(0)) ? "店铺简介不能为空" : null);
        set(b, "doSetMchNotice", "mchNotice", c -> null);
        set(b, "doSetRelaPhone", "relaPhone", c -> blank(c.str(0)) ? "联系电话不能为空" : null);
        set(b, "doSetOpenShopDate", "openShopDate", c -> matches(c, "\\d{4}-\\d{1,2}-\\d{1,2}") ? null : "日期格式错误");
        set(b, "doSetOpenTime", "openTime", c -> matches(c, "\\d{1,2}:\\d{1,2}") ? null : "时间格式错误");
        set(b, "doSetCloseTime", "closeTime", c -> matches(c, "\\d{1,2}:\\d{1,2}") ? null : "时间格式错误");
        b.shopService(H + "doSetMchFreight", c -> {
            if (c.arg(0) == null || c.dbl(0) < 0) return fail("配送费格式错误");
            c.merchant().put("freight", c.dbl(0));
            return ok(null);
        });
        b.shopService(H + "doSetMchPosition", c -> {
            if (blank(c.str(2))) return fail("店铺地址不能为空");
            JSONObject m = c.merchant();
            m.put("longitude", c.str(0));
            m.put("latitude", c.str(1));
            m.put("merchantPosition", c.str(2));
            m.put("locationCode", c.str(3));
            return ok(null);
        });
        b.memberService("waymem.locationHandler.listOpendCity@jiuhao", c -> ok(c.state.list("openedCities")));

        b.shopService(H + "listMchService", c -> ok(options(c, "mchServiceOptions", "mchServices", "serviceCode")));
        b.shopService(H + "doAddMchService", c -> turnOn(c, "mchServiceOptions", "mchServices", "serviceCode", c.arg(0)));
        b.shopService(H + "doRemoteMchService", c -> turnOff(c, "mchServices"));
        b.shopService(H + "listMchDelivery", c -> ok(options(c, "mchDeliveryOptions", "mchDeliveries", "deliveryType")));
        b.shopService(H + "doAddMchDelivery", c -> turnOn(c, "mchDeliveryOptions", "mchDeliveries", "deliveryType", c.arg(0)));
        b.shopService(H + "doRemoteMchDelivery", c -> turnOff(c, "mchDeliveries"));

        b.shopService(H + "listMchManagerMsg", c -> {
            List<MchManagerMsg> list = new ArrayList<>();
            for (JSONObject row : c.merchantRows("managers"))
                list.add(managerMsg(c, row));
            return ok(list);
        });
        b.shopService(H + "listMchUserRole", c -> ok(c.state.list("roles")));
        b.shopService(H + "addMchManager", ShopServices::addMchManager);
        b.shopService(H + "updateUserRole", c -> {
            JSONObject row = otherManager(c);
            if (row == null) return fail("该管理员不存在或不能修改");
            if (c.state.find("roles", "roleId", c.lng(1)) == null) return fail("请选择管理员类型");
            if (c.lng(1) == 1 && row.getLongValue("roleId") != 1 && !codeOk(c)) return fail("验证码错误");
            row.put("roleId", c.lng(1));
            return ok(null);
        });
        b.shopService(H + "removeMchManager", c -> {
            JSONObject row = otherManager(c);
            if (row == null) return fail("该管理员不存在或不能移除");
            c.state.list("managers").remove(row);
            return ok(null);
        });
    }

    private static void set(Backend b, String name, String field, Check check) {
        b.shopService(H + name, c -> {
            String refusal = check.refuse(c);
            if (refusal != null) return fail(refusal);
            c.merchant().put(field, c.str(0));
            return ok(null);
        });
    }

    private static boolean matches(Call c, String pattern) {
        return c.str(0) != null && c.str(0).matches(pattern);
    }

    static MchMsg mchMsg(Call c, JSONObject mch) {
        MchMsg m = mch.toJavaObject(MchMsg.class);
        m.logoImagePath = c.fileUrl(mch.getLongValue("logoFileId"));
        m.merImagePath = c.fileUrl(mch.getLongValue("merFileId"));
        m.picImagePath = c.fileUrl(mch.getLongValue("picFileId"));
        return m;
    }

    /** Every option, marked hased (with the keyId of the shop's row) when the current shop has it on. */
    private static List<MchTransData> options(Call c, String optionArea, String onArea, String codeField) {
        List<MchTransData> list = new ArrayList<>();
        JSONArray all = c.state.list(optionArea);
        for (int i = 0; i < all.size(); i++) {
            MchTransData d = new MchTransData();
            d.transData = all.getJSONObject(i).toJavaObject(TransData.class);
            JSONObject on = onRow(c, onArea, codeField, d.transData.value);
            d.hased = on != null;
            d.keyId = on == null ? 0 : on.getLongValue("keyId");
            list.add(d);
        }
        return list;
    }

    private static JSONObject onRow(Call c, String onArea, String codeField, String code) {
        for (JSONObject row : c.merchantRows(onArea))
            if (String.valueOf(row.get(codeField)).equals(code)) return row;
        return null;
    }

    private static JSONObject turnOn(Call c, String optionArea, String onArea, String codeField, Object code) {
        if (c.state.find(optionArea, "value", String.valueOf(code)) == null) return fail("没有该选项");
        if (onRow(c, onArea, codeField, String.valueOf(code)) != null) return fail("该选项已开通");
        JSONObject row = new JSONObject(true);
        row.put("keyId", c.state.nextId());
        row.put("merchantId", c.merchant().get("merchantId"));
        row.put(codeField, code);
        c.state.list(onArea).add(row);
        return ok(null);
    }

    private static JSONObject turnOff(Call c, String onArea) {
        JSONObject row = c.state.find(onArea, "keyId", c.lng(0));
        if (row == null || !State.same(row.get("merchantId"), c.merchant().get("merchantId")))
            return fail("该选项未开通");
        c.state.list(onArea).remove(row);
        return ok(null);
    }

    private static boolean canManage(Call c) {
        JSONObject role = c.state.find("roles", "roleId", c.manager().get("roleId"));
        JSONArray codes = role == null ? null : role.getJSONArray("authCodes");
        return codes != null && codes.contains("manager");
    }

    /** The code sent by SMS to the shop's creator, which adding or promoting an administrator needs. */
    private static boolean codeOk(Call c) {
        return c.backend.checkSmsCode(c.merchant().getString("createMan"), c.str(2));
    }

    /** The current shop's row of the manager userId (first value) when the caller may change it: not self, not the creator. */
    private static JSONObject otherManager(Call c) {
        if (!canManage(c)) return null;
        JSONObject member = c.state.find("members", "userId", c.lng(0));
        if (member == null || State.same(member.get("userId"), c.member().get("userId"))
                || member.getString("mobile").equals(c.merchant().getString("createMan"))) return null;
        for (JSONObject row : c.state.all("managers", "userId", c.lng(0)))
            if (State.same(row.get("merchantId"), c.merchant().get("merchantId"))) return row;
        return null;
    }

    private static JSONObject addMchManager(Call c) {
        if (!canManage(c)) return fail("您没有管理员权限");
        String mobile = c.str(0);
        if (mobile == null || !mobile.matches(AccountServices.MOBILE)) return fail("请输入正确的手机号码");
        if (c.state.find("roles", "roleId", c.lng(1)) == null) return fail("请选择管理员类型");
        if (c.lng(1) == 1 && !codeOk(c)) return fail("验证码错误");
        JSONObject member = c.state.find("members", "mobile", mobile);
        if (member == null) return fail("该手机号尚未注册");
        for (JSONObject row : c.state.all("managers", "userId", member.get("userId")))
            if (State.same(row.get("merchantId"), c.merchant().get("merchantId"))) return fail("该用户已是店铺管理员");
        JSONObject row = new JSONObject(true);
        row.put("merchantId", c.merchant().get("merchantId"));
        row.put("userId", member.get("userId"));
        row.put("roleId", c.lng(1));
        row.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.put("addMan", c.member().getString("mobile"));
        c.state.list("managers").add(row);
        return ok(null);
    }

    private static MchManagerMsg managerMsg(Call c, JSONObject row) {
        JSONObject member = c.state.find("members", "userId", row.get("userId"));
        JSONObject role = c.state.find("roles", "roleId", row.get("roleId"));
        MchManagerMsg m = new MchManagerMsg();
        m.userId = row.getLongValue("userId");
        m.roleId = row.getLongValue("roleId");
        m.roleName = role == null ? null : role.getString("roleName");
        m.imagePath = c.fileUrl(member.getLongValue("avatarFileId"));
        m.nickName = member.getString("nickName");
        m.loginCode = member.getString("mobile");
        m.addTime = row.getString("addTime");
        m.addMan = row.getString("addMan");
        return m;
    }
}

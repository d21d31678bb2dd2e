// Stand-in for the maker's server (which can't be had): login, registration, password, member
// profile, the member's merchants, and the site's version and registration protocol.
// State used: members {userId, openId, mobile, password, nickName, avatarFileId, ...MemDetail fields},
// managers {merchantId, userId, roleId}, merchants, roles {roleId, roleName, authCodes},
// applications {userId, applyState (0 pending, 1 passed, 2 refused), applyDesc}, suggests,
// version {versionNo, forced, versionDesc, fileId, fileSize}, protocol (HTML).
package stub;

import static stub.Backend.blank;
import static stub.Backend.fail;
import static stub.Backend.ok;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.bean.MchApplyResult;
import com.dorrirel.warehouse9.seller.bean.MchItem;
import com.dorrirel.warehouse9.seller.bean.MchMemAuth;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.bean.Version;
import com.dorrirel.warehouse9.seller.bean.VersionInfo;

public final class AccountServices {
    /** A mobile number as the app's ValidUtils checks it. */
    static final String MOBILE = "1[3-9]\\d{9}";

    private AccountServices() {
    }

    public static void register(Backend b) {
        b.service("jhsj.siteHandler.getAndroidReleaseVersion", AccountServices::version);
        b.service("jhsj.siteHandler.getRegProtocol", c -> ok(c.state.data.getString("protocol")));

        b.service("loginCall/getLoginToken", AccountServices::getLoginToken);
        b.service("jhsj.memHandler.login", AccountServices::login);
        b.service("loginCall/login", c -> {
            String token = c.backend.authToken(c.str(0));
            if (token == null || !token.equals(c.str(2)) || c.state.find("members", "openId", c.str(0)) == null)
                return fail("登录已失效，请重新登录");
            c.session.openId = c.str(0);
            c.session.merchantId = null;
            return ok(null);
        });
        b.service("waymem.memLoginHandler.isLogined", c -> c.member() != null ? ok(null) : fail("未登录"));
        b.service("waymem.memLoginHandler.logout", AccountServices::logout);
        b.service("loginCall/logout", AccountServices::logout);

        b.service("jhsj.memHandler.isRegisterable", c -> {
            if (c.str(0) == null || !c.str(0).matches(MOBILE)) return fail("请输入正确的手机号码");
            return c.state.find("members", "mobile", c.str(0)) != null ? fail("该手机号已注册") : ok(null);
        });
        b.service("waymem.memLoginHandler.sendAuthCodeSms", c -> {
            if (c.str(0) == null || !c.str(0).matches(MOBILE)) return fail("请输入正确的手机号码");
            c.backend.sendSms(c.str(0));
            return ok(null);
        });
        b.service("jhsj.memHandler.memRegister", AccountServices::memRegister);
        b.service("jhsj.memHandler.doSetLoginPwdByMobile", c -> {
            JSONObject m = c.state.find("members", "mobile", c.str(0));
            if (m == null) return fail("该手机号尚未注册");
            if (!c.backend.checkSmsCode(c.str(0), c.str(1))) return fail("验证码错误");
            if (c.str(3) == null || !c.str(3).equals(c.session.token)) return fail("凭证已失效，请重新打开页面");
            String pwd = decrypt(c.str(3), c.str(2));
            if (pwd == null || pwd.isEmpty()) return fail("密码格式错误");
            m.put("password", pwd);
            m.put("hasPwd", 1);
            return ok(null);
        });
        b.memberService("jhsj.memHandler.doChangeLoginPassword", c -> {
            JSONObject m = c.member();
            String token = c.str(1);
            if (token == null || !(token.equals(c.session.token) || token.equals(c.session.loginToken)))
                return fail("凭证已失效，请重新登录");
            if (!Ciphers.genEncryptPwd(m.getString("openId"), token, m.getString("password")).equals(c.str(0)))
                return fail("原密码错误");
            String pwd = decrypt(token, c.str(2));
            if (pwd == null || pwd.isEmpty()) return fail("密码格式错误");
            m.put("password", pwd);
            return ok(null);
        });

        b.memberService("waymem.memInfoHandler.getMemDetailInfo", c -> ok(memDetail(c, c.member(), null)));
        b.memberService("waymem.memInfoHandler.doSetNickName", c -> {
            if (blank(c.str(0))) return fail("昵称不能为空");
            c.member().put("nickName", c.str(0).trim());
            return ok(null);
        });
        b.memberService("waymem.memInfoHandler.doSetMemImage", c -> {
            if (c.backend.file(c.lng(0)) == null) return fail("图片不存在");
            c.member().put("avatarFileId", c.lng(0));
            return ok(null);
        });
        b.memberService("jhsj.memHandler.doSaveMemSuggest", c -> {
            if (blank(c.str(0))) return fail("请填写意见内容");
            JSONObject s = new JSONObject(true);
            s.put("suggestId", c.state.nextId());
            s.put("userId", c.member().get("userId"));
            s.put("suggestMsg", c.str(0));
            s.put("contactWay", c.str(1));
            s.put("time", System.currentTimeMillis());
            c.state.list("suggests").add(s);
            return ok(null);
        });

        b.memberService("jhsj.merchantHandler.checkMchApply", c -> {
            JSONObject m = c.member();
            JSONObject apply = c.state.find("applications", "userId", m.get("userId"));
            MchApplyResult r = new MchApplyResult();
            r.success = c.manager() != null;
            r.applyState = apply != null ? apply.getIntValue("applyState") : r.success ? 1 : -1;
            r.applyDesc = apply != null ? apply.getString("applyDesc") : r.success ? "审核通过" : "您还没有申请入驻";
            return ok(r);
        });
        b.shopService("jhsj.memHandler.getMchMemAuth", c -> {
            JSONObject row = c.manager();
            MchMemAuth a = new MchMemAuth();
            a.roleId = row.getLongValue("roleId");
            JSONObject role = c.state.find("roles", "roleId", a.roleId);
            JSONArray codes = role == null ? null : role.getJSONArray("authCodes");
            a.authCodes = codes == null ? new ArrayList<String>() : codes.toJavaList(String.class);
            a.mchItem = mchItem(c, c.merchant());
            return ok(a);
        });
        b.memberService("jhsj.merchantHandler.getMchItems", c -> {
            List<MchItem> items = new ArrayList<>();
            for (JSONObject row : c.state.all("managers", "userId", c.member().get("userId")))
                items.add(mchItem(c, c.state.find("merchants", "merchantId", row.get("merchantId"))));
            return ok(items);
        });
        b.memberService("jhsj.merchantHandler.doChangeMch", c -> {
            for (JSONObject row : c.state.all("managers", "userId", c.member().get("userId")))
                if (row.getLongValue("merchantId") == c.lng(0)) {
                    c.session.merchantId = c.lng(0);
                    return ok(null);
                }
            return fail("您不是该店铺的管理员");
        });
    }

    private static JSONObject version(Call c) {
        JSONObject v = c.state.data.getJSONObject("version");
        if (v == null) return ok(null);
        VersionInfo info = v.toJavaObject(VersionInfo.class);
        String[] parts = (info.versionNo + "..").split("\\.", -1);
        info.version = new Version();
        info.version.major = parts[0];
        info.version.minor = parts[1];
        info.version.revision = parts[2];
        return ok(info);
    }

    private static JSONObject getLoginToken(Call c) {
        String mobile = c.str(0);
        JSONObject m = mobile == null || mobile.isEmpty() ? null : c.state.find("members", "mobile", mobile);
        LoginToken t = new LoginToken();
        t.encryptToken = c.session.token = Backend.random(16);
        t.openId = m == null ? "" : m.getString("openId");
        return ok(t);
    }

    private static JSONObject login(Call c) throws Exception {
        JSONObject m = c.state.find("members", "mobile", c.str(0));
        if (m == null) return fail("该手机号尚未注册");
        String token = c.str(3);
        if (token == null || !token.equals(c.session.token)) return fail("登录凭证已失效，请重试");
        if (!Ciphers.genEncryptPwd(m.getString("openId"), token, m.getString("password")).equals(c.str(2)))
            return fail("手机号或密码错误");
        c.session.loginToken = token;
        // A member still logged in elsewhere is told so; asked before the new token is issued, so a
        // member who logged out (whose app may keep its push connection) is not.
        c.backend.push(m.getString("openId"), PushBroker.CONFLICT);
        return ok(memDetail(c, m, c.backend.issueAuthToken(m.getString("openId"))));
    }

    private static JSONObject logout(Call c) {
        if (c.session.openId != null) c.backend.dropAuthToken(c.session.openId);
        c.session.openId = null;
        c.session.merchantId = null;
        return ok(null);
    }

    private static JSONObject memRegister(Call c) {
        String mobile = c.str(0);
        if (mobile == null || !mobile.matches(MOBILE)) return fail("请输入正确的手机号码");
        if (c.state.find("members", "mobile", mobile) != null) return fail("该手机号已注册");
        if (!c.backend.checkSmsCode(mobile, c.str(1))) return fail("验证码错误");
        String token = c.str(3);
        if (token == null || !token.equals(c.session.token)) return fail("注册凭证已失效，请重试");
        String pwd = decrypt(token, c.str(2));
        if (pwd == null || pwd.isEmpty()) return fail("密码格式错误");
        JSONObject m = new JSONObject(true);
        m.put("userId", c.state.nextId());
        m.put("openId", Backend.random(16));
        m.put("mobile", mobile);
        m.put("password", pwd);
        m.put("nickName", "用户" + mobile.substring(7));
        m.put("hasPwd", 1);
        c.state.list("members").add(m);
        JSONObject apply = new JSONObject(true);
        apply.put("userId", m.get("userId"));
        apply.put("applyState", 0);
        apply.put("applyDesc", "您的入驻申请正在审核中，请耐心等待");
        c.state.list("applications").add(apply);
        c.session.loginToken = token;
        return ok(memDetail(c, m, c.backend.issueAuthToken(m.getString("openId"))));
    }

    private static String decrypt(String token, String data) {
        try {
            return data == null ? null : Ciphers.decryptData(token, data);
        } catch (Exception e) {
            return null;
        }
    }

    static MemDetail memDetail(Call c, JSONObject m, String authToken) {
        MemDetail d = m.toJavaObject(MemDetail.class);
        d.avatarImage = c.fileUrl(m.getLongValue("avatarFileId"));
        d.authToken = authToken;
        return d;
    }

    /** A merchant as MchItem; its imagePath is the logo (logoFileId). */
    static MchItem mchItem(Call c, JSONObject mch) {
        MchItem i = new MchItem();
        i.merchantId = mch.getLongValue("merchantId");
        i.merchantName = mch.getString("merchantName");
        i.imagePath = c.fileUrl(mch.getLongValue("logoFileId"));
        i.createMan = mch.getString("createMan");
        i.longitude = mch.getString("longitude");
        i.latitude = mch.getString("latitude");
        i.bdLocationCode = mch.getString("locationCode");
        return i;
    }
}

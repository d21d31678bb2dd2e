// Stand-in for the maker's server (which can't be had): the merchant's account (jhsj.accountHandler.*):
// balance, withdrawals and the ledger.
// State used (stubs/data/seed-income.json): accounts {merchantId, balance, bankName, bankNo,
// branchBankName, mobile}, withdrawals {merchantId, withdrawId, orderId, withdrawAmount,
// withdrawTimeStr, dealTimeStr (null while pending), bank fields, mobile}, ledger {merchantId,
// transId, transType "order"|"withdraw", enterType 1 in / 2 out, amount, transTime}; lists newest first.
// A withdrawal lowers the balance at once and blocks the next until the platform settles it
// (settleWithdrawal), which pushes an MQTT 8002 message to the merchant's managers.
package stub;

import static stub.Backend.fail;
import static stub.Backend.ok;
import static stub.Backend.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.warehouse9.seller.bean.MchAccountTransData;
import com.dorrirel.warehouse9.seller.bean.MchAccountWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.OrderResult;

public final class IncomeServices {
    private IncomeServices() {
    }

    public static void register(Backend b) {
        b.shopService("jhsj.accountHandler.getMchAccountBalance", c -> ok(account(c).getDoubleValue("balance")));
        b.shopService("jhsj.accountHandler.getMchAccountWithdrawMsg", c -> {
            JSONObject a = account(c);
            MchAccountWithdrawMsg m = new MchAccountWithdrawMsg();
            m.balance = a.getDoubleValue("balance");
            m.bankName = a.getString("bankName");
            return ok(m);
        });
        // success=true means a pending withdrawal exists (the app then refuses a new one).
        b.shopService("jhsj.accountHandler.judgeHasWithDrawOrder", c -> {
            JSONObject a = account(c);
            return pending(c.state, a.get("merchantId")) != null
                    ? Backend.reply(true, "您有一笔提现正在处理中，请处理完成后再申请", null) : fail("没有正在处理的提现");
        });
        b.shopService("jhsj.accountHandler.createWithDrawOrder", IncomeServices::createWithDrawOrder);
        b.shopService("jhsj.accountHandler.getMchWithdrawPageMsg", c -> {
            List<MchWithdrawMsg> items = new ArrayList<>();
            for (JSONObject w : c.merchantRows("withdrawals"))
                items.add(w.toJavaObject(MchWithdrawMsg.class));
            return ok(page(items, c.integer(0), c.integer(1), "mchWithdrawMsgs"));
        });
        b.shopService("jhsj.accountHandler.getMchWithdrawMsgByOrderId", c -> {
            JSONObject a = account(c);
            for (JSONObject w : c.state.all("withdrawals", "orderId", c.str(0)))
                if (State.same(w.get("merchantId"), a.get("merchantId"))) return ok(w.toJavaObject(MchWithdrawMsg.class));
            return fail("提现记录不存在");
        });
        // enterType 0 all, 1 income, 2 expense.
        b.shopService("jhsj.accountHandler.getMchAccountTransPageMsg", c -> {
            List<MchAccountTransData> items = new ArrayList<>();
            for (JSONObject t : c.merchantRows("ledger"))
                if (c.integer(0) == 0 || t.getIntValue("enterType") == c.integer(0))
                    items.add(t.toJavaObject(MchAccountTransData.class));
            return ok(page(items, c.integer(1), c.integer(2), "mchAccountTransDatas"));
        });
    }

    private static JSONObject createWithDrawOrder(Call c) {
        JSONObject a = account(c);
        long cents = Math.round(c.dbl(0) * 100);
        if (cents <= 0) return fail("请输入提现金额");
        if (cents > Math.round(a.getDoubleValue("balance") * 100)) return fail("提现金额超出可用余额");
        if (pending(c.state, a.get("merchantId")) != null) return fail("您有一笔提现正在处理中，请处理完成后再申请");
        double amount = cents / 100.0;
        long id = c.state.nextId();
        JSONObject w = new JSONObject(true);
        w.put("merchantId", a.get("merchantId"));
        w.put("withdrawId", id);
        w.put("orderId", "TX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        w.put("withdrawAmount", amount);
        w.put("withdrawTimeStr", now());
        w.put("dealTimeStr", null);
        for (String f : new String[]{"bankName", "bankNo", "branchBankName", "mobile"}) w.put(f, a.get(f));
        c.state.list("withdrawals").add(0, w);
        a.put("balance", (Math.round(a.getDoubleValue("balance") * 100) - cents) / 100.0);
        addTrans(c.state, a.get("merchantId"), w.getString("orderId"), "withdraw", 2, amount);
        OrderResult r = new OrderResult();
        r.orderId = w.getString("orderId");
        r.totalPrice = r.finalPrice = amount;
        return ok(r);
    }

    /** Credits the merchant's account with an order's income and records it in the ledger. */
    static void credit(State state, Object merchantId, String mOrderId, double amount) {
        JSONObject a = account(state, merchantId);
        a.put("balance", Math.round((a.getDoubleValue("balance") + amount) * 100) / 100.0);
        addTrans(state, merchantId, mOrderId, "order", 1, amount);
    }

    /**
     * The platform pays out a pending withdrawal: it is marked dealt with, which lets the merchant
     * withdraw again, and an MQTT 8002 message (targetId = orderId) is pushed to each manager of
     * the merchant. Returns false when no pending withdrawal has that orderId.
     */
    public static boolean settleWithdrawal(Backend b, String orderId) {
        synchronized (b) {
            JSONObject w = b.state.find("withdrawals", "orderId", orderId);
            if (w == null || w.getString("dealTimeStr") != null) return false;
            w.put("dealTimeStr", now());
            String content = String.format("您申请的提现¥%.2f已到账，请注意查收", w.getDoubleValue("withdrawAmount"));
            for (JSONObject row : b.state.all("managers", "merchantId", w.get("merchantId"))) {
                JSONObject member = b.state.find("members", "userId", row.get("userId"));
                if (member != null)
                    b.push(member.getString("openId"), PushBroker.notice(8002, member.getString("openId"), orderId, "提现到账", content));
            }
            return true;
        }
    }

    private static JSONObject account(Call c) {
        return account(c.state, c.merchant().get("merchantId"));
    }

    /** The merchant's account; a merchant without one gets an empty one. */
    private static JSONObject account(State state, Object merchantId) {
        JSONObject a = state.find("accounts", "merchantId", merchantId);
        if (a == null) {
            a = new JSONObject(true);
            a.put("merchantId", merchantId);
            a.put("balance", 0.0);
            state.list("accounts").add(a);
        }
        return a;
    }

    private static JSONObject pending(State state, Object merchantId) {
        for (JSONObject w : state.all("withdrawals", "merchantId", merchantId))
            if (w.getString("dealTimeStr") == null) return w;
        return null;
    }

    private static void addTrans(State state, Object merchantId, String transId, String type, int enterType, double amount) {
        JSONObject t = new JSONObject(true);
        t.put("merchantId", merchantId);
        t.put("transId", transId);
        t.put("transType", type);
        t.put("enterType", enterType);
        t.put("amount", amount);
        t.put("transTime", now());
        state.list("ledger").add(0, t);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

/*
 * Tests for the merchant's money screens: the withdrawable balance, the withdraw form and its
 * refusals, the withdrawal history with its detail, and the transaction ledger with its all,
 * income and expense tabs. Each test logs in, launches a screen and compares what it shows with
 * backend.state, where the account starts at ¥1286.50 with two withdrawals. The paging tests add
 * copies of an existing row with copies() so that a second page exists, fail one load-more, and
 * post the MqttCommMsg event to reload the first page. beforeCall hooks with latches hold chosen
 * backend calls so replies can arrive in a set order.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.warehouse9.seller.bean.MchAccountTransData;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;
import com.dorrirel.warehouse9.seller.view.activity.IncomeManageActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity;
import com.dorrirel.warehouse9.seller.view.activity.TradeDetailActivity;
import com.dorrirel.warehouse9.seller.view.activity.WithdrawActivity;
import com.dorrirel.warehouse9.seller.view.activity.WithdrawDetailActivity;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class IncomeTest extends AppTestBase {

    @Test
    public void j50_seeWithdrawableBalance() throws Exception {
        logIn();
        // The balance shows with two decimals after the yen sign.
        waitForText(launch(IncomeManageActivity.class, null), R.id.income_price, "¥1286.50");
    }

    @Test
    public void j51_withdrawLowersBalanceAndBlocksTheNext() throws Exception {
        logIn();
        IncomeManageActivity income = launch(IncomeManageActivity.class, null);
        waitForText(income, R.id.income_price, "¥1286.50");
        click(income, R.id.income_button);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        // The withdraw screen repeats the balance and shows the bound bank.
        waitForText(withdraw, R.id.account_price, "可提现余额¥1286.50");
        assertEquals("中国工商银行", text(withdraw, R.id.bank_name));
        type(withdraw, R.id.price_edit, "100.5");
        click(withdraw, R.id.price_button);
        confirm(string(R.string.withdraw_submit));
        waitFor("the screen to close", withdraw::isFinishing);
        // 1286.50 minus 100.5 leaves 1186.0, compared within 0.001 because the balance is a
        // double.
        assertEquals(1186.0, backend.state.find("accounts", "merchantId", 101).getDoubleValue("balance"), 0.001);
        click(income, R.id.income_button);
        // With the first request still pending, a second tap on the withdraw button stops at this
        // toast.
        waitForToast("您有一笔提现正在处理中，请处理完成后再申请");
    }

    @Test
    public void j51_emptyAmountOrAmountOverBalanceIsRefused() throws Exception {
        logIn();
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        waitForText(withdraw, R.id.account_price, "可提现余额¥1286.50");
        // With no amount typed the submit button cannot be clicked.
        assertFalse(withdraw.findViewById(R.id.price_button).isClickable());
        // One cent above the balance.
        type(withdraw, R.id.price_edit, "1286.51");
        click(withdraw, R.id.price_button);
        waitForToast(string(R.string.withdraw_enough));
        // Still the two existing withdrawals, so nothing was submitted.
        assertEquals(2, backend.state.list("withdrawals").size());
    }

    @Test
    public void j52_withdrawalHistoryAndDetail() throws Exception {
        logIn();
        ShopSwitchActivity history = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "提现明细"));
        // Waiting for an order_price view as well makes sure the rows are drawn, not only loaded.
        waitFor("the withdrawals", () -> rows(history, MchWithdrawMsg.class).size() == 2 && onScreen(history, R.id.order_price) != null);
        ListView list = history.findViewById(R.id.common_list);
        // Row 0 holds TX20240420001, as the detail asserts below show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        WithdrawDetailActivity detail = next(WithdrawDetailActivity.class);
        waitForText(detail, R.id.withdraw_number, "TX20240420001");
        assertEquals("¥500.00", text(detail, R.id.withdraw_money));
        assertEquals("2024-04-21 15:30:00", text(detail, R.id.withdraw_trans_time));
    }

    @Test
    public void j52_withdrawalsLoadMoreAndAPushReloadsTheFirstPage() throws Exception {
        // Ten copies added to the two existing withdrawals make twelve, so the first page holds
        // ten and the second two.
        copies("withdrawals", "orderId", "TX20240310001", 10);
        logIn();
        ShopSwitchActivity history = launch(ShopSwitchActivity.class, new Intent().putExtra("p0", "提现明细"));
        waitFor("the first page", () -> rows(history, MchWithdrawMsg.class).size() == 10 && repliesIn());
        // A failed load-more leaves its page to the next one.
        loadMoreAfterAFailure(history, "jhsj.accountHandler.getMchWithdrawPageMsg");
        // The retry after the failure has to bring the two missing rows, making 10 + 2 = 12.
        waitFor("the second page", () -> rows(history, MchWithdrawMsg.class).size() > 10);
        assertEquals(12, rows(history, MchWithdrawMsg.class).size());
        // A settled withdrawal's push shows the list from its first page again.
        EventBus.getDefault().post(new EventBusInfo(MqttCommMsg.class.getName()));
        waitFor("every reply", AppTestBase::repliesIn);
        assertEquals(10, rows(history, MchWithdrawMsg.class).size());
    }

    @Test
    public void j53_transactionLedger() throws Exception {
        logIn();
        TradeDetailActivity trade = launch(TradeDetailActivity.class, null);
        // The all tab starts with three ledger rows.
        waitForLedger(trade, 3);
        // The tabs all, income, expense are the first row of the tab view.
        ((ViewGroup) ((ViewGroup) trade.findViewById(R.id.navigator_tab_view)).getChildAt(0)).getChildAt(2).performClick();
        waitForLedger(trade, 2);
        // enterType 2 marks expense rows; income rows carry 1, as the late-reply test checks.
        for (MchAccountTransData t : rows(trade, MchAccountTransData.class)) assertEquals(2, t.enterType);
        onScreen(trade, R.id.income_layout).performClick();
        // Tapping a row's income_layout opens the withdrawal it belongs to, passing its number as
        // p0.
        assertEquals("TX20240420001", started(WithdrawDetailActivity.class).getStringExtra("p0"));
    }

    @Test
    public void j53_ledgerLoadsMoreAndAPushReloadsTheFirstPage() throws Exception {
        // Three existing ledger rows plus ten copies: ten on the first page and three after
        // load-more, 13 in all.
        copies("ledger", "transId", "M20240428006", 10);
        logIn();
        TradeDetailActivity trade = launch(TradeDetailActivity.class, null);
        tab(trade, 0);
        waitForLedger(trade, 10);
        loadMoreAfterAFailure(trade, "jhsj.accountHandler.getMchAccountTransPageMsg");
        waitFor("the second page", () -> rows(trade, MchAccountTransData.class).size() > 10);
        assertEquals(13, rows(trade, MchAccountTransData.class).size());
        EventBus.getDefault().post(new EventBusInfo(MqttCommMsg.class.getName()));
        waitFor("every reply", AppTestBase::repliesIn);
        assertEquals(10, rows(trade, MchAccountTransData.class).size());
    }

    @Test
    public void j53_aLateReplyFillsTheTabThatAskedForIt() throws Exception {
        logIn();
        TradeDetailActivity trade = launch(TradeDetailActivity.class, null);
        tab(trade, 0);
        // The expense tab's reply comes in after the income tab is chosen, and the income tab's later.
        CountDownLatch expenseHeld = new CountDownLatch(1), incomeHeld = new CountDownLatch(1);
        // The match text includes the call's first argument, 2 for the expense tab and 1 for
        // income, so each latch holds only its own tab's request, for at most ten seconds.
        beforeCall("getMchAccountTransPageMsg\",[2,", () -> expenseHeld.await(10, TimeUnit.SECONDS));
        beforeCall("getMchAccountTransPageMsg\",[1,", () -> incomeHeld.await(10, TimeUnit.SECONDS));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) trade.findViewById(R.id.navigator_tab_view)).getChildAt(0);
        // Expense is chosen, then income, before either reply is released.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(1).performClick();
        expenseHeld.countDown();
        // The expense reply arrives while income is the chosen tab and must not fill it, so the
        // list stays empty.
        waitFor("the expense reply", () -> !trade.findViewById(R.id.abs_progress).isShown());
        assertEquals(0, rows(trade, MchAccountTransData.class).size());
        incomeHeld.countDown();
        // Releasing the income reply fills the tab with its one income row.
        waitForLedger(trade, 1);
        assertEquals(1, rows(trade, MchAccountTransData.class).get(0).enterType);
    }

    /**
     * Also requires an income_layout view on screen, so the rows are drawn as well as counted.
     */
    private static void waitForLedger(Activity activity, int count) throws Exception {
        waitFor(count + " ledger rows", () -> rows(activity, MchAccountTransData.class).size() == count
                && onScreen(activity, R.id.income_layout) != null);
    }
}

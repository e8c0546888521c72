/*
 * Robolectric tests of the Me tab's money screens: balance and withdrawal, binding and editing a
 * bank card, and the 享豆 record after a purchase. Setup runs in a fixed order. balanceScreen marks
 * the phone as a proxy user on the server before signIn, because only then does the Me tab show
 * the balance block that opens AccountBalanceActivity. openBindFromPrompt then needs that screen
 * to show no bound card. Account 13800000001 starts with ¥500 and a bound card, and 13800000002
 * with 10 yuan and no card. The checks read screen text, toasts and server data through the
 * driver.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.mine.child.point.PointRecordActivity;
import com.prinoro.mall.module.mine.child.wealth.AccountBalanceActivity;
import com.prinoro.mall.module.mine.child.wealth.BalanceRecordActivity;
import com.prinoro.mall.module.mine.child.wealth.BindBankCardActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.order.FastConfirmOrderActivity;
import com.prinoro.mall.module.product.order.OrderResultActivity;
import com.prinoro.mall.module.product.order.SelectPayTpeActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;

/** Balance and withdrawal, bank card, 享豆 record; the card checks and the withdrawal minimum. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Signs in; the home shell then reloads its tabs and, a second later, shows the home tab. */
    private static AppDriver signIn(AppDriver d, String phone) {
        d.login(phone);
        // The wait is on a home-tab product name, not only on the login, so callers start once the
        // shell has reloaded and switched to the home tab.
        d.waitUntil("the home tab", () -> d.shown("小叶紫檀手串"));
        return d;
    }

    /** Launcher -> sign in -> Me tab -> balance block (shown to proxy users). */
    private static AppDriver balanceScreen(String phone) {
        AppDriver d = AppDriver.home();
        // setProxy must come before signIn so that the Me tab built after login includes
        // rechargeLayout.
        d.server.setProxy(phone, true);
        signIn(d, phone);
        d.click("我的");
        d.waitUntil("the balance block", () -> d.shown(R.id.rechargeLayout));
        d.click(R.id.rechargeLayout);
        d.waitFor(AccountBalanceActivity.class);
        return d;
    }

    /** Balance screen -> no-card prompt -> "去绑定" -> the bind screen in add mode. */
    private static void openBindFromPrompt(AppDriver d) {
        // Needs an account with no bound card: only then does bankcard_cl show the prompt instead
        // of opening the bind screen in edit mode.
        d.waitUntil("the card state", () -> d.shown("未绑定"));
        d.click(R.id.bankcard_cl);
        d.waitUntil("the prompt", () -> d.shown("您还未绑定银行卡，请先绑定银行卡"));
        d.click("去绑定");
        d.waitFor(BindBankCardActivity.class);
    }

    private static String field(AppDriver d, int id) {
        // Reads a view's text by id on the current screen; the cast assumes a TextView or a
        // subclass such as EditText.
        return ((TextView) d.view(id)).getText().toString();
    }

    @Test
    public void withdrawingMovesTheBalanceAndShowsInTheRecord() {
        AppDriver d = balanceScreen("13800000001");
        assertEquals("¥500", field(d, R.id.balance_tv));
        // The title reads on the white bar.
        assertNotEquals(Color.WHITE, ((TextView) d.view(R.id.tv_title)).getCurrentTextColor());
        d.waitUntil("the card state", () -> d.shown("已绑定"));
        // A submit that fails is told, and the balance stays for another try.
        d.server.failNext("/personal/fund/apply");
        d.click(R.id.withdraw_tv);
        // The popup shows the full balance with a 1% fee: 500.0 × 0.01 gives 5.0元.
        d.waitUntil("the confirm popup", () -> d.shown("请核对提现信息\n提现金额：500.0元\n提现手续费（1%）：5.0元"));
        d.click("提现");
        d.waitUntil("the failure toast", () -> "提现失败".equals(d.toast()));
        // After the failed submit the same button shows the same 500.0 popup again, so the balance
        // was not taken.
        d.click(R.id.withdraw_tv);
        d.waitUntil("the confirm popup", () -> d.shown("请核对提现信息\n提现金额：500.0元\n提现手续费（1%）：5.0元"));
        d.click("提现");
        d.waitUntil("the success dialog", () -> d.shown("提现申请已提交"));
        d.click(android.R.id.message);
        d.click(R.id.record_cl);
        d.waitFor(BalanceRecordActivity.class);
        d.waitUntil("the withdrawal row", () -> d.shown("提现 (审核中)"));
        // The record row shows the amount as negative with two decimals, the 5.00 fee and the
        // bound card number. texts() serves as the failure message.
        assertTrue(d.texts(), d.shown("-500.00") && d.shown("手续费5.00") && d.shown("预计1-3工作日内到账至银行卡（6222020000000001）"));
        d.backTo(HomePageActivity.class);
        // Back on home, the Me tab reads the balance from the server again, which is 0 after all
        // 500 was withdrawn.
        d.waitUntil("the Me tab balance from the server", () -> "0".equals(field(d, R.id.balanceText)));
    }

    @Test
    public void bindingACardFromThePromptThenEditingIt() {
        AppDriver d = balanceScreen("13800000002");
        openBindFromPrompt(d);
        d.type(R.id.bank_owner_et, "小红");
        d.type(R.id.phone_et, "13800000002");
        d.type(R.id.bank_no_et, "6222000011113333");
        d.type(R.id.bank_name_et, "建设银行");
        d.click(R.id.submit_tv);
        // Submitting the filled form returns to the balance screen with 添加成功, and the card state
        // then reads 已绑定.
        AccountBalanceActivity balance = d.waitFor(AccountBalanceActivity.class);
        assertEquals("添加成功", d.toast());
        d.waitUntil("the card bound", () -> d.shown("已绑定"));
        // edit mode: the bound card is shown locked until "修改"
        d.click(R.id.bankcard_cl);
        d.waitFor(BindBankCardActivity.class);
        assertEquals("6222000011113333", field(d, R.id.bank_no_et));
        // In edit mode the card fields are filled in and disabled until 修改 enables them, and 保存
        // then reports 修改成功.
        assertFalse(d.view(R.id.bank_name_et).isEnabled());
        d.click("修改");
        assertTrue(d.view(R.id.bank_name_et).isEnabled());
        d.type(R.id.bank_name_et, "招商银行");
        d.click("保存");
        d.waitFor(AccountBalanceActivity.class);
        assertEquals("修改成功", d.toast());
        // The balance screen reloads bankCard from the server after the edit, and reopening the
        // bind screen shows the new bank name.
        d.waitUntil("the card reloaded", () -> "招商银行".equals(balance.bankCard.getBankName()));
        d.click(R.id.bankcard_cl);
        d.waitFor(BindBankCardActivity.class);
        assertEquals("招商银行", field(d, R.id.bank_name_et));
    }

    @Test
    public void shellRecordShowsTheAmountAndTheRecordsOfAPurchase() {
        AppDriver d = signIn(AppDriver.home(), "13800000001");
        // a purchase paid from the balance awards 20 享豆
        d.click("小叶紫檀手串");
        d.waitFor(ProductDetailActivity.class);
        d.waitUntil("the detail", () -> d.shown("库存：50件"));
        d.click(R.id.buy_button);
        // The first buy_button opens the quantity popup and the second confirms it at quantity 1,
        // so the total is the single ¥199 price.
        d.click(R.id.buy_button);
        d.waitFor(FastConfirmOrderActivity.class);
        d.waitUntil("the total", () -> d.shown("¥199"));
        d.click(R.id.submit_order);
        d.waitFor(SelectPayTpeActivity.class);
        d.waitUntil("the channels", () -> d.shown("余额支付"));
        // Paying with 余额支付 takes the money from the balance, and this is the purchase that earns
        // the 20 享豆.
        d.click("余额支付");
        d.click(R.id.bt_pay);
        d.waitFor(OrderResultActivity.class);
        d.backTo(HomePageActivity.class);
        d.click("我的");
        d.click(R.id.beikeLayout);
        PointRecordActivity points = d.waitFor(PointRecordActivity.class);
        // The 享豆 total is read as 820 after the award, and the record list holds only that one +20
        // row.
        d.waitUntil("the amount", () -> d.shown("820"));
        d.waitUntil("the record", () -> d.shown("+20享豆") && d.shown("购物赠送"));
        RecyclerView list = d.view(R.id.rv_record);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // With only one row, the load-more module is already at End.
        assertEquals(LoadMoreStatus.End, points.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void bankCardInputChecksAndTheWithdrawalMinimum() {
        AppDriver d = balanceScreen("13800000002");
        // 10 yuan on the server is below the 200 yuan minimum: no confirm popup
        d.click(R.id.withdraw_tv);
        // The minimum is checked before any confirmation: the popup sets the 200 yuan floor
        // against the 10.0 yuan balance, and 我知道了 closes it.
        d.waitUntil("the minimum popup", () -> d.texts().contains("可提现余额不足\n最低可提现金额：200元\n可提现余额：10.0元"));
        assertFalse(d.texts().contains("请核对提现信息"));
        d.click("我知道了");
        assertFalse(d.texts().contains("可提现余额不足"));
        openBindFromPrompt(d);
        // Each step types its value into a field (0 means type nothing), submits, and expects the
        // toast for the first field still wrong. A 10-digit phone is refused and the 11-digit one
        // passes. Card numbers of 4 and 20 digits are refused and 5 digits pass, which leaves the
        // empty bank name as the next complaint.
        Object[][] steps = {
                {0, "", "请输入持卡人姓名"},
                {R.id.bank_owner_et, "小红", "请输入预留手机号"},
                {R.id.phone_et, "1380000000", "请输入正确的手机号"},
                {R.id.phone_et, "13800000002", "请输入银行卡号"},
                {R.id.bank_no_et, "1234", "请输入正确的银行卡号"},
                {R.id.bank_no_et, "12345678901234567890", "请输入正确的银行卡号"},
                {R.id.bank_no_et, "12345", "请输入开户银行"},
        };
        for (Object[] step : steps) {
            if ((int) step[0] != 0) d.type((int) step[0], (String) step[1]);
            d.click(R.id.submit_tv);
            // The typed value serves as the assertion message, so a failure names its step.
            assertEquals(step[1].toString(), step[2], d.toast());
            assertTrue(d.current() instanceof BindBankCardActivity);
        }
        // spaces pass the app's length check, but the server refuses the number: the user is told
        d.type(R.id.bank_no_et, "6222 0000 1111");
        d.type(R.id.bank_name_et, "工商银行");
        d.click(R.id.submit_tv);
        d.waitUntil("the refusal", () -> "银行卡绑定失败".equals(d.toast()));
        assertTrue(d.current() instanceof BindBankCardActivity);
        // GET /bankCard with the current token returns JSON null, so the refused number left no
        // card bound.
        assertTrue(d.data("GET", "/bankCard", UserSession.getInstance().getToken(), null).isJsonNull());
        d.type(R.id.bank_no_et, "12345");
        // the shortest card number passes on the server too
        d.type(R.id.bank_name_et, "工商银行");
        // The same 12345 that passed the length step is accepted by the server too, and the user
        // is taken back to the balance screen with 添加成功.
        d.click(R.id.submit_tv);
        d.waitFor(AccountBalanceActivity.class);
        assertEquals("添加成功", d.toast());
    }
}

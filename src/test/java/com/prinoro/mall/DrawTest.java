/*
 * Drives the app end to end against the fake server behind AppDriver, through draw records, my
 * numbers, the exchange centre, prize orders, 享豆 goods exchange and exchange records, and checks
 * screen texts, toasts, the clipboard and server-side results. The private helpers build on each
 * other: records reaches the draw records through the message tab, redeem and goodsDetail start
 * from it or from home, and row scrolls a list so a bound row exists before its views are read.
 * Each test starts with signedIn, and d.server.shipOrder changes an order on the server between
 * screens. Loads finish asynchronously, so the helpers and tests wait on conditions through
 * waitUntil rather than reading screens at once.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsDetailActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsListActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsOrderDetailActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsRecordListActivity;
import com.prinoro.mall.module.message.child.LogisticsInformationDetailActivity;
import com.prinoro.mall.module.message.child.LotteryResultsActivity;
import com.prinoro.mall.module.mine.child.address.AddressListActivity;
import com.prinoro.mall.module.mine.child.draw.DrawRecordActivity;
import com.prinoro.mall.module.mine.child.draw.MineCodeActivity;
import com.prinoro.mall.module.mine.child.single.release.BaskSingleReleaseActivity;
import com.prinoro.mall.module.product.exchange.ExchangeCenterActivity;
import com.prinoro.mall.module.product.exchange.ExchangeOrderActivity;
import com.prinoro.mall.module.product.exchange.detail.ExchangeOrderDetailActivity;
import com.prinoro.mall.module.product.exchange.fragment.ExchangeOrderListFragment;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.iwgang.countdownview.CountdownView;

/**
 * Draw records, my numbers, prize exchange, prize orders, 享豆 exchange goods,
 * exchange records; the exchange input checks and the status transitions. 13800000001 won
 * periods p1 (耳机, record r1) and p2 (话费卡, virtual, r3) and waits for p3 (r4).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    /**
     * The login for every test. The records r1, r3 and r4 and the 800 享豆 balance asserted below
     * belong to this user on the server.
     */
    private static final String USER = "13800000001";

    /** The app launched and signed in as the user. */
    private static AppDriver signedIn() {
        // Launches the home shell first and then logs in, so each test begins on the shell with a
        // session.
        return AppDriver.home().login(USER);
    }

    /**
     * Message tab -> 开奖通知 -> a lottery message, whose link opens the draw records (the Me tab's
     * draw block is hidden on every resume, so the messages are the way in).
     */
    private static DrawRecordActivity records(AppDriver d, String message, int rows) {
        // The caller picks which lottery message to follow, and the expected row count. The
        // message's link decides which records load, for example all of them or only those waiting
        // for exchange.
        d.click("消息");
        // The entry reads 开奖通知 while there are unread lottery messages, 中奖通知 after.
        d.waitUntil("the message centre", () -> d.shown("开奖通知") || d.shown("中奖通知"));
        // The label is read again here, not kept from the wait, so the click goes to whichever of
        // the two entries is showing now.
        d.click(d.shown("开奖通知") ? "开奖通知" : "中奖通知");
        d.waitFor(LotteryResultsActivity.class);
        d.waitUntil("the lottery messages", () -> d.shown(message));
        d.click(message);
        DrawRecordActivity records = d.waitFor(DrawRecordActivity.class);
        // Returns only once the adapter holds exactly rows entries. A wrong count keeps this wait
        // from being met.
        d.waitUntil("the draw records", () -> records.adapter.getData().size() == rows);
        return records;
    }

    /** All draw records of the user. */
    private static DrawRecordActivity allRecords(AppDriver d) {
        // The 第12期开奖结果 message links to the unfiltered list: 3 rows, which are r1, r3 and r4.
        return records(d, "第12期开奖结果", 3);
    }

    /** Back from the draw records to the home shell. */
    private static void home(AppDriver d) {
        // Each waitFor and back press pops one screen, in the reverse of the order that records
        // pushed them. Clicking 首页 then leaves the shell on its home tab for the next navigation.
        d.waitFor(DrawRecordActivity.class).onBackPressed();
        d.waitFor(LotteryResultsActivity.class).onBackPressed();
        d.waitFor(HomePageActivity.class);
        d.click("首页");
    }

    /**
     * Looks the record up by id in the loaded adapter data. A missing id fails the test with its
     * name, not with a null pointer later.
     */
    private static DrawRecordSubBean record(DrawRecordActivity records, String id) {
        for (DrawRecordSubBean r : records.adapter.getData()) {
            if (id.equals(r.getId())) return r;
        }
        throw new AssertionError("no record " + id);
    }

    /** The row of a record, scrolled into view. */
    private static View recordRow(AppDriver d, DrawRecordActivity records, String id) {
        // The bean's index in the adapter data is its adapter position, so the row returned is the
        // one bound to that record.
        return row(d, records.recyclerView, records.adapter.getData().indexOf(record(records, id)));
    }

    private static View row(AppDriver d, RecyclerView list, int position) {
        // Scrolling and then advancing the clock 100 ms lets the list lay out and bind the row.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // without the scroll a row off screen would fail here.
        list.scrollToPosition(position);
        d.advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From the draw records, the prize's button -> exchange centre -> 兑换 -> the success popup. */
    private static ExchangeCenterActivity redeem(AppDriver d, DrawRecordActivity records, String id) {
        // Uses the row's action button, which opens the exchange centre. The wait for
        // selectedAddressId comes before 兑换, because exchangeInputChecks shows that the centre
        // refuses with 请选择收货地址 when it has no address.
        d.click(recordRow(d, records, id).findViewById(R.id.layoutBtn));
        ExchangeCenterActivity centre = d.waitFor(ExchangeCenterActivity.class);
        d.waitUntil("the default address", () -> centre.selectedAddressId != null);
        d.click(R.id.btn_exchange);
        d.waitUntil("the success popup", () -> d.shown("兑换成功"));
        return centre;
    }

    /** Home -> Index zone "享豆兑换" -> the goods grid -> a goods detail. */
    private static ExchangeGoodsDetailActivity goodsDetail(AppDriver d, String name) {
        // The Index zones load asynchronously, so the 享豆兑换 entry is waited for before it is
        // clicked. The grid holds two goods, 定制帆布袋 and 10元话费券. A non-null detailEntity marks the
        // detail as loaded.
        d.click("首页");
        d.waitUntil("the Index zones", () -> d.shown("享豆兑换"));
        d.click("享豆兑换");
        ExchangeGoodsListActivity list = d.waitFor(ExchangeGoodsListActivity.class);
        d.waitUntil("the goods grid", () -> list.adapter.getData().size() == 2);
        d.click(name);
        ExchangeGoodsDetailActivity detail = d.waitFor(ExchangeGoodsDetailActivity.class);
        d.waitUntil("the goods detail", () -> detail.detailEntity != null);
        return detail;
    }

    /** On a goods detail: 立即兑换 -> the popup with the default address. */
    private static void openExchangePopup(AppDriver d) {
        // The wait checks that receiver_name is shown before it reads its text, and it holds until
        // the default address's receiver fills it, so the popup is ready before 兑换.
        d.click(R.id.button_buy);
        d.waitUntil("the popup address", () -> d.shown(R.id.receiver_name)
                && "小明".contentEquals(((TextView) d.view(R.id.receiver_name)).getText()));
    }

    /** From the goods list (on top): the right text -> the exchange records. */
    private static ExchangeGoodsRecordListActivity exchangeRecords(AppDriver d) {
        // Precondition: the goods list is on top, since its right text opens the records. The wait
        // accepts either loaded rows or the empty text, so it also returns when there are no
        // records.
        d.waitFor(ExchangeGoodsListActivity.class);
        d.click("兑换记录");
        ExchangeGoodsRecordListActivity list = d.waitFor(ExchangeGoodsRecordListActivity.class);
        d.waitUntil("the exchange records", () -> list.orderAdapter.getData().size() > 0 || d.shown("暂无兑换记录"));
        return list;
    }

    private static void waitForOrders(AppDriver d, ExchangeOrderListFragment tab, int count) {
        // The null check covers a tab fragment whose adapter does not exist yet. A count of 0 is a
        // valid target, used once an order leaves a tab.
        d.waitUntil("the prize orders", () -> tab.adapter != null && tab.adapter.getData().size() == count);
    }

    /**
     * Covers a pending row with a countdown, copying the exchange code with one toast per copy,
     * and the record moving from listStatus 4 to 5 once redeemed.
     */
    @Test
    public void drawRecordsCountDownCopyTheCodeAndActOnAPrize() {
        AppDriver d = signedIn();
        DrawRecordActivity records = allRecords(d);
        // p3 is still to be drawn: its row counts down.
        View waiting = recordRow(d, records, "r4");
        // A period not yet drawn shows 取值中, and its countdown has time left.
        assertEquals("取值中", text(waiting, R.id.item_draw_status));
        assertTrue(((CountdownView) waiting.findViewById(R.id.item_draw_countdown)).getRemainTime() > 0);

        View prize = recordRow(d, records, "r1");
        // The code comes from the server's record, so the assertions compare against real data and
        // not a literal.
        String code = record(records, "r1").getCheckCode();
        assertEquals("待兑奖", text(prize, R.id.item_draw_status));
        assertEquals("兑换码：" + code, text(prize, R.id.item_draw_code_copy));
        d.click(prize.findViewById(R.id.layoutCheckCode));
        ClipboardManager clipboard = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", d.toast());
        // One toast per copy.
        int toasts = ShadowToast.shownToastCount();
        d.click(prize.findViewById(R.id.layoutCheckCode));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // listStatus 4: the button opens the exchange centre with the code filled in.
        assertEquals("去兑奖", text(prize, R.id.item_draw_service));
        ExchangeCenterActivity centre = redeem(d, records, "r1");
        assertEquals("", centre.codeInput.getText().toString());
        centre.onBackPressed();
        d.waitFor(DrawRecordActivity.class);
        // Redeemed and not yet shared (listStatus 5): the button opens the share page for its order.
        d.waitUntil("the redeemed row", () -> record(records, "r1").getListStatus() == 5);
        // The wait above polls the record bean. The row is looked up only afterwards, so it is
        // bound to the reloaded data and not to the view from before the redemption.
        View redeemed = recordRow(d, records, "r1");
        assertEquals("已兑奖", text(redeemed, R.id.item_draw_status));
        assertEquals("去晒单", text(redeemed, R.id.item_draw_service));
        d.click(redeemed.findViewById(R.id.layoutBtn));
        BaskSingleReleaseActivity release = d.waitFor(BaskSingleReleaseActivity.class);
        // The share page receives the record's orderId as the intent extra "orderId".
        assertEquals(record(records, "r1").getOrderId(), release.getIntent().getStringExtra("orderId"));
    }

    /**
     * Checks my numbers for a drawn period (count, numbers, winning number, goods name) and for a
     * pending period (countdown, no winning result).
     */
    @Test
    public void myNumbersShowTheNumbersThePeriodAndTheWinner() {
        AppDriver d = signedIn();
        DrawRecordActivity records = allRecords(d);
        d.click(recordRow(d, records, "r1").findViewById(R.id.layoutCheckNumber));
        MineCodeActivity code = d.waitFor(MineCodeActivity.class);
        // Holds until the result text, goods name and number count are all filled, so the
        // assertions below don't read a half-loaded screen.
        d.waitUntil("the numbers, goods and winner", () -> "恭喜，已中奖".contentEquals(code.resultText.getText())
                && code.nameText.length() > 0 && code.myNumberCountText.length() > 0);
        assertEquals("我的抽奖号码：3次", code.myNumberCountText.getText().toString());
        assertTrue(d.shown("10000121") && d.shown("10000122"));
        assertEquals("10000123", code.winningNumberText.getText().toString());
        assertEquals("无线降噪耳机", code.nameText.getText().toString());

        // A period not drawn yet counts down to the value-taking time and has no winner.
        code.onBackPressed();
        d.waitFor(DrawRecordActivity.class);
        d.click(recordRow(d, records, "r4").findViewById(R.id.layoutCheckNumber));
        MineCodeActivity waiting = d.waitFor(MineCodeActivity.class);
        // drawStatus is non-null once the period's status has loaded, and only then are the
        // countdown fields read.
        d.waitUntil("the period status", () -> waiting.drawStatus != null && waiting.myNumberCountText.length() > 0);
        assertEquals("我的抽奖号码：5次", waiting.myNumberCountText.getText().toString());
        assertEquals("取值倒计时", waiting.countdownTitle.getText().toString());
        assertTrue(waiting.countdownView.getRemainTime() > 0);
        assertFalse("恭喜，已中奖".contentEquals(waiting.resultText.getText()));
    }

    /**
     * Entering through 恭喜您中奖了 gives only the two records waiting for exchange, r1 and r3. From
     * that list the centre arrives with the code already filled in.
     */
    @Test
    public void redeemingAPrizeCreatesAPrizeOrder() {
        AppDriver d = signedIn();
        // The won-notice links to the 待兑换 records (status 3).
        DrawRecordActivity records = records(d, "恭喜您中奖了", 2);
        String code = record(records, "r1").getCheckCode();
        d.click(recordRow(d, records, "r1").findViewById(R.id.layoutBtn));
        ExchangeCenterActivity centre = d.waitFor(ExchangeCenterActivity.class);
        assertEquals(code, centre.codeInput.getText().toString());
        d.waitUntil("the default address", () -> "广东省深圳市南山区科技园路8号101".contentEquals(centre.receiverAddressText.getText()));
        // A wrong code is refused and told; the right one goes through.
        d.type(R.id.edit_code_input, "000000");
        d.click(R.id.btn_exchange);
        d.waitUntil("the refusal", () -> "兑换失败".equals(d.toast()));
        d.type(R.id.edit_code_input, code);
        d.click(R.id.btn_exchange);
        d.waitUntil("the success popup", () -> d.shown("兑换成功"));
        d.click("查看订单");
        ExchangeOrderActivity orders = d.waitFor(ExchangeOrderActivity.class);
        // 查看订单 opens the prize orders on their first tab, which holds the single new order
        // carrying the redeemed code.
        waitForOrders(d, orders.tabFragment0, 1);
        assertEquals(code, orders.tabFragment0.adapter.getData().get(0).getCheckCode());
        // The record left the 待兑换 list.
        orders.onBackPressed();
        // Back from the orders goes to the centre, and back from the centre goes to the records.
        // There the list reloads without r1.
        d.waitFor(ExchangeCenterActivity.class).onBackPressed();
        d.waitFor(DrawRecordActivity.class);
        // Of the 2 waiting records, r1 has been redeemed, so 1 remains.
        d.waitUntil("the list reloaded", () -> records.adapter.getData().size() == 1);
    }

    /**
     * Follows a prize order from 待发货 on the first tab to 待收货 (tabFragment2) after shipping, and
     * then to 已完成 (tabFragment3) after confirming receipt. It also checks the share form, the
     * order detail and the logistics page.
     */
    @Test
    public void prizeOrdersByStatusConfirmReceiptAndLogistics() {
        AppDriver d = signedIn();
        redeem(d, allRecords(d), "r1");
        d.click("查看订单");
        ExchangeOrderActivity orders = d.waitFor(ExchangeOrderActivity.class);
        waitForOrders(d, orders.tabFragment0, 1);
        String orderId = orders.tabFragment0.adapter.getData().get(0).getId();
        assertEquals("待发货", text(row(d, orders.tabFragment0.recyclerView, 0), R.id.exchange_order_state));

        // Only the server's order changes here. The app shows it once the 待收货 tab loads.
        d.server.shipOrder(orderId);
        d.click("待收货");
        waitForOrders(d, orders.tabFragment2, 1);
        View shipped = row(d, orders.tabFragment2.recyclerView, 0);
        assertEquals("确认收货", text(shipped, R.id.exchange_order_site));
        d.click(shipped.findViewById(R.id.exchange_order_site));
        d.waitUntil("the confirm popup", () -> d.shown("确定收货吗？"));
        d.click(R.id.pop_confirm);
        // Confirming receipt empties the 待收货 tab, and the order then appears under 已完成.
        waitForOrders(d, orders.tabFragment2, 0);

        d.click("已完成");
        waitForOrders(d, orders.tabFragment3, 1);
        // A finished order offers 去晒单, which opens the share form for its goods.
        View finished = row(d, orders.tabFragment3.recyclerView, 0);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.exchange_order_site).getVisibility());
        assertEquals("去晒单", text(finished, R.id.exchange_order_site));
        d.click(finished.findViewById(R.id.exchange_order_site));
        d.waitFor(BaskSingleReleaseActivity.class);
        // The share form's goods title matches the title on the finished order's row.
        assertEquals(text(finished, R.id.exchange_item_title), ((TextView) d.view(R.id.lottery_product_list_item_title)).getText().toString());
        d.backTo(ExchangeOrderActivity.class);
        // After backTo, the row is fetched again with row(), so the click goes to the currently
        // bound view.
        d.click(row(d, orders.tabFragment3.recyclerView, 0));
        ExchangeOrderDetailActivity detail = d.waitFor(ExchangeOrderDetailActivity.class);
        // goodsId is set once the detail has loaded, and only then are its status and order number
        // read.
        d.waitUntil("the order detail", () -> detail.goodsId != null);
        assertEquals("交易完成", ((TextView) d.view(R.id.txt_exchange_status)).getText().toString());
        assertEquals("订单编号：" + orderId, ((TextView) d.view(R.id.exchange_order_number)).getText().toString());
        d.click(R.id.txtbtn_logistic_detail);
        LogisticsInformationDetailActivity logistics = d.waitFor(LogisticsInformationDetailActivity.class);
        assertEquals(orderId, logistics.orderId);
        d.waitUntil("the tracking", () -> d.shown("已签收，感谢使用"));
    }

    /**
     * Balance 800 享豆 and a 定制帆布袋 at 200 each. Two bags cost 400, which leaves 400 on the Me tab.
     */
    @Test
    public void exchangingGoodsTakes享豆AndCreatesAnExchangeOrder() {
        AppDriver d = signedIn();
        // The Me tab shows the 享豆 balance (and keeps it for the exchange popup).
        d.click("我的");
        d.waitUntil("the 享豆 balance", () -> d.shown(R.id.shellAmountText)
                && "800".contentEquals(((TextView) d.view(R.id.shellAmountText)).getText()));
        ExchangeGoodsDetailActivity detail = goodsDetail(d, "定制帆布袋");
        assertEquals("定制帆布袋", detail.nameText.getText().toString());
        // The record tab keeps the header with both tabs and the buy button on screen.
        d.click(R.id.text_record);
        // Passing d.texts() as the message prints the visible texts if the header or buy button is
        // missing.
        assertTrue(d.texts(), d.shown(R.id.text_detail) && d.shown(R.id.button_buy));
        d.click(R.id.text_detail);
        assertEquals(View.VISIBLE, detail.recordList.getVisibility());
        openExchangePopup(d);
        assertEquals("您有800", ((TextView) d.view(R.id.balance_text)).getText().toString());
        // One tap on plus raises the count from 1 to 2, so the total is 2 x 200 = 400.
        d.click(R.id.plus);
        assertEquals("400", ((TextView) d.view(R.id.total_award_text)).getText().toString());
        d.click(R.id.exchange_button);
        d.waitUntil("the success toast", () -> "兑换成功".equals(d.toast()));

        // The record lists the order at 2 x 200 享豆, and the Me tab shows 400 享豆 left.
        detail.onBackPressed();
        ExchangeGoodsRecordListActivity list = exchangeRecords(d);
        View row = row(d, list.recyclerView, 0);
        assertEquals("共消耗：400", text(row, R.id.text_consume));
        assertEquals("x2", text(row, R.id.text_num));
        // A new order shows 已接单 before the server ships it.
        assertEquals("已接单", text(row, R.id.text_status));
        list.onBackPressed();
        d.waitFor(ExchangeGoodsListActivity.class).onBackPressed();
        d.waitFor(HomePageActivity.class);
        d.click("我的");
        d.waitUntil("the 享豆 balance", () -> d.shown(R.id.shellAmountText) && "400".contentEquals(((TextView) d.view(R.id.shellAmountText)).getText()));
    }

    /**
     * An exchange order goes through shipping (status 80, 待收货, logistics), receipt (status 100,
     * delete button shown) and deletion, which empties the record list.
     */
    @Test
    public void exchangeRecordsShipReceiveAndDelete() {
        AppDriver d = signedIn();
        ExchangeGoodsDetailActivity detail = goodsDetail(d, "定制帆布袋");
        openExchangePopup(d);
        d.click(R.id.exchange_button);
        d.waitUntil("the success toast", () -> "兑换成功".equals(d.toast()));
        detail.onBackPressed();
        ExchangeGoodsRecordListActivity list = exchangeRecords(d);
        String orderId = list.orderAdapter.getData().get(0).getOrderId();

        // Shipped: the row shows 待收货 and its logistics.
        d.server.shipOrder(orderId);
        // The list is closed and reopened so that a fresh activity loads the shipped state. Later
        // checks use that new instance, shipped.
        list.onBackPressed();
        ExchangeGoodsRecordListActivity shipped = exchangeRecords(d);
        assertEquals(80, shipped.orderAdapter.getData().get(0).getStatus());
        View row = row(d, shipped.recyclerView, 0);
        assertEquals("待收货", text(row, R.id.text_status));
        d.click(row.findViewById(R.id.button_logistics));
        assertEquals(orderId, d.waitFor(LogisticsInformationDetailActivity.class).orderId);
        // The logistics page is the current activity, so pressing back returns to the records.
        d.current().onBackPressed();
        d.waitFor(ExchangeGoodsRecordListActivity.class);

        // The detail confirms receipt, then deletes the finished order.
        d.click(row);
        ExchangeGoodsOrderDetailActivity order = d.waitFor(ExchangeGoodsOrderDetailActivity.class);
        d.waitUntil("the detail", () -> order.orderData != null);
        d.click(R.id.tv_receive_text);
        d.waitUntil("the receipt popup", () -> d.shown("确定已收到商品吗？"));
        d.click(R.id.pop_confirm);
        // Receipt is confirmed only when the reloaded order reports status 100.
        d.waitUntil("the received order", () -> order.orderData.getStatus() == 100);
        assertTrue(order.deleteButton.isShown());
        d.click(R.id.tv_delete_text);
        d.waitUntil("the delete popup", () -> d.shown("确定删除该订单吗？"));
        d.click(R.id.pop_confirm);
        d.waitFor(ExchangeGoodsRecordListActivity.class);
        assertEquals("订单删除成功", d.toast());
        // After the deletion the same record list is on top again, and its adapter empties and
        // shows the empty text.
        d.waitUntil("the emptied record list", () -> shipped.orderAdapter.getData().isEmpty() && d.shown("暂无兑换记录"));
    }

    /**
     * Checks the input rules: a blank code, a missing address in the exchange centre and in the
     * goods popup, and the goods count limits of 999 at most and 1 at least.
     */
    @Test
    public void exchangeInputChecks() {
        AppDriver d = signedIn();
        DrawRecordActivity records = allRecords(d);
        d.click(recordRow(d, records, "r1").findViewById(R.id.layoutBtn));
        ExchangeCenterActivity centre = d.waitFor(ExchangeCenterActivity.class);
        d.waitUntil("the default address", () -> centre.selectedAddressId != null);
        // A single space is refused like an empty code, with 请输入兑换码.
        d.type(R.id.edit_code_input, " ");
        d.click(R.id.btn_exchange);
        assertEquals("请输入兑换码", d.toast());

        // Without an address: the user deletes the only one from the list the centre opens, and
        // the centre no longer holds the deleted one.
        d.click(R.id.layout_address_info);
        AddressListActivity addresses = d.waitFor(AddressListActivity.class);
        d.waitUntil("the address", () -> addresses.adapter.getData().size() == 1);
        d.click(row(d, addresses.recyclerView, 0).findViewById(R.id.tv_delete));
        d.click(R.id.pop_confirm);
        d.waitUntil("the deletion", () -> "删除地址成功！".equals(d.toast()));
        addresses.onBackPressed();
        d.waitFor(ExchangeCenterActivity.class);
        d.waitUntil("the add-address prompt", () -> d.shown(R.id.layout_add_address));
        // With a valid code the address is the next check, so the refusal below comes from the
        // missing address alone.
        d.type(R.id.edit_code_input, record(records, "r1").getCheckCode());
        d.click(R.id.btn_exchange);
        assertEquals("请选择收货地址", d.toast());
        centre.onBackPressed();
        // The records are opened again from the start, and the centre is reopened, so the missing
        // address is checked against freshly loaded data and not the old centre's state.
        home(d);
        records = allRecords(d);
        d.click(recordRow(d, records, "r1").findViewById(R.id.layoutBtn));
        d.waitFor(ExchangeCenterActivity.class);
        d.waitUntil("the add-address prompt", () -> d.shown(R.id.layout_add_address));
        d.click(R.id.btn_exchange);
        assertEquals("请选择收货地址", d.toast());
        d.current().onBackPressed();
        home(d);

        goodsDetail(d, "定制帆布袋");
        d.click(R.id.button_buy);
        d.waitUntil("the empty address hint", () -> d.shown(R.id.address_empty_hint));
        // A count above the limit is clamped, so 5000 becomes 999.
        d.type(R.id.count_input_edit_text, "5000");
        assertEquals("999", ((TextView) d.view(R.id.count_input_edit_text)).getText().toString());
        // 00 counts as zero, which is refused with 兑换数量至少为1个.
        d.type(R.id.count_input_edit_text, "00");
        d.click(R.id.exchange_button);
        assertEquals("兑换数量至少为1个", d.toast());
        d.type(R.id.count_input_edit_text, "1");
        d.advance(1000); // the button takes one tap a second
        d.click(R.id.exchange_button);
        // Once the count is valid, the missing address is what stops the exchange.
        assertEquals("请设置收货地址", d.toast());
    }

    /**
     * A virtual prize's order reaches status 3 without any shipOrder call, shows a card number and
     * has no logistics. The server refuses goods that cost more 享豆 than the balance.
     */
    @Test
    public void statusTransitionsOfAVirtualPrizeAndTheServers享豆Rule() {
        AppDriver d = signedIn();
        // A virtual prize (话费卡) is done at once: its order shows the card and has no logistics.
        redeem(d, allRecords(d), "r3");
        d.click("查看订单");
        ExchangeOrderActivity orders = d.waitFor(ExchangeOrderActivity.class);
        waitForOrders(d, orders.tabFragment0, 1);
        // Status 3 comes right after redemption. The physical prize in the other tests starts at
        // 待发货 instead.
        assertEquals(3, orders.tabFragment0.adapter.getData().get(0).getStatus());
        d.click(row(d, orders.tabFragment0.recyclerView, 0));
        ExchangeOrderDetailActivity detail = d.waitFor(ExchangeOrderDetailActivity.class);
        d.waitUntil("the card", () -> detail.goodsId != null);
        assertTrue(((TextView) d.view(R.id.tv_virtual_card_num)).getText().toString().startsWith("卡号：VC"));
        // Asserts that the virtual prize's order detail does not show the logistics entry.
        assertFalse(d.shown(R.id.txtbtn_logistic_detail));
        detail.onBackPressed();
        // The back path runs from the detail to the orders, then the centre, then the records, and
        // home() finishes it.
        d.waitFor(ExchangeOrderActivity.class).onBackPressed();
        d.waitFor(ExchangeCenterActivity.class).onBackPressed();
        home(d);

        // 10元话费券 costs 1000 享豆 of the 800: the server refuses it. Then the 帆布袋 (200) goes
        // through: it is the only order, and 600 享豆 are left.
        ExchangeGoodsDetailActivity voucher = goodsDetail(d, "10元话费券");
        openExchangePopup(d);
        d.click(R.id.exchange_button);
        // 1000 享豆 against a balance of 800: the server answers 兑换失败.
        d.waitUntil("the refusal", () -> "兑换失败".equals(d.toast()));
        voucher.onBackPressed();
        d.waitFor(ExchangeGoodsListActivity.class);
        d.click("定制帆布袋");
        ExchangeGoodsDetailActivity bag = d.waitFor(ExchangeGoodsDetailActivity.class);
        d.waitUntil("the goods detail", () -> bag.detailEntity != null);
        openExchangePopup(d);
        d.click(R.id.exchange_button);
        d.waitUntil("the success toast", () -> "兑换成功".equals(d.toast()));
        bag.onBackPressed();
        ExchangeGoodsRecordListActivity list = exchangeRecords(d);
        // A single record shows that the refused voucher created no order.
        assertEquals(1, list.orderAdapter.getData().size());
        assertEquals("定制帆布袋", list.orderAdapter.getData().get(0).getGoods().getName());
        list.onBackPressed();
        d.waitFor(ExchangeGoodsListActivity.class).onBackPressed();
        d.waitFor(HomePageActivity.class);
        d.click("我的");
        // 800 - 200 for the bag leaves 600. The refused voucher took nothing.
        d.waitUntil("the 享豆 balance", () -> d.shown(R.id.shellAmountText) && "600".contentEquals(((TextView) d.view(R.id.shellAmountText)).getText()));
    }
}

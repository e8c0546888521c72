/*
 * Drives the mall app end to end under Robolectric through the order flow (confirming a purchase,
 * paying, managing orders by tab, following logistics and listing coupons), then checks both the
 * screens and the server's order records. Each test logs in through AppDriver, moves between
 * screens by clicking visible text or view ids, and waits on conditions because data arrive
 * asynchronously. The helpers chain: confirm reaches a loaded confirm screen, buy submits from it
 * and reads the new order id off the pay screen, and buyAndPayByBalance adds a balance payment.
 * Server state is read back with call for the whole reply or data for its payload, both using the
 * current session token.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.prinoro.mall.entity.MyOrderListSubEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.message.child.LogisticsInformationActivity;
import com.prinoro.mall.module.message.child.LogisticsInformationDetailActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.order.EnableCouponsListActivity;
import com.prinoro.mall.module.product.order.FastConfirmOrderActivity;
import com.prinoro.mall.module.product.order.MyCouponsListActivity;
import com.prinoro.mall.module.product.order.OrderActivity;
import com.prinoro.mall.module.product.order.OrderDetailActivity;
import com.prinoro.mall.module.product.order.OrderResultActivity;
import com.prinoro.mall.module.product.order.SelectPayTpeActivity;
import com.prinoro.mall.module.product.order.fragment.OrderFragment;
import com.prinoro.mall.module.web.WebActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/** Confirm, pay, my orders, logistics, my coupons, and the order rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Prices show in yuan on screen and in hundredths on the server: the ¥59 item plus ¥8 freight
     * is ¥67, and the ¥5 coupon brings it to ¥62, stored as shouldPayAmount 6200.
     */
    @Test
    public void confirmAnOrderWithAddressFreightAndCoupon() {
        AppDriver d = AppDriver.home().login("13800000001");
        FastConfirmOrderActivity c = confirm(d, "星月菩提手串");
        // A category 1 product starts on self-pickup: the store, no freight.
        assertEquals("地址：科技园路1号", c.addressText.getText().toString());
        assertEquals("¥59", c.totalPriceText.getText().toString());
        // Switching to delivery brings in the freight and the user's default address; the freight
        // arrives asynchronously, so the wait comes before the address checks.
        check(d, R.id.rb_delivery_shipping);
        d.waitUntil("the freight", () -> "¥8".contentEquals(c.freightText.getText()));
        assertTrue(d.shown("小明"));
        assertEquals(View.VISIBLE, c.defaultAddressTag.getVisibility());
        assertEquals("¥67", c.totalPriceText.getText().toString());
        d.click(R.id.tv_coupon_select_tag);
        d.waitFor(EnableCouponsListActivity.class);
        d.waitUntil("the coupons", () -> d.shown("5元无门槛券"));
        // At a ¥67 order the 满100减20 coupon is not offered in the list of usable coupons.
        assertFalse(d.shown("满100减20"));
        d.click("5元无门槛券");
        d.waitFor(FastConfirmOrderActivity.class);
        d.waitUntil("the total", () -> "¥62".contentEquals(c.totalPriceText.getText()));
        assertEquals("¥5", c.couponValueText.getText().toString());
        d.click(R.id.submit_order);
        SelectPayTpeActivity pay = d.waitFor(SelectPayTpeActivity.class);
        JsonObject o = data(d, "GET", "/order/" + pay.orderId);
        assertEquals(6200, o.get("shouldPayAmount").getAsInt());
        // logisticsMode is 2 on the server once delivery was chosen instead of pickup.
        assertEquals(2, o.get("logisticsMode").getAsInt());
        assertEquals("小明", o.getAsJsonObject("address").get("contactName").getAsString());
    }

    /**
     * Order status 0 is checked after the failed UnionPay attempt and 50 after the balance
     * payment.
     */
    @Test
    public void payThroughUnionPayH5AndBalance() {
        AppDriver d = AppDriver.home().login("13800000001");
        String orderId = buy(d, "不锈钢保温杯");
        d.waitUntil("the channels", () -> d.shown("H5收银台"));
        assertTrue(d.shown("余额支付") && d.shown("银联云闪付"));
        // Sand cashier -> UnionPay, which answers unpaid: the cancel branch opens the order detail.
        d.click("银联云闪付");
        d.click(R.id.bt_pay);
        OrderDetailActivity detail = d.waitFor(OrderDetailActivity.class);
        // The UnionPay route that answered unpaid leaves the order at status 0 on the server.
        assertEquals("0", data(d, "GET", "/order/" + orderId).get("status").getAsString());
        // Pay again from the detail, through the H5 cashier; it reports the payment to the server,
        // and the pay screen sees it when the user comes back.
        d.waitUntil("the pay button", () -> detail.payButton.isShown());
        d.click(R.id.pay_button);
        d.waitFor(SelectPayTpeActivity.class);
        d.waitUntil("the channels", () -> d.shown("H5收银台"));
        d.click("H5收银台");
        d.click(R.id.bt_pay);
        WebActivity web = d.waitFor(WebActivity.class);
        assertTrue(web.url, web.url.contains("cashier.html?orderId=" + orderId));
        // markOrderPaid has to come before finish, because the pay screen checks the order when
        // the web screen closes.
        d.server.markOrderPaid(orderId);
        web.finish();
        d.waitFor(OrderResultActivity.class);
        assertTrue(d.shown("支付成功"));
        // Balance: the server takes the amount from the balance.
        String second = buyAndPayByBalance(d, "不锈钢保温杯");
        assertTrue(d.shown("支付成功"));
        assertEquals("50", data(d, "GET", "/order/" + second).get("status").getAsString());
        // Only the balance payment draws on the fund: 50000 less the 9700 cup order, while the H5
        // payment leaves it untouched.
        assertEquals(50000 - 9700, data(d, "GET", "/personal/fund").get("fundAmount").getAsInt());
    }

    /**
     * Three cup orders for one user: one is paid and shipped, and two are unpaid. Of the unpaid
     * ones, one is paid from the 全部 tab and the other is cancelled from 待付款. A cancelled order
     * reads status 20, a finished one 100, and a deleted one answers code 4042.
     */
    @Test
    public void myOrdersCancelConfirmReceiptAndDelete() {
        AppDriver d = AppDriver.home().login("13800000001");
        String paid = buyAndPayByBalance(d, "不锈钢保温杯");
        d.server.shipOrder(paid);
        String unpaid = buy(d, "不锈钢保温杯");
        String toPay = buy(d, "不锈钢保温杯");
        backTo(d, HomePageActivity.class);
        d.click("我的");
        d.click("待付款");
        OrderActivity orders = d.waitFor(OrderActivity.class);
        // Opening the order screen from 待付款 lands on page 1, not on the first page.
        assertEquals(1, orders.viewPager.getCurrentItem());
        // Paid from the 全部 list: the row redrawn as 待发货 keeps no countdown and no 立即支付.
        d.click("全部");
        clickInRow(d, orders.allFragment, toPay, R.id.tv_immediately_pay);
        payByBalance(d);
        d.current().finish();
        // The wait reads the adapter's data, not the screen, so it passes once the 全部 list is
        // refreshed with status 50 for that order.
        d.waitUntil("the paid row", () -> orders.allFragment.adapter.getData().stream()
                .anyMatch(o -> toPay.equals(o.getOrderId()) && "50".equals(o.getStatus())));
        View row = row(d, orders.allFragment, toPay);
        for (int id : new int[] {R.id.tv_remain_time, R.id.tv_immediately_pay, R.id.tv_count_down}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        // Its holder, recycled for the 待收货 order and back (as scrolling does), keeps none of that row's buttons.
        BaseViewHolder holder = (BaseViewHolder) orders.allFragment.recyclerView.getChildViewHolder(row);
        int at = holder.getAdapterPosition();
        // The adapter position is the data index plus the header count (index 1 under one header
        // is position 2). Binding at the shipped order shows its confirm-receipt button, and
        // binding back must leave these buttons GONE, so the paid row's bind has to hide them
        // itself.
        orders.allFragment.adapter.bindViewHolder(holder, ids(orders.allFragment).indexOf(paid) + orders.allFragment.adapter.getHeaderLayoutCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_goods_confirmed_signed).getVisibility());
        orders.allFragment.adapter.bindViewHolder(holder, at);
        for (int id : new int[] {R.id.tv_delete_order, R.id.fl_goods_apply_after_sales, R.id.tv_goods_confirmed_signed}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        d.click("待付款");
        // Cancel needs a reason.
        clickInRow(d, orders.unpaidFragment, unpaid, R.id.tv_cancel_order);
        d.click(R.id.submit_button);
        // With no reason picked, submit only shows the toast and the dialog stays open, so a
        // reason can still be chosen.
        assertEquals("请选择取消原因", d.toast());
        d.click("我不想买了");
        d.click(R.id.submit_button);
        d.waitFor(OrderResultActivity.class);
        assertTrue(d.shown("订单已取消"));
        assertEquals("20", data(d, "GET", "/order/" + unpaid).get("status").getAsString());
        d.current().finish();
        d.waitFor(OrderActivity.class);
        // After returning from the result screen, the cancelled order is gone from the 待付款 page's
        // data.
        assertFalse(ids(orders.unpaidFragment).contains(unpaid));
        // Confirm receipt of the shipped order.
        d.click("待收货");
        clickInRow(d, orders.unreceivedFragment, paid, R.id.tv_goods_confirmed_signed);
        d.click(R.id.pop_confirm);
        // Both pages are checked, so the order must leave 待收货 as well as appear in 已完成.
        d.waitUntil("the order to move tabs", () -> ids(orders.finishedFragment).contains(paid)
                && !ids(orders.unreceivedFragment).contains(paid));
        // 100 is the status after receipt is confirmed.
        assertEquals("100", data(d, "GET", "/order/" + paid).get("status").getAsString());
        // Delete the finished order.
        d.click("已完成");
        clickInRow(d, orders.finishedFragment, paid, R.id.tv_delete_order);
        d.click(R.id.pop_confirm);
        d.waitUntil("the row to go", () -> !ids(orders.finishedFragment).contains(paid));
        assertEquals(4042, call(d, "GET", "/order/" + paid).get("code").getAsInt());
        // Turning the phone re-creates the screen: its order pages come back, rows and all.
        orders.recreate();
        d.settle();
        assertTrue(d.current() instanceof OrderActivity && d.current() != orders);
        d.click("全部");
        d.waitUntil("the paid order", () -> d.shown(d.app.getString(R.string.order_no) + toPay));
    }

    /**
     * The shipped order's logistics are reached two ways, from the 待收货 row and from a 物流消息
     * message, and both land on the detail screen with the same courier steps.
     */
    @Test
    public void logisticsOfAShippedOrderAndTheLogisticsMessages() {
        AppDriver d = AppDriver.home().login("13800000001");
        String id = buyAndPayByBalance(d, "不锈钢保温杯");
        d.server.shipOrder(id);
        backTo(d, HomePageActivity.class);
        d.click("我的");
        d.click("待收货");
        OrderActivity orders = d.waitFor(OrderActivity.class);
        // In a 待收货 row this button opens the logistics detail for that order.
        clickInRow(d, orders.unreceivedFragment, id, R.id.fl_goods_apply_after_sales);
        d.waitFor(LogisticsInformationDetailActivity.class);
        d.waitUntil("the courier steps", () -> d.shown("【顺丰速运】已揽收"));
        assertTrue(d.shown("商家已发货，等待快递揽收") && d.shown("顺丰速运"));
        backTo(d, HomePageActivity.class);
        d.click("消息");
        d.waitUntil("the message centre", () -> d.shown("物流消息"));
        d.click("物流消息");
        d.waitFor(LogisticsInformationActivity.class);
        d.waitUntil("the message", () -> d.shown("您的订单已发货"));
        d.click("您的订单已发货");
        LogisticsInformationDetailActivity detail = d.waitFor(LogisticsInformationDetailActivity.class);
        // The message carries the order id through to the detail screen.
        assertEquals(id, detail.orderId);
        d.waitUntil("the courier steps", () -> d.shown("【顺丰速运】已揽收"));
    }

    /**
     * The coupon list opened from the mine tab includes all three named coupons, and tapping
     * 下单赠50享豆 opens its rule page in the web screen.
     */
    @Test
    public void myCouponsFromTheMineTab() {
        AppDriver d = AppDriver.home().login("13800000001");
        d.click("我的");
        d.click(R.id.layoutCoupon);
        d.waitFor(MyCouponsListActivity.class);
        d.waitUntil("the coupons", () -> d.shown("满100减20"));
        assertTrue(d.shown("5元无门槛券") && d.shown("下单赠50享豆"));
        d.click("下单赠50享豆");
        WebActivity web = d.waitFor(WebActivity.class);
        assertTrue(web.url, web.url.endsWith("h5/coupon-rule.html"));
    }

    /**
     * User 13800000002 has no address. The cup's confirm screen shows the empty-address layout, so
     * submitting gives the empty-address toast and creates no order. The bracelet starts on
     * self-pickup and goes through.
     */
    @Test
    public void shippingNeedsAnAddressButSelfPickupDoesNot() {
        AppDriver d = AppDriver.home().login("13800000002");
        FastConfirmOrderActivity c = confirm(d, "不锈钢保温杯");
        assertEquals(View.VISIBLE, c.addressEmptyLayout.getVisibility());
        d.click(R.id.submit_order);
        assertEquals(d.app.getString(R.string.empty_address), d.toast());
        assertEquals(0, data(d, "GET", "/personal/orders").getAsJsonArray("content").size());
        confirm(d, "星月菩提手串");
        d.click(R.id.submit_order);
        d.waitFor(SelectPayTpeActivity.class);
    }

    /**
     * Quantity input is clamped to 1..999 on the confirm screen, while stock is enforced by the
     * server. Two items at ¥59 make ¥118, which clears the freight, and the 满100减20 coupon brings
     * that to ¥98. These match orderAmount 11800, discountAmount 2000 and shouldPayAmount 9800 in
     * hundredths.
     */
    @Test
    public void quantityFreightAndCouponArithmetic() {
        AppDriver d = AppDriver.home().login("13800000001");
        FastConfirmOrderActivity c = confirm(d, "星月菩提手串");
        d.type(R.id.quantity_edit, "1000");
        assertEquals("999", c.quantityEdit.getText().toString());
        // More than the stock (3): the server refuses, and the button can be used again.
        d.click(R.id.submit_order);
        // The refusal is detected by the submit button becoming enabled again; no order exists on
        // the server afterwards.
        d.waitUntil("the refusal", () -> c.submitButton.isEnabled());
        assertEquals(0, data(d, "GET", "/personal/orders").getAsJsonArray("content").size());
        d.type(R.id.quantity_edit, "0");
        assertEquals("1", c.quantityEdit.getText().toString());
        check(d, R.id.rb_delivery_shipping);
        d.waitUntil("the freight", () -> "¥8".contentEquals(c.freightText.getText()));
        // Two of them reach the free-shipping amount and the 满100 coupon.
        d.type(R.id.quantity_edit, "2");
        d.waitUntil("free freight", () -> "¥0".contentEquals(c.freightText.getText()));
        assertEquals("¥118", c.totalPriceText.getText().toString());
        pickCoupon(d, R.id.tv_coupon_select_tag, "满100减20");
        d.waitUntil("the total", () -> "¥98".contentEquals(c.totalPriceText.getText()));
        // Tapping the chosen coupon again clears it.
        pickCoupon(d, R.id.tv_coupon_value, "满100减20");
        d.waitUntil("the total", () -> "¥118".contentEquals(c.totalPriceText.getText()));
        // One item (¥59) brings the ¥8 freight back and two remove it, so the free-shipping amount
        // lies above 59 and at or below 118.
        d.click(R.id.quantity_minus_layout);
        d.waitUntil("the freight", () -> "¥8".contentEquals(c.freightText.getText()));
        d.click(R.id.quantity_plus_layout);
        d.waitUntil("free freight", () -> "¥0".contentEquals(c.freightText.getText()));
        // The coupon is picked again because it was cleared above.
        pickCoupon(d, R.id.tv_coupon_select_tag, "满100减20");
        d.click(R.id.submit_order);
        SelectPayTpeActivity pay = d.waitFor(SelectPayTpeActivity.class);
        JsonObject o = data(d, "GET", "/order/" + pay.orderId);
        assertEquals(11800, o.get("orderAmount").getAsInt());
        assertEquals(0, o.get("freight").getAsInt());
        assertEquals(2000, o.get("discountAmount").getAsInt());
        assertEquals(9800, o.get("shouldPayAmount").getAsInt());
        // The coupon is used up.
        assertFalse(call(d, "GET", "/coupons?status=0&version=1").toString().contains("满100减20"));
    }

    /**
     * Exercises the server's order rules directly through call. Code 4006 is an action the status
     * forbids and 4007 is deleting an unpaid order. 4004 is asking a pay id for an order not
     * awaiting payment, and 0 is success.
     */
    @Test
    public void statusTransitionsOnTheServer() {
        AppDriver d = AppDriver.home().login("13800000001");
        String id = buy(d, "不锈钢保温杯");
        // Unpaid: not confirmable, not deletable.
        assertEquals(4006, call(d, "PUT", "/order/" + id + "/confirm").get("code").getAsInt());
        assertEquals(4007, call(d, "DELETE", "/order/" + id).get("code").getAsInt());
        String paid = buyAndPayByBalance(d, "不锈钢保温杯");
        // Paid: no cancel, no second payment, no receipt before shipping; paying gave 享豆.
        assertEquals(4006, call(d, "PUT", "/order/" + paid).get("code").getAsInt());
        assertEquals(4004, call(d, "GET", "/getPayId/" + paid).get("code").getAsInt());
        assertEquals(4006, call(d, "PUT", "/order/" + paid + "/confirm").get("code").getAsInt());
        // After the one paid order the shell amount reads 810; the unpaid order adds nothing.
        assertEquals("810", data(d, "GET", "/personal/fund").get("shellAmount").getAsString());
        d.server.shipOrder(paid);
        assertEquals(0, call(d, "PUT", "/order/" + paid + "/confirm").get("code").getAsInt());
        // Once receipt is confirmed the order can be deleted, unlike the unpaid one above.
        assertEquals(0, call(d, "DELETE", "/order/" + paid).get("code").getAsInt());
        // A cancelled order gives its stock back and cannot be paid.
        assertEquals(0, call(d, "PUT", "/order/" + id).get("code").getAsInt());
        assertEquals(4004, call(d, "GET", "/getPayId/" + id).get("code").getAsInt());
    }

    /**
     * User 13800000002 has a fund of 1000, below the bracelet order's 5900, so the balance payment
     * is refused and neither the order status nor the fund changes.
     */
    @Test
    public void aShortBalanceIsRefused() {
        AppDriver d = AppDriver.home().login("13800000002");
        confirm(d, "星月菩提手串");
        d.click(R.id.submit_order);
        SelectPayTpeActivity pay = d.waitFor(SelectPayTpeActivity.class);
        d.waitUntil("the channels", () -> d.shown("余额支付"));
        d.click(R.id.bt_pay);
        // The latest dialog, captured right after the click, is the progress spinner; its closing
        // marks the server's reply, after which the pay screen must still be on top.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        d.waitUntil("the refusal", () -> !spinner.isShowing());
        assertTrue(d.current() instanceof SelectPayTpeActivity);
        assertEquals("0", data(d, "GET", "/order/" + pay.orderId).get("status").getAsString());
        assertEquals(1000, data(d, "GET", "/personal/fund").get("fundAmount").getAsInt());
    }

    // ---- helpers ----

    /** A radio button acts on a click without a click listener of its own (AppDriver.click wants one). */
    private static void check(AppDriver d, int id) {
        // performClick toggles the radio button through its group, and settle lets the requests
        // and redraws that follow finish before the caller reads the screen.
        d.view(id).performClick();
        d.settle();
    }

    /** Home tab -> the goods -> 立即购买 -> the popup's 立即购买 -> the confirm screen, loaded. */
    private static FastConfirmOrderActivity confirm(AppDriver d, String goods) {
        // Returning to the home screen first lets confirm be called from any screen, including a
        // pay or result screen left by an earlier step.
        backTo(d, HomePageActivity.class);
        d.click("首页");
        d.waitUntil(goods, () -> d.shown(goods));
        d.click(goods);
        ProductDetailActivity p = d.waitFor(ProductDetailActivity.class);
        // The wait ensures the detail has loaded before buy_button is pressed; the id is clicked
        // twice because the popup's button has the same id as the page's.
        d.waitUntil("the detail", () -> p.productDetail != null);
        d.click(R.id.buy_button);
        d.click(R.id.buy_button);
        FastConfirmOrderActivity c = d.waitFor(FastConfirmOrderActivity.class);
        // Product, freight, default address and pickup store come back in any order.
        d.waitUntil("the confirm screen's data", () -> c.freightText.getText().length() > 0
                && (c.selectedAddress != null || c.addressEmptyLayout.getVisibility() == View.VISIBLE)
                && c.addressText.getText().length() > 0);
        return c;
    }

    /** Confirms an order of one with the default choices; returns its id from the pay screen. */
    private static String buy(AppDriver d, String goods) {
        confirm(d, goods);
        d.click(R.id.submit_order);
        // The pay screen's orderId is the id that later server calls and row lookups use.
        return d.waitFor(SelectPayTpeActivity.class).orderId;
    }

    /** Opens the coupon list from the confirm screen, taps a coupon and is back on the confirm screen. */
    private static void pickCoupon(AppDriver d, int opener, String coupon) {
        d.click(opener);
        d.waitFor(EnableCouponsListActivity.class);
        d.waitUntil("the coupons", () -> d.shown(coupon));
        d.click(coupon);
        // Tapping a coupon returns to the confirm screen with that choice; tapping the coupon
        // already chosen clears it, which quantityFreightAndCouponArithmetic relies on.
        d.waitFor(FastConfirmOrderActivity.class);
    }

    /**
     * Buys one item with default choices and pays it from the balance, leaving the result screen
     * on top, and returns the order id.
     */
    private static String buyAndPayByBalance(AppDriver d, String goods) {
        String id = buy(d, goods);
        payByBalance(d);
        return id;
    }

    /**
     * Expects the pay screen to be open; it selects the balance channel explicitly rather than
     * relying on the default one.
     */
    private static void payByBalance(AppDriver d) {
        d.waitUntil("the channels", () -> d.shown("余额支付"));
        d.click("余额支付");
        d.click(R.id.bt_pay);
        d.waitFor(OrderResultActivity.class);
    }

    /** Leaves screens (as back would) until one of this type is on top. */
    private static void backTo(AppDriver d, Class<? extends Activity> type) {
        // Each finish is followed by settle, so the screen below resumes before current is checked
        // again.
        while (!type.isInstance(d.current())) {
            d.current().finish();
            d.settle();
        }
    }

    /**
     * The page's order ids in adapter data order, which is the row order without the header rows.
     */
    private static java.util.List<String> ids(OrderFragment page) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (MyOrderListSubEntity o : page.adapter.getData()) out.add(o.getOrderId());
        return out;
    }

    /** Clicks a button in the row of this order on one tab of the order list. */
    private static void clickInRow(AppDriver d, OrderFragment page, String orderId, int id) {
        d.click(row(d, page, orderId).findViewById(id));
    }

    /** The row of this order on one tab of the order list, once it is drawn. */
    private static View row(AppDriver d, OrderFragment page, String orderId) {
        // Waits first for the order in the data and then for its holder, because rows are laid out
        // after the data change; the position adds the header count as in the test above.
        d.waitUntil("order " + orderId, () -> ids(page).contains(orderId));
        RecyclerView list = page.recyclerView;
        BaseQuickAdapter<?, ?> adapter = page.adapter;
        int position = ids(page).indexOf(orderId) + adapter.getHeaderLayoutCount();
        d.waitUntil("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in server's reply to a request in the signed-in user's name: {code, msg, data}. */
    private static JsonObject call(AppDriver d, String method, String path) {
        // The token is read on each call, so requests made after a login go out as the current
        // user.
        return d.api(method, path, UserSession.getInstance().getToken(), null);
    }

    private static JsonObject data(AppDriver d, String method, String path) {
        // The reply's payload comes back as an object; getAsJsonObject throws
        // IllegalStateException if the payload is not a JSON object.
        return d.data(method, path, UserSession.getInstance().getToken(), null).getAsJsonObject();
    }
}

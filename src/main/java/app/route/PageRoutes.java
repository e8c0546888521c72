/*
 * Static lookup from an activity's simple class name to its router path, filled once when the
 * class loads. For example, LoginActivity's simple name gives "/login/login". Callers can
 * therefore find a route without writing the path string themselves. backupPaths is declared
 * alongside it, but this class puts no entries into it.
 */
package app.route;

import com.prinoro.mall.module.about.AboutActivity;
import com.prinoro.mall.module.about.EmptyActivity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsDetailActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsListActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsOrderDetailActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsRecordListActivity;
import com.prinoro.mall.module.lottery.single.LuckyBaskSingleActivity;
import com.prinoro.mall.module.message.child.ActMessageActivity;
import com.prinoro.mall.module.message.child.LogisticsInformationActivity;
import com.prinoro.mall.module.message.child.LogisticsInformationDetailActivity;
import com.prinoro.mall.module.message.child.LotteryResultsActivity;
import com.prinoro.mall.module.message.child.LuckyWonNoticeActivity;
import com.prinoro.mall.module.message.child.SinglePushActivity;
import com.prinoro.mall.module.message.child.SinglePushDetailActivity;
import com.prinoro.mall.module.message.child.SystemMessageActivity;
import com.prinoro.mall.module.mine.child.address.AddressListActivity;
import com.prinoro.mall.module.mine.child.address.EditAddressActivity;
import com.prinoro.mall.module.mine.child.draw.DrawRecordActivity;
import com.prinoro.mall.module.mine.child.draw.MineCodeActivity;
import com.prinoro.mall.module.mine.child.point.PointRecordActivity;
import com.prinoro.mall.module.mine.child.profile.MineProfileActivity;
import com.prinoro.mall.module.mine.child.settings.AccountSafeActivity;
import com.prinoro.mall.module.mine.child.settings.DeleteAccountActivity;
import com.prinoro.mall.module.mine.child.settings.SettingsActivity;
import com.prinoro.mall.module.mine.child.single.MineBaskInSingleActivity;
import com.prinoro.mall.module.mine.child.single.detail.MineBaskInSingleDetailActivity;
import com.prinoro.mall.module.mine.child.single.release.BaskSingleReleaseActivity;
import com.prinoro.mall.module.mine.child.wealth.AccountBalanceActivity;
import com.prinoro.mall.module.mine.child.wealth.BalanceRecordActivity;
import com.prinoro.mall.module.mine.child.wealth.BindBankCardActivity;
import com.prinoro.mall.module.mine.child.wealth.SelectBankActivity;
import com.prinoro.mall.module.product.contact.ContactActivity;
import com.prinoro.mall.module.product.detail.DetailImageActivity;
import com.prinoro.mall.module.product.detail.DetailImageGalleryActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.exchange.ExchangeCenterActivity;
import com.prinoro.mall.module.product.exchange.ExchangeOrderActivity;
import com.prinoro.mall.module.product.exchange.detail.ExchangeOrderDetailActivity;
import com.prinoro.mall.module.product.filter.ProductFilterActivity;
import com.prinoro.mall.module.product.index.ProductCategoryActivity;
import com.prinoro.mall.module.product.list.PointBuyListActivity;
import com.prinoro.mall.module.product.list.ProductListActivity;
import com.prinoro.mall.module.product.order.EnableCouponsListActivity;
import com.prinoro.mall.module.product.order.FastConfirmOrderActivity;
import com.prinoro.mall.module.product.order.MyCouponsListActivity;
import com.prinoro.mall.module.product.order.OrderActivity;
import com.prinoro.mall.module.product.order.OrderDetailActivity;
import com.prinoro.mall.module.product.order.OrderResultActivity;
import com.prinoro.mall.module.product.order.SelectPayTpeActivity;
import com.prinoro.mall.module.product.search.SearchActivity;
import com.prinoro.mall.module.web.WebActivity;

import java.util.HashMap;

public class PageRoutes {
    // 固定名称反查路径
    public final static HashMap<String, String> pathsByName = new HashMap<>();
    /**
     * Public and final, so other code can add entries; the static block below leaves it empty.
     */
    public final static HashMap<String, String> backupPaths = new HashMap<>();

    static {
        // Keys come from getSimpleName, which drops the package. Two activities sharing a simple
        // name would collide, and the later put would overwrite the earlier one. "/home/page" is
        // not on LoginInterceptor's allow list, so a logged-out router call to it is interrupted.
        // It is also the prefix of the tab paths that MenuConfig.fromEntity assigns, such as
        // "/home/page/index".
        pathsByName.put(HomePageActivity.class.getSimpleName(), "/home/page");
        // "/login/login" is the path that LoginCallback and LoginRedirectCallback navigate to, and
        // that LoginInterceptor always lets through.
        pathsByName.put(LoginActivity.class.getSimpleName(), "/login/login");
        pathsByName.put(ProductDetailActivity.class.getSimpleName(), "/product/detail");
        // In this first group, "/product/detail", "/lucky/bask/single", "/single/push/detail" and
        // "/activity/message" also open without login. The logistics, lottery results, single push
        // and system message routes require it.
        pathsByName.put(LuckyBaskSingleActivity.class.getSimpleName(), "/lucky/bask/single");
        pathsByName.put(LogisticsInformationActivity.class.getSimpleName(), "/logistics/information");
        pathsByName.put(LogisticsInformationDetailActivity.class.getSimpleName(), "/logistics/information/detail");
        pathsByName.put(LotteryResultsActivity.class.getSimpleName(), "/lottery/results");
        pathsByName.put(SinglePushActivity.class.getSimpleName(), "/single/push");
        pathsByName.put(SinglePushDetailActivity.class.getSimpleName(), "/single/push/detail");
        pathsByName.put(SystemMessageActivity.class.getSimpleName(), "/system/message");
        pathsByName.put(ActMessageActivity.class.getSimpleName(), "/activity/message");

        // None of these address, draw record and code paths is on LoginInterceptor's allow list,
        // so a logged-out user is interrupted before reaching them.
        pathsByName.put(AddressListActivity.class.getSimpleName(), "/address/list");
        pathsByName.put(EditAddressActivity.class.getSimpleName(), "/edit/address");
        pathsByName.put(DrawRecordActivity.class.getSimpleName(), "/draw/record");
        pathsByName.put(MineCodeActivity.class.getSimpleName(), "/mine/code");

        // Of these profile, settings, posting and wealth routes, only "/mine/settings",
        // "/mine/bask/in/single/detail" and "/mine/contact" are on the allow list. The rest need a
        // logged-in user.
        pathsByName.put(PointRecordActivity.class.getSimpleName(), "/point/record");
        pathsByName.put(MineProfileActivity.class.getSimpleName(), "/mine/profile");
        pathsByName.put(SettingsActivity.class.getSimpleName(), "/mine/settings");
        pathsByName.put(MineBaskInSingleActivity.class.getSimpleName(), "/mine/bask/in/single");
        pathsByName.put(BaskSingleReleaseActivity.class.getSimpleName(), "/bask/single/release");
        pathsByName.put(MineBaskInSingleDetailActivity.class.getSimpleName(), "/mine/bask/in/single/detail");
        pathsByName.put(AccountBalanceActivity.class.getSimpleName(), "/account/balance");
        pathsByName.put(BalanceRecordActivity.class.getSimpleName(), "/balance/record");
        pathsByName.put(BindBankCardActivity.class.getSimpleName(), "/bind/bank/card");
        pathsByName.put(SelectBankActivity.class.getSimpleName(), "/select/bank");
        pathsByName.put(ContactActivity.class.getSimpleName(), "/mine/contact");

        // All three exchange order paths need login.
        pathsByName.put(ExchangeOrderActivity.class.getSimpleName(), "/exchange/order");
        pathsByName.put(ExchangeCenterActivity.class.getSimpleName(), "/exchange/center");
        pathsByName.put(ExchangeOrderDetailActivity.class.getSimpleName(), "/exchange/order/detail");

        pathsByName.put(ProductFilterActivity.class.getSimpleName(), "/product/filter");

        // Of this group, only "/point/buy/list" and "/product/search" open without login. The
        // order, payment type and product list routes are interrupted for logged-out users.
        pathsByName.put(PointBuyListActivity.class.getSimpleName(), "/point/buy/list");
        pathsByName.put(ProductListActivity.class.getSimpleName(), "/product/list");
        pathsByName.put(SearchActivity.class.getSimpleName(), "/product/search");
        pathsByName.put(SelectPayTpeActivity.class.getSimpleName(), "/select/pay/type");
        pathsByName.put(OrderResultActivity.class.getSimpleName(), "/order/cancel/result");
        pathsByName.put(OrderDetailActivity.class.getSimpleName(), "/order/detail");
        pathsByName.put(FastConfirmOrderActivity.class.getSimpleName(), "/fast/confirm/order");
        pathsByName.put(OrderActivity.class.getSimpleName(), "/order/list");
        // In the remaining group, "/web/view", "/settings/about", "/product/category/list",
        // "/exchange/goods/list", both "/goods/detail/image" paths and "/lucky/won/notice/list"
        // are on the allow list. Account, coupon, record, empty page and exchange goods detail
        // paths are not. The allow list also holds lottery paths, such as "/lottery/index", that
        // have no entry in this map.
        pathsByName.put(WebActivity.class.getSimpleName(), "/web/view");
        pathsByName.put(AboutActivity.class.getSimpleName(), "/settings/about");
        pathsByName.put(AccountSafeActivity.class.getSimpleName(), "/account/safe");
        pathsByName.put(DeleteAccountActivity.class.getSimpleName(), "/account/delete");
        pathsByName.put(EnableCouponsListActivity.class.getSimpleName(), "/enable/coupons");
        pathsByName.put(MyCouponsListActivity.class.getSimpleName(), "/mine/coupons/list");
        pathsByName.put(ProductCategoryActivity.class.getSimpleName(), "/product/category/list");
        pathsByName.put(ExchangeGoodsListActivity.class.getSimpleName(), "/exchange/goods/list");
        pathsByName.put(ExchangeGoodsRecordListActivity.class.getSimpleName(), "/exchange/record/list");
        pathsByName.put(DetailImageGalleryActivity.class.getSimpleName(), "/goods/detail/image/list");
        pathsByName.put(DetailImageActivity.class.getSimpleName(), "/goods/detail/image");
        pathsByName.put(EmptyActivity.class.getSimpleName(), "/empty/page");
        pathsByName.put(ExchangeGoodsOrderDetailActivity.class.getSimpleName(), "/exchange/goods/order/detail");
        pathsByName.put(ExchangeGoodsDetailActivity.class.getSimpleName(), "/exchange/goods/detail");
        pathsByName.put(LuckyWonNoticeActivity.class.getSimpleName(), "/lucky/won/notice/list");
    }
}

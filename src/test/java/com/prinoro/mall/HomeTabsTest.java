/*
 * Drives the home shell end to end under Robolectric through AppDriver, which clicks, types,
 * advances the main looper and polls conditions against its local test server. Each test begins
 * with AppDriver.home() and checks the result on screen, in launched activities' intents and
 * fields, and in server state read back through d.server or d.api. The private helpers at the end
 * read a BaseQuickAdapter's rows and load-more status, pull product names and prices out of the
 * rows, and scroll or click list rows. The list helpers assume BaseQuickAdapter adapters, and
 * names and prices assume ProductDetailEntity rows.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.entity.RecommendListBean;
import com.prinoro.mall.module.chat.ChatRoomActivity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.index.ProductCategoryActivity;
import com.prinoro.mall.module.product.search.SearchActivity;
import com.prinoro.mall.module.web.WebActivity;
import com.prinoro.mall.testing.AppDriver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;

/** Index tab, Mall tab, the H5 tab, /web/view and the tab shell's popups, chat banner, session end, exit and location report. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void indexShowsThePageConfigPagesTheFeaturedGoodsAndOpensTargets() {
        AppDriver d = AppDriver.home();
        RecyclerView featured = d.view(R.id.rv_wonderful);
        // The list fills from an asynchronous request, so the test polls instead of asserting
        // once; 10 rows is one full first page.
        d.waitUntil("the first featured page", () -> rows(featured).size() == 10);
        for (String item : new String[] {"数码", "享豆兑换", "新品首发", "数码好物", "领券中心", "客服"}) {
            assertTrue(item, d.shown(item));
        }
        assertEquals(View.VISIBLE, d.view(R.id.top_banner).getVisibility());
        RecyclerView special = d.view(R.id.rv_recommend);
        d.waitUntil("today's specials (recommend type 7)", () -> rows(special).size() == 3);

        // Scrolling to the last row fires the load-more; the second page adds one row (10 + 1 =
        // 11), and the footer's End status shows no further page is expected.
        scrollToEnd(d, featured);
        d.waitUntil("the last featured page", () -> rows(featured).size() == 11
                && loadMore(featured) == LoadMoreStatus.End);

        RecommendListBean goods = (RecommendListBean) rows(featured).get(2);
        // The adapter position is the data index plus 1 because one row sits ahead of the data
        // rows, so data item 2 is clicked at position 3 and its id must reach the detail intent.
        clickRow(d, featured, 1 + 2);
        assertEquals(goods.getId(), d.waitFor(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
        d.backTo(HomePageActivity.class);

        // The list is scrolled back so the header banner is laid out again before it is touched.
        featured.scrollToPosition(0);
        d.advance(100);
        Banner banner = d.view(R.id.top_banner);
        // Autoplay is stopped and the banner reset to its start page so the click lands on a known
        // page rather than one the timer moved to.
        banner.stop();
        banner.setCurrentItem(banner.getStartPosition(), false);
        d.advance(100);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, and the holder
        // for the current item is the visible page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        d.click(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
        ProductCategoryActivity category = d.waitFor(ProductCategoryActivity.class);
        assertEquals("1435434774364819456", category.id);
        RecyclerView products = d.view(R.id.productRecycler);
        d.waitUntil("the category's goods", () -> names(products).equals(List.of("小叶紫檀手串", "星月菩提手串")));
    }

    @Test
    public void indexRefreshStartsThePagingOverAndHeaderLinksOpenSearchOrLoginForATokenPage() {
        AppDriver d = AppDriver.home();
        d.click(R.id.search_container);
        d.waitFor(SearchActivity.class);
        d.backTo(HomePageActivity.class);
        RecyclerView featured = d.view(R.id.rv_wonderful);
        d.waitUntil("the first featured page", () -> rows(featured).size() == 10);
        // A failed page is asked for again when the user taps the retry footer.
        d.server.failNext("/goods/recommend/featured");
        scrollToEnd(d, featured);
        d.waitUntil("the retry footer", () -> loadMore(featured) == LoadMoreStatus.Fail);
        // The retry footer is the adapter's last position, so itemCount - 1 taps it and the failed
        // page is fetched again.
        clickRow(d, featured, featured.getAdapter().getItemCount() - 1);
        d.waitUntil("the last featured page", () -> rows(featured).size() == 11);

        featured.scrollToPosition(0);
        d.advance(100);
        SmartRefreshLayout refresh = d.view(R.id.refresh_layout);
        // autoRefresh plays the pull-to-refresh, and advance(2000) lets its animation and request
        // finish before polling.
        refresh.autoRefresh();
        d.advance(2000);
        d.waitUntil("page 1 again", () -> rows(featured).size() == 10 && !refresh.isRefreshing());
        // Getting 11 rows again after the refresh shows the paging restarted from page 1 instead
        // of continuing past the last page.
        scrollToEnd(d, featured);
        d.waitUntil("page 2 again", () -> rows(featured).size() == 11 && loadMore(featured) == LoadMoreStatus.End);

        // The floating sign-in icon links to an H5 page that needs the token.
        d.click(R.id.corner_image);
        d.waitFor(LoginActivity.class);
        // An empty WebActivity history shows login opened instead of the H5 page, not after it.
        assertFalse(d.history.contains(WebActivity.class));
    }

    @Test
    public void mallListsAllGoodsFiltersByCategorySortsByPriceAndPages() {
        AppDriver d = AppDriver.home();
        d.click("商城");
        RecyclerView categories = d.view(R.id.categoryRecycler);
        RecyclerView products = d.view(R.id.productRecycler);
        d.waitUntil("the categories", () -> rows(categories).size() == 4);
        assertEquals("全部商品", d.text("全部商品").getText().toString());
        d.waitUntil("the first page", () -> rows(products).size() == 10);
        scrollToEnd(d, products);
        // Four goods arrive on the second page, so the complete list holds 10 + 4 = 14 with the
        // footer at End.
        d.waitUntil("all 14 goods", () -> rows(products).size() == 14 && loadMore(products) == LoadMoreStatus.End);

        d.click("数码");
        // Selecting a category replaces the list, leaving only that category's 2 goods.
        d.waitUntil("the 数码 goods", () -> names(products).size() == 2 && names(products).contains("无线蓝牙耳机"));

        d.click("全部商品");
        // The first tap on the price tab sorts ascending and the second descending; 100 and 29900
        // are the expected first prices in each order.
        d.click(R.id.tab_price_layout);
        d.waitUntil("cheapest first", () -> prices(products).size() == 10 && prices(products).get(0) == 100);
        assertTrue(sorted(prices(products), true));
        d.click(R.id.tab_price_layout);
        d.waitUntil("dearest first", () -> prices(products).size() == 10 && prices(products).get(0) == 29900);
        assertTrue(sorted(prices(products), false));
        // The second page of the descending order must continue it, so all 14 prices stay
        // non-increasing across the page boundary.
        scrollToEnd(d, products);
        d.waitUntil("the cheap end", () -> prices(products).size() == 14);
        assertTrue(sorted(prices(products), false));
    }

    @Test
    public void theDiscoverTabLoadsTheMenuUrlWithTheTokenOnceLoggedIn() {
        AppDriver d = AppDriver.home();
        // For a guest the menu URL ends in an empty token parameter.
        String url = d.server.resourceBase() + "h5/discover.html?token=";
        d.click("发现");
        assertEquals(url, shadowOf(webTab(d)).getLastLoadedUrl());

        login(d, "13800000002");
        d.click("发现");
        // UserSession stores the token with a "Bearer " prefix, while the H5 tab appends only the
        // bare token.
        String token = UserSession.getInstance().getToken().replace("Bearer ", "");
        assertEquals(url + token, shadowOf(webTab(d)).getLastLoadedUrl());
    }

    @Test
    public void aWebLinkOpensWebActivityWithItsTitleAndUrl() {
        AppDriver d = AppDriver.home();
        d.click(R.id.second_activity);
        WebActivity web = d.waitFor(WebActivity.class);
        assertTrue(d.shown("积分规则"));
        assertEquals(d.server.resourceBase() + "h5/rule.html", shadowOf((WebView) d.view(R.id.web_view)).getLastLoadedUrl());
        assertEquals("积分规则", web.title);
    }

    @Test
    public void serverPopupsShowAndTheirActionsWork() throws Exception {
        AppDriver d = AppDriver.home();
        login(d, "13800000002");
        // Back on the index page the app asks for its popup; the server sends the coupon popup.
        d.waitUntil("the coupon popup", () -> d.shown("立即领取"));
        // Status 0 lists the user's held coupons; before the pick this coupon is absent, and after
        // the popup's button it must be present.
        assertFalse(d.api("GET", "coupons?status=0", UserSession.getInstance().getToken(), null).toString().contains("5元无门槛券"));
        d.click(R.id.get_now_button);
        d.waitUntil("the pick", () -> "领取成功".equals(d.toast()) && !d.shown("立即领取"));
        assertTrue(d.api("GET", "coupons?status=0", UserSession.getInstance().getToken(), null).toString().contains("5元无门槛券"));

        // pushPopup returns how many deliveries it made, and exactly 1 means the signed-in shell
        // received this push.
        assertEquals(1, d.server.pushPopup("13800000002", 2));
        d.waitUntil("the image popup", () -> d.shown(R.id.big_image));
        d.click(R.id.big_image);
        assertEquals("c2", d.waitFor(ProductCategoryActivity.class).id);
    }

    @Test
    public void theExpiringCouponsPopupListsTheCouponAndOpensItsPage() {
        AppDriver d = AppDriver.home();
        login(d, "13800000001");
        // Polled because the push only reaches the app once its socket has signed in after login.
        d.waitUntil("the expiry popup pushed", () -> d.server.pushPopup("13800000001", 5) > 0);
        d.waitUntil("the expiry popup", () -> d.shown("还有1张优惠券\n即将过期"));
        d.click("满100减20");
        assertEquals("c2", d.waitFor(ProductCategoryActivity.class).id);
    }

    @Test
    public void aChatFrameShowsTheChatBannerThatOpensTheRoom() {
        AppDriver d = AppDriver.home();
        login(d, "13800000001");
        d.click("消息");
        // The message page's popup: a top banner of type 3.
        d.waitUntil("the win banner", () -> d.shown("恭喜小明抽中无线降噪耳机"));
        // A room message from another account appears as a banner of the form "sender:text";
        // tapping it opens ChatRoomActivity with the room as groupId.
        d.server.postRoomMessage("13800000003", "room2", "今晚八点见");
        d.waitUntil("the chat banner", () -> d.shown("阿强:今晚八点见"));
        d.click(R.id.shadow_layout);
        assertEquals("room2", d.waitFor(ChatRoomActivity.class).groupId);
    }

    @Test
    public void anExpiredSessionClearsTheTokenAndOpensLogin() {
        AppDriver d = AppDriver.home();
        login(d, "13800000002");
        // After the server reset the stored token is expected to be refused, so the Message tab's
        // request makes the app clear the session and open login.
        d.server.reset();
        d.click("消息");
        d.waitFor(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void backTwiceLeavesTheAppAndASignedInStartReportsTheLocation() {
        AppDriver d = AppDriver.home();
        login(d, "13800000002");
        HomePageActivity home = (HomePageActivity) d.current();
        // The first back press only shows the press-again toast and keeps the activity; a second
        // press within the window finishes it.
        home.onBackPressed();
        d.settle();
        assertEquals(home.getString(R.string.press_again_to_exit), d.toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        d.settle();
        assertTrue(home.isDestroyed());

        // Started again, signed in, with the location permission and a last known fix: the home
        // shell reports the fix, converted to GCJ-02.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) d.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.1291);
        fix.setLongitude(113.2644);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        d.app.startActivity(d.app.getPackageManager().getLaunchIntentForPackage(d.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.waitFor(HomePageActivity.class);
        // coordinate() stays 0 until a report arrives, so a nonzero latitude means the shell sent
        // one.
        d.waitUntil("the reported location", () -> d.server.coordinate("13800000002")[0] != 0);
        double[] reported = d.server.coordinate("13800000002");
        // The GCJ-02 conversion shifts the fix by a small amount, so each value must differ from
        // the raw one yet stay within 0.01 degrees of it.
        assertTrue(reported[0] != 23.1291 && Math.abs(reported[0] - 23.1291) < 0.01);
        assertTrue(reported[1] != 113.2644 && Math.abs(reported[1] - 113.2644) < 0.01);
    }

    // ---- helpers ----

    /** AppDriver.login, then the home shell back on its index page. */
    private static void login(AppDriver d, String phone) {
        d.login(phone);
        // After login the shell returns to its index page; waiting for the featured list makes
        // later steps start from there.
        d.waitUntil("the index page", () -> d.shown(R.id.rv_wonderful));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rows(RecyclerView list) {
        // Returns the adapter's data list, so header, banner and footer rows are never counted.
        return ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
    }

    private static LoadMoreStatus loadMore(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus();
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(list)) out.add(((ProductDetailEntity) o).getName());
        return out;
    }

    private static List<Integer> prices(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        // The sale price is truncated to int, so sort checks compare whole values.
        for (Object o : rows(list)) out.add((int) ((ProductDetailEntity) o).getSalePrice());
        return out;
    }

    private static boolean sorted(List<Integer> prices, boolean up) {
        for (int i = 1; i < prices.size(); i++) {
            // Non-strict: equal neighbours pass, and an empty or one-element list counts as
            // sorted.
            if (up ? prices.get(i) < prices.get(i - 1) : prices.get(i) > prices.get(i - 1)) return false;
        }
        return true;
    }

    /** Scrolls as a finger would to the last row, where the list asks for its next page. */
    private static void scrollToEnd(AppDriver d, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Advancing lets the layout pass run so the load-more trigger can fire.
        d.advance(100);
    }

    private static void clickRow(AppDriver d, RecyclerView list, int position) {
        // The row is scrolled into view first because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        d.advance(100);
        d.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static WebView webTab(AppDriver d) {
        // The H5 tab's WebView exists only once that tab is shown, so the lookup waits for it.
        d.waitUntil("the H5 tab", () -> d.shown(R.id.web));
        return d.view(R.id.web);
    }
}

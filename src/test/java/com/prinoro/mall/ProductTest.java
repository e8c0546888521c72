/*
 * Robolectric tests drive the shop app through an AppDriver: keyword search, the sorted and
 * price-filtered result list, the product detail with its quantity stepper and buy popup, and the
 * 享豆 exchange path into a category goods list. Each test starts from a new driver, either as a
 * guest or signed in through signedIn. rows and names read the result list straight from the
 * current activity's RecyclerView adapter, so they only work while a screen with list_search is in
 * front. Sale prices in the rows are whole hundredths of a yuan, which is why a 30 to 100 yuan
 * filter is checked against 3000 to 10000.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsDetailActivity;
import com.prinoro.mall.module.lottery.exchange.ExchangeGoodsListActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.filter.ProductFilterActivity;
import com.prinoro.mall.module.product.list.PointBuyListActivity;
import com.prinoro.mall.module.product.list.ProductListActivity;
import com.prinoro.mall.module.product.order.FastConfirmOrderActivity;
import com.prinoro.mall.module.product.search.SearchActivity;
import com.prinoro.mall.testing.AppDriver;
import com.prinoro.mall.widget.autoFlowLayout.AutoFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search, sort and filter; category goods list; product detail and buying. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Test
    public void searchSortsFiltersAndKeepsHistory() {
        AppDriver d = signedIn("13800000002");
        d.click(R.id.search_container);
        SearchActivity search = d.waitFor(SearchActivity.class);
        // The hot keyword list counts as loaded once 耳机 is on screen.
        d.waitUntil("hot keywords", () -> d.shown("耳机"));
        // A keyword of only spaces counts as empty, so Enter is refused with the
        // please_enter_keyword toast.
        d.type(R.id.search_edit, "  ");
        enter(d, R.id.search_edit);
        assertEquals(search.getString(R.string.please_enter_keyword), d.toast());

        d.type(R.id.search_edit, "家居");
        enter(d, R.id.search_edit);
        d.waitFor(ProductListActivity.class);
        // 9 rows is the whole 家居 result set.
        d.waitUntil("results", () -> rows(d).size() == 9);

        // Each sort control reorders the same rows, and the first name shows which order is in
        // force.
        d.click(R.id.sort_sales);
        d.waitUntil("by sales", () -> names(d).get(0).equals("不锈钢保温杯"));
        // The first tap on ll_pick sorts by price ascending and the second tap flips it to
        // descending.
        d.click(R.id.ll_pick);
        d.waitUntil("price up", () -> names(d).get(0).equals("纯棉毛巾"));
        d.click(R.id.ll_pick);
        d.waitUntil("price down", () -> names(d).get(0).equals("陶瓷餐具套装"));

        d.click(R.id.sort_filter);
        d.waitFor(ProductFilterActivity.class);
        // Prices are typed in yuan: 30 to 100 becomes 3000 to 10000 in salePrice, and each of the
        // 5 remaining rows must lie in that range.
        d.type(R.id.filter_startprice, "30");
        d.type(R.id.filter_endprice, "100");
        d.click(R.id.filter_confirm);
        d.waitFor(ProductListActivity.class);
        d.waitUntil("filtered", () -> rows(d).size() == 5);
        for (ProductDetailEntity p : rows(d)) {
            assertTrue(p.getName(), p.getSalePrice() >= 3000 && p.getSalePrice() <= 10000);
        }
        // The first row after filtering is 桌面台灯, which pins the order the filtered list comes back
        // in.
        assertEquals("桌面台灯", names(d).get(0));

        d.click(R.id.button_back);
        d.waitFor(HomePageActivity.class);
        d.click(R.id.search_container);
        d.waitFor(SearchActivity.class);
        // Reopening search from home shows the history flow, and tapping its stored 家居 entry runs
        // the same search again with 9 rows.
        d.view(R.id.search_history_flow);
        d.click("家居");
        d.waitFor(ProductListActivity.class);
        d.waitUntil("results again", () -> rows(d).size() == 9);
    }

    @Test
    public void resultsPageInTheirSortOrderAndFiltersReset() {
        AppDriver d = signedIn("13800000002");
        d.click(R.id.search_container);
        d.waitFor(SearchActivity.class);
        d.type(R.id.search_edit, "优选");
        enter(d, R.id.search_edit);
        ProductListActivity list = d.waitFor(ProductListActivity.class);
        // 优选 fills a whole first page of 10 rows, so more pages can follow.
        d.waitUntil("page 1", () -> rows(d).size() == 10);
        d.click(R.id.sort_news);
        d.waitUntil("newest first", () -> names(d).get(0).equals("不锈钢保温杯"));

        // Price up, paged: page 2 goes on where page 1 stopped, and the list ends there.
        d.click(R.id.ll_pick);
        // Switching to price ascending reloads from page one: the top row costs 1990 and 10 rows
        // show, while load-more stays Complete because another page may come.
        d.waitUntil("cheapest first", () -> rows(d).get(0).getSalePrice() == 1990 && rows(d).size() == 10);
        assertEquals(LoadMoreStatus.Complete, list.listAdapter.getLoadMoreModule().getLoadMoreStatus());
        RecyclerView recycler = d.view(R.id.list_search);
        // Scrolling to the last row asks for the next page, and the scroll is repeated on each
        // poll until 13 rows (10 + 3) are present.
        d.waitUntil("page 2", () -> {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            return rows(d).size() == 13;
        });
        // Half a second later there are still 13 rows and the status is End, so no third page
        // arrives.
        d.advance(500);
        assertEquals(13, rows(d).size());
        assertEquals(LoadMoreStatus.End, list.listAdapter.getLoadMoreModule().getLoadMoreStatus());
        // Checking each neighbouring pair across all 13 rows proves that page 2 goes on in
        // ascending order rather than starting over.
        for (int i = 1; i < 13; i++) {
            assertTrue(rows(d).get(i - 1).getSalePrice() <= rows(d).get(i).getSalePrice());
        }

        // A start price alone leaves the range open upwards; the filter screen shows it again.
        d.click(R.id.sort_filter);
        d.waitFor(ProductFilterActivity.class);
        d.type(R.id.filter_startprice, "100");
        d.click(R.id.filter_confirm);
        // With only the start price set, exactly these 4 goods come back, in this order.
        d.waitUntil("100 yuan and up", () -> names(d).equals(List.of("记忆棉枕头", "陶瓷餐具套装", "小叶紫檀手串", "无线蓝牙耳机")));
        d.click(R.id.sort_filter);
        d.waitFor(ProductFilterActivity.class);
        assertEquals("100", d.<EditText>view(R.id.filter_startprice).getText().toString());
        // Reset followed by confirm drops the price range, which gives back a full first page of
        // 10.
        d.click(R.id.filter_reset);
        d.click(R.id.filter_confirm);
        d.waitFor(ProductListActivity.class);
        d.waitUntil("no price range", () -> rows(d).size() == 10);

        // The list screen has its own search box, edit_search, which also refuses a blank keyword,
        // with the product_input_keyword toast.
        d.type(R.id.edit_search, " ");
        enter(d, R.id.edit_search);
        assertEquals(list.getString(R.string.product_input_keyword), d.toast());
        d.type(R.id.edit_search, "家居");
        enter(d, R.id.edit_search);
        d.waitUntil("家居 goods", () -> rows(d).size() == 9);

        // The history: newest first, cleared by the delete icon.
        d.click(R.id.button_back);
        d.click(R.id.search_container);
        d.waitFor(SearchActivity.class);
        AutoFlowLayout history = d.view(R.id.search_history_flow);
        // The history holds the two keywords searched in this test, 优选 and 家居, and the later one
        // comes first.
        assertEquals(2, history.getChildCount());
        assertEquals("家居", ((TextView) history.getChildAt(0).findViewById(R.id.history_text)).getText().toString());
        // After the delete icon, cancel and a new open of search from home, the history block is
        // no longer shown.
        d.click(R.id.search_history_delete);
        d.click(R.id.cancel);
        d.click(R.id.search_container);
        d.waitFor(SearchActivity.class);
        assertFalse(d.current().findViewById(R.id.search_history).isShown());
    }

    @Test
    public void detailShowsTheGoodsAndBuyingLeadsAGuestThroughLoginToTheOrder() {
        // A guest who never signed in opens the 小叶紫檀手串 detail from home.
        AppDriver d = AppDriver.home();
        d.click("小叶紫檀手串");
        ProductDetailActivity detail = d.waitFor(ProductDetailActivity.class);
        d.waitUntil("the detail", () -> d.shown("¥199"));
        assertTrue(d.shown("¥299"));
        // The stock line joins the text_detail_stock label with 50件, beside the two prices ¥199
        // and ¥299.
        assertTrue(d.shown(detail.getString(R.string.text_detail_stock) + "50件"));
        assertTrue(d.shown("正品保障") && d.shown("可自提"));
        // The parameter tab lists the specification under the same header, and the detail tab
        // brings the images back.
        d.click(R.id.param_tab);
        RecyclerView params = d.view(R.id.param_list);
        // Scrolling to the last parameter row brings the 材质 and 规格 lines into view.
        params.scrollToPosition(params.getAdapter().getItemCount() - 1);
        d.waitUntil("the parameters", () -> d.shown("材质：小叶紫檀") && d.shown("规格：2.0cm×108"));
        d.click(R.id.detail_tab);
        assertFalse(d.shown("材质：小叶紫檀"));
        assertTrue(d.shown(R.id.image_list));

        d.click(R.id.buy_button);
        // The popup count starts at 1, and two plus taps make it 3.
        EditText count = popupCount(d);
        d.click(R.id.plus_layout);
        d.click(R.id.plus_layout);
        assertEquals("3", count.getText().toString());
        // Confirming in the popup as a guest leads to login. After loginHere the order screen gets
        // the same product g1 and quantity 3, so the choice survives the login.
        d.click(R.id.buy_button);
        d.waitFor(LoginActivity.class);
        d.loginHere("13800000002");

        FastConfirmOrderActivity order = d.waitFor(FastConfirmOrderActivity.class);
        assertEquals("g1", order.productId);
        assertEquals(3, order.quantity);
        assertEquals("小叶紫檀手串", order.productDetail.getName());
    }

    @Test
    public void quantityStaysBetweenOneAnd999() {
        AppDriver d = AppDriver.home();
        d.click("星月菩提手串");
        ProductDetailActivity detail = d.waitFor(ProductDetailActivity.class);
        // The stepper is only checked once productDetail has loaded.
        d.waitUntil("the detail", () -> detail.productDetail != null);
        // The same limits hold for the detail's own quantityInput and, after buy_button, for the
        // popup's count field.
        checkClamp(d, detail.quantityInput);
        d.click(R.id.buy_button);
        checkClamp(d, popupCount(d));
    }

    /** The stepper's minus and plus (the popup's, while it shows) and typed values. */
    private static void checkClamp(AppDriver d, EditText field) {
        // Minus at 1 stays at 1, a typed 1200 is cut to 999, and plus at 999 stays at 999.
        d.click(R.id.minus_layout);
        assertEquals("1", field.getText().toString());
        field.setText("1200");
        assertEquals("999", field.getText().toString());
        d.click(R.id.plus_layout);
        assertEquals("999", field.getText().toString());
        // A typed 0 and an empty field both become 1. Minus after a typed 5 gives 4, so typed
        // values feed the stepper.
        field.setText("0");
        assertEquals("1", field.getText().toString());
        field.setText("");
        assertEquals("1", field.getText().toString());
        field.setText("5");
        d.click(R.id.minus_layout);
        assertEquals("4", field.getText().toString());
    }

    @Test
    public void exchangeConfirmOpensTheCategoryGoodsList() {
        AppDriver d = signedIn("13800000001");
        d.click("享豆兑换");
        d.waitFor(ExchangeGoodsListActivity.class);
        d.waitUntil("exchange goods", () -> d.shown("定制帆布袋"));
        d.click("定制帆布袋");
        d.waitFor(ExchangeGoodsDetailActivity.class);
        // The buy and confirm taps wait until the exchange detail's detailEntity has loaded.
        d.waitUntil("exchange detail", () -> ((ExchangeGoodsDetailActivity) d.current()).detailEntity != null);
        d.click(R.id.button_buy);
        d.click(R.id.confirm_button);
        // Confirming opens PointBuyListActivity with the 2 goods of the 文玩手串 category, and 星月菩提手串
        // among them opens its detail as g2.
        PointBuyListActivity list = d.waitFor(PointBuyListActivity.class);
        d.waitUntil("category goods", () -> list.adapter.getData().size() == 2);
        assertTrue(d.shown("文玩手串"));
        d.click("星月菩提手串");
        ProductDetailActivity detail = d.waitFor(ProductDetailActivity.class);
        assertEquals("g2", detail.productId);
    }

    /**
     * Logs in with the given phone, then taps the 首页 tab and waits for its 享豆兑换 entry, so each
     * caller starts on a loaded Index tab.
     */
    private static AppDriver signedIn(String phone) {
        AppDriver d = AppDriver.home().login(phone);
        d.click("首页");
        d.waitUntil("the Index tab", () -> d.shown("享豆兑换"));
        return d;
    }

    /** The buy popup's count field, once the popup shows. */
    private static EditText popupCount(AppDriver d) {
        // The popup counts as shown once the buy_count label is on screen, and only then is
        // count_input looked up.
        d.waitUntil("the buy popup", () -> d.shown(d.app.getString(R.string.buy_count)));
        return d.view(R.id.count_input);
    }

    private static void enter(AppDriver d, int id) {
        EditText edit = d.view(id);
        // Sends both ACTION_DOWN and ACTION_UP of Enter as one full key press, then settles so the
        // search or toast it triggers has happened before the caller asserts.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        d.settle();
    }

    @SuppressWarnings("unchecked")
    private static List<ProductDetailEntity> rows(AppDriver d) {
        // Looks up list_search in whatever activity is current and returns the adapter's data. The
        // unchecked cast assumes its rows are ProductDetailEntity. Each call reads it again, so
        // polling lambdas see rows that arrive later.
        RecyclerView list = d.current().findViewById(R.id.list_search);
        return ((BaseQuickAdapter<ProductDetailEntity, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(AppDriver d) {
        // Collects the names in list order, so get(0) is the top row and equals compares the whole
        // order.
        List<String> out = new ArrayList<>();
        for (ProductDetailEntity p : rows(d)) out.add(p.getName());
        return out;
    }
}

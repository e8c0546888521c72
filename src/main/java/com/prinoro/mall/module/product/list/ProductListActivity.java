/*
 * Shows product search results for a keyword and lets the user search again, sort, filter and
 * switch between a list and a two-column grid. initData binds the views and the list adapter, and
 * initView then asks the presenter for the first page. Results arrive through showProducts,
 * showNoResult and the load callbacks, which fill or empty the adapter. Every load passes the same
 * set of field state: the trimmed search text, sortType, sortOrder, and the price and brand
 * filters from the filter screen. Sort taps, the Enter key, filter results and the empty-view
 * retry each change that state and then request a fresh first page.
 */
package com.prinoro.mall.module.product.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.module.product.list.adapter.ProductSearchGridAdapter;
import com.prinoro.mall.module.product.list.adapter.ProductSearchListAdapter;
import com.prinoro.mall.widget.AutoClearEditText;
import com.prinoro.mall.widget.RecycleViewDivider;

import app.route.LoginRedirectCallback;

import app.util.ImageLoader;
import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.util.StringUtil;
import app.util.ToastUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import contract.ProductListPresenter;
import contract.ProductListView;

/**
 * 商品列表 - 搜索
 */
@Route(path = "/product/list")
public class ProductListActivity extends BaseBarActivity implements ProductListView, View.OnClickListener, View.OnKeyListener {

    /**
     * The presenter is built with this activity as its view, and every product load in this class
     * goes through it.
     */
    @PresenterInject
    public ProductListPresenter presenter = new ProductListPresenter(this);

    public ImageView backButton;
    public AutoClearEditText searchEdit;
    public RecyclerView recyclerView;
    public ProductSearchListAdapter listAdapter;
    public ProductSearchGridAdapter gridAdapter;
    public View searchBarView;
    public ImageView switchViewButton;
    /**
     * Keyword from the launching intent. It seeds the search box and the presenter, while every
     * later load reads the edit text instead.
     */
    public String keyword;
    /**
     * True while the two-column grid adapter is installed. Only the switch button flips it, and
     * initData hides that button.
     */
    public boolean isGridMode;
    public TextView sortAllView;
    public TextView sortSalesView;
    public LinearLayout sortPriceLayout;
    public TextView sortPriceView;
    public TextView filterView;
    public TextView sortNewView;
    /**
     * Filter values returned by the filter screen under request code 100 and sent back to it when
     * it opens again. They stay null until a filter result arrives.
     */
    public String startPrice;
    public String endPrice;
    public String brand;
    /**
     * sortType picks the active tab: 0 all, 1 sales, 2 newest, 3 price. sortOrder is 0 for every
     * tab except price, where it alternates between 1 and 2 and chooses the price arrow icon.
     */
    public int sortType, sortOrder;
    /**
     * Backing list handed to both adapter constructors.
     */
    public List<ProductDetailEntity> productList = new ArrayList<>();

    /**
     * Placeholder views inflated on first use and reused for each later empty or no-result state.
     */
    public View emptyView;
    public View noResultView;

    /**
     * Opens the list for a keyword. The keyword should be non-null, because initData reads its
     * length to place the cursor.
     */
    public static void launch(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, ProductListActivity.class).putExtra("keyword", keyword));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_search);
        keyword = getIntent().getStringExtra("keyword");
        setDividerVisible(false);
        searchBarView = findView(R.id.search_bar);
        searchEdit = (AutoClearEditText) findView(R.id.edit_search);
        recyclerView = (RecyclerView) findView(R.id.list_search);
        backButton = (ImageView) findView(R.id.button_back);
        switchViewButton = (ImageView) findView(R.id.button_switch);
        // The layout toggle starts hidden, so isGridMode stays false unless this button is made
        // visible again.
        switchViewButton.setVisibility(View.GONE);
        sortAllView = (TextView) findView(R.id.sort_all);
        sortSalesView = (TextView) findView(R.id.sort_sales);
        sortPriceLayout = (LinearLayout) findView(R.id.ll_pick);
        sortPriceView = (TextView) findView(R.id.sort_price);
        filterView = (TextView) findView(R.id.sort_filter);
        sortNewView = (TextView) findView(R.id.sort_news);

        sortAllView.setOnClickListener(this);
        sortSalesView.setOnClickListener(this);
        sortPriceLayout.setOnClickListener(this);
        filterView.setOnClickListener(this);
        sortNewView.setOnClickListener(this);

        backButton.setOnClickListener(this);
        switchViewButton.setOnClickListener(this);

        searchEdit.setText(keyword);
        // Puts the cursor after the prefilled keyword. For example, a five-character keyword
        // places it at index 5. A null keyword extra cannot pass this line.
        searchEdit.setSelection(keyword.length());
        searchEdit.setOnKeyListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//当搜索框获得焦点时，记录搜索的埋点
                if (hasFocus) {
                    reportClickEvent("ym_search", null, "ck_search", null, null, null);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sizes the search_bar view to exactly the status bar height taken from StatusBarUtil.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) searchBarView.getLayoutParams();
        lp.height = StatusBarUtil.statusBarHeight;
        searchBarView.setLayoutParams(lp);

        listAdapter = new ProductSearchListAdapter(productList);
        recyclerView.setAdapter(listAdapter);
        // Reaching the end of the list requests the next page with isLoadMore true. It reuses the
        // current text, sort and filter state, so later pages match the first.
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadProducts(true, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
            }

        });
        // Adds 10dp white gaps between rows, converted to pixels for this screen, with no gap
        // after the last row.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dpToPxWithContext(this, 10.0F), getResources().getColor(R.color.color_white));
        recycleViewDivider.setShowLastDivider(false);
        recyclerView.addItemDecoration(recycleViewDivider);
        // A tap reads the product id from the adapter's current data at that position, reports it,
        // and opens the detail route with it.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                reportClickEvent("ym_search", null, "ck_goods", listAdapter.getData().get(position).getId(), null, null);
                ARouter.getInstance().build("/product/detail")
                        .withString("productId", listAdapter.getData().get(position).getId())
                        .navigation();
            }
        });
    }

    /**
     * Called when a load ends. An empty adapter swaps in the retry placeholder from showEmptyView;
     * otherwise the load-more footer is put into its failed state.
     */
    @Override
    public void onLoadComplete() {
        if (listAdapter.getData().size() == 0) {
            showEmptyView();
        } else {
            listAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Puts the load-more footer into its ended state, so the adapter stops requesting further
     * pages.
     */
    @Override
    public void onLoadMoreFailed() {
        listAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Resets the load-more footer so the next scroll to the end can trigger another page.
     */
    @Override
    public void onLoadMoreComplete() {
        listAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Clears the results and shows the no-result illustration. Its text and image are set only on
     * first inflation and reused afterwards.
     */
    @Override
    public void showNoResult() {
        listAdapter.setList(new ArrayList<ProductDetailEntity>());
        if (noResultView == null) {
            noResultView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.view_error, null);
            TextView errorText = noResultView.findViewById(R.id.tv_info);
            errorText.setText(getString(R.string.product_list_no_result));
            ImageView errorImage = noResultView.findViewById(R.id.image_illu);
            errorImage.setBackgroundResource(R.mipmap.blackboard_search);
        }
        listAdapter.setEmptyView(noResultView);
    }

    /**
     * Loads the first page for the current search text and reports the page view. It relies on
     * initData having bound searchEdit, and the empty view's retry calls it again.
     */
    @Override
    public void initView() {
        presenter.setKeyword(keyword);
        presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
        reportPageView("ym_search", null);
    }

    /**
     * Load-more pages are appended after the existing items. Any other result replaces the whole
     * list; for example, a new sort order shows only its first page.
     */
    @Override
    public void showProducts(List<ProductDetailEntity> products, boolean isLoadMore) {
        if (isLoadMore) {
            listAdapter.addData(products);
        } else {
            listAdapter.setList(products);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the filter screen, opened with request code 100, are applied. A
        // cancelled filter leaves the old values in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startPrice = data.getStringExtra("startPrice");
            endPrice = data.getStringExtra("endPrice");
            brand = data.getStringExtra("brand");
            // With all three filters blank, the filter tab returns to the small gray style. Any
            // non-blank value highlights it with the main color and font_min size.
            if (StringUtil.isBlank(startPrice) && StringUtil.isBlank(endPrice) && StringUtil.isBlank(brand)) {
                filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
                filterView.setTextColor(getResources().getColor(R.color.color_light_gray));
            } else {
                filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_min));
                filterView.setTextColor(getResources().getColor(R.color.color_main));
            }
            // Applying filters always restarts from the first page and keeps the current sort.
            presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_switch:
                // Each toggle swaps both the layout manager and the adapter. The grid adapter is
                // built on the first switch to grid and reused afterwards.
                isGridMode = !isGridMode;
                if (isGridMode) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    if (gridAdapter == null) {
                        gridAdapter = new ProductSearchGridAdapter(productList);
                        gridAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                            }
                        });
                    }
                    recyclerView.setAdapter(gridAdapter);
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    if (listAdapter == null) {
                        listAdapter = new ProductSearchListAdapter(productList);
                    }
                    recyclerView.setAdapter(listAdapter);
                }
                reportClickEvent("ym_search", null, "ck_search_geshi", null, null, null);
                // falls through: switching the layout also resets sorting and reloads
            case R.id.sort_all:
                // Resets to the default order. sortOrder 0 also gives the price tab its neutral
                // arrow.
                sortType = 0;
                sortOrder = 0;
                updateSortTabs(0);
                reportClickEvent("ym_search", null, "ck_list_all", null, null, null);
                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                break;
            case R.id.sort_sales:
                // The sales and newest tabs follow the same pattern with types 1 and 2, each
                // restarting from the first page.
                sortType = 1;
                sortOrder = 0;
                updateSortTabs(1);
                reportClickEvent("ym_search", null, "ck_list_sales_num", null, null, null);
                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                break;
            case R.id.sort_news:
                sortType = 2;
                sortOrder = 0;
                updateSortTabs(2);
                reportClickEvent("ym_search", null, "ck_list_new", null, null, null);
                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                break;
            case R.id.ll_pick:

                // Price tab cycling: coming from another tab sets sortOrder to 1, since every
                // other tab leaves it at 0. Each further tap flips 1 to 2 and 2 back to 1. For
                // example, tapping sales, then price three times, gives 0, 1, 2, 1.
                if (sortType == 3) {
                    if (sortOrder == 1) {
                        sortOrder = 2;
                    } else if (sortOrder == 2) {
                        sortOrder = 1;
                    }
                } else {
                    sortType = 3;
                    if (sortOrder == 0) {
                        sortOrder = 1;
                    }
                }
                updateSortTabs(sortType);
                reportClickEvent("ym_search", null, "ck_list_price", null, null, null);
                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                break;
            case R.id.sort_filter:
                reportClickEvent("ym_search", null, "ck_list_choose", null, null, null);
                // Opens the filter screen with the current filters so it can prefill them. The
                // result returns through onActivityResult under request code 100, and
                // LoginRedirectCallback is passed as the navigation callback.
                ARouter.getInstance().build("/product/filter")
                        .withString("startPrice", startPrice)
                        .withString("endPrice", endPrice)
                        .withString("brand", brand)
                        .navigation(getFragmentActivity(), 100, new LoginRedirectCallback());
                break;
        }
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Restyles the sort tabs for the given type. All four tabs first get the small gray style,
     * then the price arrow is chosen and the selected tab is highlighted. The parameter hides the
     * field of the same name, but the arrow reads the field sortOrder, so that field must be set
     * before this call.
     */
    public final void updateSortTabs(int sortType) {
        sortAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
        sortSalesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
        sortPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
        sortNewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));

        sortAllView.setTextColor(getResources().getColor(R.color.color_light_gray));
        sortSalesView.setTextColor(getResources().getColor(R.color.color_light_gray));
        sortPriceView.setTextColor(getResources().getColor(R.color.color_light_gray));
        sortNewView.setTextColor(getResources().getColor(R.color.color_light_gray));

        // Order 0 shows the neutral arrow, 1 the up arrow and 2 the down arrow. Any other value
        // keeps the previous icon.
        if (sortOrder == 0) {
            Drawable default_arrow = getResources().getDrawable(R.mipmap.ic_search_arrow_default);
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, default_arrow, null);
            sortPriceView.setCompoundDrawablePadding(10);//设置图片和text之间的间距
        } else if (sortOrder == 1) {
            Drawable arrow_up = getResources().getDrawable(R.mipmap.ic_search_arrow_up);
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_up, null);
            sortPriceView.setCompoundDrawablePadding(10);//设置图片和text之间的间距
        } else if (sortOrder == 2) {
            Drawable bottom_up = getResources().getDrawable(R.mipmap.ic_search_arrow_down);
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, bottom_up, null);
            sortPriceView.setCompoundDrawablePadding(10);//设置图片和text之间的间距
        }
        // A type outside 0 to 3 leaves every tab in the plain gray style.
        switch (sortType) {
            case 0:
                sortAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_min));
                sortAllView.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case 1:
                sortSalesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_min));
                sortSalesView.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case 2:
                sortNewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_min));
                sortNewView.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case 3:
                sortPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_min));
                sortPriceView.setTextColor(getResources().getColor(R.color.color_main));
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter starts a search, so one press triggers one load rather than one
        // each for key-down and key-up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            // Blank input, including text of only spaces since it is trimmed, shows a prompt
            // instead of loading.
            if (searchEdit.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast(getString(R.string.product_input_keyword));
            } else {
                presenter.loadProducts(false, searchEdit.getEditableText().toString().trim(), sortType, sortOrder, startPrice, endPrice, brand);
                hideKeyboard();
            }
        }
        // Returning false leaves the key event unconsumed, so the edit text still handles it.
        return false;
    }

    /**
     * Hides the soft keyboard using the search box's window token.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Clears the results and shows the retry placeholder in the adapter's empty slot.
     */
    public final void showEmptyView() {
        listAdapter.setList(new ArrayList<ProductDetailEntity>());
        // The first call inflates the placeholder and attaches the retry handler. A retry sets the
        // loading images, shows the image, and reloads through initView.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.view_loading, null);
            ConstraintLayout retryLayout = emptyView.findViewById(R.id.layout_retry);
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView errorImage = emptyView.findViewById(R.id.image_loading);
                    // ImageLoader fills the loading image with the no-goods picture before the
                    // reload starts.
                    ImageLoader.loadResourceImage(ProductListActivity.this, R.mipmap.brand_no_goods, errorImage);
                    ImageView retryButton = emptyView.findViewById(R.id.image_retry);
                    retryButton.setBackgroundResource(R.mipmap.btn_reload_default);
                    errorImage.setVisibility(View.VISIBLE);

                    initView();
                }
            });
        } else {
            // On later calls, the retry button and image return to their idle look, hiding the
            // image a previous retry showed.
            ImageView retryButton = emptyView.findViewById(R.id.image_retry);
            retryButton.setBackgroundResource(R.mipmap.btn_reload_none);

            ImageView errorImage = emptyView.findViewById(R.id.image_loading);
            errorImage.setVisibility(View.GONE);
        }
        listAdapter.setEmptyView(emptyView);
    }
}

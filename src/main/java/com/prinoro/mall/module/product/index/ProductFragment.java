/*
 * Shows a product catalogue made of a category list, a product list with sort tabs,
 * pull-to-refresh, load-more paging and an optional banner. Lazy load asks the presenter for
 * categories. onCategoriesLoaded prepends an "all" entry, applies any pending category and
 * requests page one of products, and onProductsLoaded then replaces or appends rows. Category
 * clicks, sort-tab clicks and showing the fragment again reload page one with the current
 * categoryId, sortType and sortOrder. The host is either ProductCategoryActivity, where the
 * presenter fetches the banner's page config, or HomePageActivity, whose config is read or
 * reloaded instead.
 */
package com.prinoro.mall.module.product.index;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.ProductCategoryEntity;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.entity.ZoneListBean;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.product.index.adapter.ImageNetAdapter;
import com.prinoro.mall.module.product.index.adapter.ProductCategoryAdapter;
import com.prinoro.mall.module.product.index.adapter.ProductListAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.DensityUtil;

import app.util.StatusBarUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.UrlRouter;

import inject.PresenterInject;

import product.ProductPresenter;
import product.ProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页
 */
public class ProductFragment extends BaseBarFragment implements ProductView, View.OnClickListener {

    public Banner bannerView;
    public RecyclerView categoryRecycler;
    public RecyclerView productRecycler;
    public TextView allTab;
    public TextView salesTab;
    public TextView newTab;
    public TextView priceTab;
    public LinearLayout priceLayout;
    public ConstraintLayout searchLayout;

    public int sortType; // 排序的字段 0-综合排序 1-销量排序 2-上架时间排序 3-价格排序
    public int sortOrder;//排序方向 0-默认 1、2-价格排序时来回切换
    /**
     * Null until a category is clicked or a pending id is applied; choosing the "all" entry sets
     * it to the empty string.
     */
    public String categoryId;//分类id
    /**
     * Filled from the "id" argument and cleared to null once applied, so one arrival selects the
     * category only once.
     */
    public String pendingCategoryId;//待加载的分类id
    public SmartRefreshLayout refreshLayout;
    /**
     * Inflated on the first showEmpty call and reused after that.
     */
    public View emptyView;

    /**
     * Both lists are handed to the adapters at construction; later changes go through the
     * adapters' setList and addData.
     */
    public List<ProductCategoryEntity> categoryList = new ArrayList<>();
    public List<ProductDetailEntity> productList = new ArrayList<>();
    public ProductCategoryAdapter categoryAdapter;
    public ProductListAdapter productAdapter;

    @PresenterInject
    public ProductPresenter presenter = new ProductPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_content;
    }

    @Override
    public void onLazyLoad() {
        presenter.loadCategories();
        System.out.println("good load");
        // The banner starts hidden, so it appears only after a page config supplies a matching
        // activity list.
        bannerView.setVisibility(View.GONE);
        if(getFragmentActivity() instanceof ProductCategoryActivity){
            loadPageConfig(true);
        }else{
            // Any host other than ProductCategoryActivity is cast to HomePageActivity, and the
            // config that host already holds is used. When that config is null, the banner simply
            // stays hidden.
            PageConfigEntity pageConfig = ((HomePageActivity) getFragmentActivity()).getPageConfig();
            if(pageConfig != null){
                // Only the first menu whose tab type is 3 is searched. The outer break stops there
                // even if none of its items has id 17, and inside it only the first item with id
                // 17 feeds the banner.
                for (int j = 0; j < pageConfig.getMenuList().size(); j++) {
                    if (pageConfig.getMenuList().get(j).getTabType() == 3) {
                        List<PageConfigEntity.ItemListData> itemListData = pageConfig.getMenuList().get(j).getItemList();
                        for (int i = 0; i < itemListData.size(); i++) {
                            if (itemListData.get(i).getId() == 17) {
                                showBanner(itemListData.get(i).getActivityList());
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setBarBackground(R.color.colorWhite);//设置顶部导航背景色

        setTitleVisible(false);//隐藏标题

        //获取商品分类
        if(getArguments() != null) {
            // Without arguments pendingCategoryId stays null, so no category is preselected.
            pendingCategoryId = getArguments().getString("id");
        }

        // Banner区域
        bannerView = findView(R.id.goods_banner);
        // 分类RecyclerView
        categoryRecycler = findView(R.id.categoryRecycler);
        searchLayout = findView(R.id.searchLayout);

        // The back button appears only inside ProductCategoryActivity, where tapping it finishes
        // that activity.
        if(getFragmentActivity() instanceof ProductCategoryActivity) {
            ImageView backImage = findView(R.id.backImage);

            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(v->onBackClick(v));
        }

        // 下拉刷新
        refreshLayout = findView(R.id.products_refresh);
        allTab = findView(R.id.tab_all);
        salesTab = findView(R.id.tab_sales);
        newTab = findView(R.id.tab_new);
        priceTab = findView(R.id.tab_price);
        priceLayout = findView(R.id.tab_price_layout);
        productRecycler = findView(R.id.productRecycler);

        allTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        categoryRecycler.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        productRecycler.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

        categoryAdapter = new ProductCategoryAdapter(categoryList);

        productAdapter = new ProductListAdapter((productList));

        // The refresh layout's own load-more is turned off, so paging runs only through the
        // product adapter's load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(v->{
            onRefresh(v);
        });

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Selection is stored by id rather than by position, and the whole list is redrawn
                // to move the highlight. The reload passes append false, so it replaces the rows
                // with page one.
                categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                categoryAdapter.notifyDataSetChanged();
                categoryId = categoryAdapter.getData().get(position).getId();
                trackEvent("ym_goods_list",null,"ck_list_lm",categoryId,null,null);
                presenter.loadProducts(false, categoryId, sortType, sortOrder);
            }
        });

        categoryRecycler.setAdapter(categoryAdapter);

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                trackEvent("ym_goods_list",null,"ck_list_goods",productAdapter.getData().get(position).getId(),null,null);

                ARouter.getInstance().build("/product/detail")
                        .withString("productId", productAdapter.getData().get(position).getId())
                        .navigation();
            }
        });

        // Load-more passes append true with the same category and sort values, so the reply
        // arrives in onProductsLoaded and adds rows.
        productAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                presenter.loadProducts(true, categoryId, sortType, sortOrder);
            }
        });

        productRecycler.setAdapter(productAdapter);
        // The banner height follows the screen width. For example, a width of 1080 px with
        // dpToPx(20) giving 60 px yields (1080 − 60) / 2.34 ≈ 435.9, truncated to 435 px. The cast
        // needs the banner's parent to be a LinearLayout.
        DisplayMetrics metrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bannerView.getLayoutParams();
        int height = (int) ((width - DensityUtil.dpToPx(20)) / 2.34);
        params.height = height;
        bannerView.setLayoutParams(params);
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    /**
     * Refresh reloads the categories, which in turn reload page one of products, and also reloads
     * the banner config. In ProductCategoryActivity the presenter fetches the config from the
     * server; otherwise the host reloads its menu. The spinner stops in onCategoriesLoaded.
     */
    private void onRefresh(RefreshLayout p) {
        presenter.loadCategories();
        if(getFragmentActivity() instanceof ProductCategoryActivity) {
            loadPageConfig(true);
        }else {
            ((HomePageActivity) getFragmentActivity()).loadMenu(true);
        }
    }

    @Override
    public View attachActionBar(LayoutInflater inflater, View fragmentBody) {
        // Shows the action bar container, inflates the bar layout into it and lets StatusBarUtil
        // adjust its status-bar inset. The body is returned unchanged apart from the added bar.
        FrameLayout actionBar = (FrameLayout) fragmentBody.findViewById(androidx.appcompat.R.id.action_bar_container);
        actionBar.setVisibility(View.VISIBLE);
        View actionBarView = inflater.inflate(getBarLayoutId(), actionBar, false);
        actionBar.addView(actionBarView);
        StatusBarUtil.resetStatusBarInset(actionBarView);
        return fragmentBody;
    }

    @Override
    public void onCategoriesLoaded(List<ProductCategoryEntity> list) {

        // Ends the refresh spinner here, whether this load came from a pull-to-refresh or from the
        // first lazy load.
        refreshLayout.finishRefresh();
        //添加 全部商品
        ProductCategoryEntity p = new ProductCategoryEntity();
        p.setId("");
        p.setName("全部商品");
        // Inserts into the received list itself, so the "全部商品" entry with an empty id is always
        // row 0.
        list.add(0,p);
        categoryAdapter.setList(list);
        // A pending id overrides the current categoryId once and is then cleared, so later
        // category loads keep the user's choice.
        if(pendingCategoryId != null) {
            categoryId = pendingCategoryId;
            categoryAdapter.setSelectedId(pendingCategoryId);
            categoryAdapter.notifyDataSetChanged();
            pendingCategoryId = null;
        }
        // Always requests page one. On a first load with no pending id, categoryId is still null
        // here.
        presenter.loadProducts(false, categoryId, sortType, sortOrder);
    }

    @Override
    public void onLoadMoreComplete() {
        productAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onLoadMoreFail() {
        productAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Tells the module no further pages exist, so it stops calling onLoadMore.
        productAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onProductsLoaded(List<ProductDetailEntity> list, boolean append) {
        // append is true only for requests made from the load-more listener; every other load
        // replaces the list.
        if(append) {
            productAdapter.addData(list);
        } else {
            productAdapter.setList(list);
        }
    }

    @Override
    public void showEmpty() {
        // Rows are cleared first, because the adapter shows its empty view only while its data is
        // empty.
        productAdapter.setList(new ArrayList<>());

        if(emptyView == null){
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_recycler_empty,null);
            TextView emptyText = emptyView.findViewById(R.id.emptyText);
            emptyText.setText(getString(R.string.hint_empty));
        }

        productAdapter.setEmptyView(emptyView);
    }

    /**
     * Logged-in users get the user config and others the guest config. fromServer is passed
     * through, and the result arrives in onPageConfigLoaded.
     */
    public void loadPageConfig(boolean fromServer){
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadUserPageConfig(fromServer);
        } else {
            presenter.loadGuestPageConfig(fromServer);
        }
    }

    @Override
    public void onPageConfigLoaded(final PageConfigEntity pageConfig,boolean fromServer) {
        // Applies the same rule as the home branch of onLazyLoad: hide the banner, then show it
        // only for the first item with id 17 in the first menu with tab type 3.
        bannerView.setVisibility(View.GONE);
        if(pageConfig != null){
                for (int j = 0; j < pageConfig.getMenuList().size(); j++) {
                if (pageConfig.getMenuList().get(j).getTabType() == 3) {
                    List<PageConfigEntity.ItemListData> itemListData = pageConfig.getMenuList().get(j).getItemList();
                    for (int i = 0; i < itemListData.size(); i++) {
                        if (itemListData.get(i).getId() == 17) {
                            showBanner(itemListData.get(i).getActivityList());
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    public void showBanner(final List<ZoneListBean> zoneListBeans) {
        // A null list leaves the banner hidden. An empty but non-null list still makes it visible.
        if (zoneListBeans == null) {
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setAdapter(new ImageNetAdapter(zoneListBeans, 20));
        bannerView.setIndicator(new RectangleIndicator(getFragmentActivity()));
        bannerView.setIndicatorSpace(BannerUtils.dp2px(4f));
        bannerView.setIndicatorRadius(0);
        // The listener keeps the given list, and position indexes into it. A later showBanner call
        // replaces the listener with one bound to the new list.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                trackEvent("ym_goods_list",null,"ck_list_banner",zoneListBeans.get(position).getId(),null,"3");
                // Type 2 pages go through UrlRouter. Type 1 pages open the web view with the page
                // as the url and the name as the title, unless the page contains "?token=" and
                // nobody is logged in, in which case login opens instead. Other types are only
                // tracked.
                if (zoneListBeans.get(position).getType() == 2) {
                    UrlRouter.getInstance().navigate(zoneListBeans.get(position).getPage());
                } else if (zoneListBeans.get(position).getType() == 1) {
                    if(zoneListBeans.get(position).getPage().contains("?token=")&&!UserSession.getInstance().isLoggedIn()){
                        ARouter.getInstance().build("/login/login").navigation();
                    }else {
                        ARouter.getInstance().build("/web/view")
                                .withString("url", zoneListBeans.get(position).getPage())
                                .withString("title", zoneListBeans.get(position).getName())
                                .navigation();
                    }
                }
            }
        });
    }

    /**
     * Resets all four tabs to the unselected look, then sets the price arrow from the sortOrder
     * field: 0 shows both arrows, 1 up and 2 down, whichever tab is selected. Last it highlights
     * the tab for the parameter, which shadows the field; callers pass the field. A value outside
     * 0–3 returns after the reset and leaves no tab highlighted.
     */
    public final void updateSortTabs(int sortType) {
        allTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        salesTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        newTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        priceLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparent));

        allTab.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        salesTab.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        newTab.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        priceTab.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));

        allTab.setTextColor(getResources().getColor(R.color.color757575));
        salesTab.setTextColor(getResources().getColor(R.color.color757575));
        newTab.setTextColor(getResources().getColor(R.color.color757575));
        priceTab.setTextColor(getResources().getColor(R.color.color757575));

        if(sortOrder == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.price_both);
            priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            priceTab.setCompoundDrawablePadding(10);
        } else if (sortOrder == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.price_up);
            priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            priceTab.setCompoundDrawablePadding(10);
        }
        else if (sortOrder == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.price_down);
            priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            priceTab.setCompoundDrawablePadding(10);
        }

        TextView tab = null;

        switch (sortType) {
            case 0:
                tab = allTab;
                break;
            case 1:
                tab = salesTab;
                break;
            case 2:
                tab = newTab;
                break;
            case 3:
                tab = priceTab;
                priceLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                return;
        }
        // 价格标签的选中背景设置在外层布局上
        if (tab != priceTab) {
            tab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        tab.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size_selected));
        tab.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void onClick(View v) {
        // The price tab toggles direction. From sales (type 1, order 0), one tap gives type 3 with
        // order 1 and the up arrow; the next gives order 2, then 1 again. The other tabs always
        // reset order to 0.
        boolean dataChanged = false;

        switch (v.getId()) {
            case R.id.tab_all:
                sortType = 0;
                sortOrder = 0;
                updateSortTabs(sortType);
                dataChanged = true;
                trackEvent("ym_goods_list",null,"ck_list_all",null,null,null);
                break;
            case R.id.tab_sales:
                sortType = 1;
                sortOrder = 0;
                updateSortTabs(sortType);
                dataChanged = true;
                trackEvent("ym_goods_list",null,"ck_list_sales_num",null,null,null);
                break;
            case R.id.tab_new:
                sortType = 2;
                sortOrder = 0;
                updateSortTabs(sortType);
                dataChanged = true;
                trackEvent("ym_goods_list",null,"ck_list_new",null,null,null);
                break;
            case R.id.tab_price_layout:
                if(sortType == 3) {
                    if (sortOrder == 1) {
                        sortOrder = 2;
                    } else if (sortOrder == 2) {
                        sortOrder = 1;
                    }
                } else {
                    sortType = 3;
                    if(sortOrder == 0) {
                        sortOrder = 1;
                    }
                }
                updateSortTabs(sortType);
                dataChanged = true;
                trackEvent("ym_goods_list",null,"ck_list_price",null,null,null);
                break;

            // Search only navigates away; dataChanged stays false, so no reload follows.
            case R.id.searchLayout:
                trackEvent("ym_goods_list",null,"ck_list_search",null,null,null);
                ARouter.getInstance().build("/product/search").navigation();
                break;

            default:break;
        }

        // Every sort-tab tap reloads page one, including a tap on the tab that is already
        // selected.
        if(dataChanged) {
            presenter.loadProducts(false, categoryId, sortType, sortOrder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing view is reused and the action bar is attached only on a fresh inflate. The
        // content layout is then inflated into contentView, which the findView calls in initData
        // rely on.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.framework_module_fragment_bar_container, container, false);
            attachActionBar(inflater, view);
        }
        View.inflate(getFragmentActivity(), getLayoutId(), (ViewGroup) view.findViewById(R.id.contentView));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown, the "id" argument is read again, so when one is present
        // it is reselected, replacing any category picked since. Page one then reloads. This path
        // expects arguments to be set.
        if(!hidden){
            //获取商品分类
            pendingCategoryId = getArguments().getString("id");
            if(pendingCategoryId != null) {
                categoryId = pendingCategoryId;
                categoryAdapter.setSelectedId(pendingCategoryId);
                categoryAdapter.notifyDataSetChanged();
                pendingCategoryId = null;
            }
            presenter.loadProducts(false, categoryId, sortType, sortOrder);
        }
    }

}

/*
 * Drives the shop page: the category list, one category's goods paged and sorted, and the page
 * layout config for a logged-in user or a guest. loadProducts owns the page counter. pageSize is
 * read both by the request and by the short-page check. Both page-config methods funnel into
 * loadPageConfig and differ only in the source Observable.
 */
package product;

import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.ProductCategoryEntity;
import com.prinoro.mall.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.List;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商城页：分类、分类商品分页、页面配置
 */
public class ProductPresenter extends BasePresenter<ProductView> {

    /**
     * Current page, 0 until loadProducts first runs and from 1 after that; public, so outside code
     * can read or change it.
     */
    public int page;
    /**
     * Rows per request, and also the size below which a page counts as the last.
     */
    public int pageSize = 10;

    public ProductPresenter(ProductView view) {
        super(view);
    }

    /**
     * The list handed to the view is a fresh ArrayList, so the view may insert into it.
     */
    public void loadCategories() {
        disposables.add(ApiClient.getApiService().getGoodsClassifies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProductCategoryEntity>>() {
                    @Override
                    public void accept(List<ProductCategoryEntity> list) {
                        if (getView() != null) {
                            getView().onCategoriesLoaded(new ArrayList<>(list));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * sortType is sent as searchCondition (0 综合, 1 销量, 2 新品, 3 价格); sortOrder 1 sorts the
     * price up, anything else down. False reloads from page 1, true fetches the next page.
     */
    public void loadProducts(boolean loadMore, String categoryId, int sortType, int sortOrder) {
        // A load-more moves page forward by one, and a reload resets it to 1.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        // Fixed now because page may change before this request answers, so the callbacks judge by
        // the page they asked for.
        final int requestPage = page;
        // sortOrder becomes a boolean here: 1 gives true, and 0, 2 or -1 all give false.
        disposables.add(ApiClient.getApiService().getGoodsFiltered(page, pageSize, categoryId, sortType, sortOrder == 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductListEntity>() {
                    @Override
                    public void accept(ProductListEntity entity) {
                        if (getView() != null) {
                            // Only an empty first page shows the empty state, and then the list is
                            // not handed over. An empty later page is passed on as an empty
                            // append.
                            if (entity.getContent().size() == 0 && requestPage == 1) {
                                getView().showEmpty();
                            } else {
                                getView().onProductsLoaded(entity.getContent(), loadMore);
                            }
                            // A first page ends nothing here; only pages above 1 end the running
                            // load-more.
                            if (requestPage > 1) {
                                // 结束本次加载更多
                                getView().onLoadMoreFail();
                            }
                            // Example with pageSize 10: 10 rows leave load-more open, while 6 or 0
                            // rows mark the end. This check also runs for the first page, so an
                            // empty or short first page closes paging too.
                            if (entity.getContent().size() < pageSize) {
                                // 没有更多数据
                                getView().onLoadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            // 加载更多失败
                            getView().onLoadMoreComplete();
                        }
                        // Example: page 4 fails while page is still 4, so page drops to 3 and the
                        // next load-more asks for 4 again. If a reload has already reset page in
                        // between, that reset is kept.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }

    /**
     * Page config for a logged-in user (/pageLogin).
     */
    public void loadUserPageConfig(boolean fromServer) {
        loadPageConfig(ApiClient.getApiService().getLoginPage(), fromServer);
    }

    /**
     * Page config for a guest (/page).
     */
    public void loadGuestPageConfig(boolean fromServer) {
        loadPageConfig(ApiClient.getApiService().getPageConfig(), fromServer);
    }

    /**
     * fromServer plays no part in the request; it is only handed back with the result to
     * onPageConfigLoaded.
     */
    private void loadPageConfig(Observable<PageConfigEntity> source, boolean fromServer) {
        disposables.add(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageConfigEntity>() {
                    @Override
                    public void accept(PageConfigEntity pageConfig) {
                        if (getView() != null) {
                            getView().onPageConfigLoaded(pageConfig, fromServer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}

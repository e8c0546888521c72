/*
 * Loads search results one page at a time and hands them to ProductListView. A refresh resets page
 * to 1 and, for a new non-blank keyword, stores it and adds it to the search history; a load more
 * asks for the next page. page starts at 0 and is only set to 1 by a refresh; a failed load more
 * steps it back so a retry asks for the same page.
 */
package contract;

import com.prinoro.mall.entity.ProductListEntity;

import app.user.ApiClient;
import app.util.StringUtil;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import searchpage.SearchPresenter;

/**
 * 搜索结果列表：按关键词、排序和价格区间分页搜索
 */
public class ProductListPresenter extends BasePresenter<ProductListView> {

    public int page;
    public int pageSize = 10;
    public String keyword;

    public ProductListPresenter(ProductListView view) {
        super(view);
    }

    /**
     * The keyword the screen was opened with; it goes into the search history.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        SearchPresenter.addHistory(keyword);
    }

    /**
     * sortType is sent as searchCondition (0 综合, 1 销量, 2 新品, 3 价格); sortOrder 1 sorts the
     * price up, 2 down. Blank prices are left out. The server has no brand filter.
     */
    public void loadProducts(boolean isLoadMore, String keyword, int sortType, int sortOrder, String startPrice, String endPrice, String brand) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            if (!StringUtil.isBlank(keyword) && !keyword.equals(this.keyword)) {
                setKeyword(keyword);
            }
        }
        // The keyword argument, not the stored one, is what is sent, on load more too; sortOrder
        // becomes a flag that is true only for 1.
        disposables.add(ApiClient.getApiService().searchGoods(page, pageSize, keyword, sortType, sortOrder == 1,
                        StringUtil.isBlank(startPrice) ? null : startPrice, StringUtil.isBlank(endPrice) ? null : endPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductListEntity>() {
                    @Override
                    public void accept(ProductListEntity entity) {
                        if (getView() != null) {
                            // An empty first page shows the no-result state and returns, skipping
                            // the other callbacks.
                            if (entity.getContent().size() == 0 && page == 1) {
                                getView().showNoResult();
                                return;
                            }
                            getView().showProducts(entity.getContent(), isLoadMore);
                            if (page > 1) {
                                // 结束本次加载更多
                                getView().onLoadMoreComplete();
                            }
                            // Example with pageSize 10: 7 items end paging; exactly 10 do not, so
                            // the next load more may return 0 items, which are shown, then end
                            // paging.
                            if (entity.getContent().size() < pageSize) {
                                // 没有更多数据
                                getView().onLoadMoreFailed();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            // 空列表显示重试，否则加载更多失败
                            getView().onLoadComplete();
                        }
                        // page is read when the reply arrives, so only a failed page beyond the
                        // first is stepped back.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }
}

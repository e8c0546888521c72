/*
 * Loads products of one category page by page into the view. page and pageSize are public fields
 * shared across calls; each request captures its own page, so its callbacks act on it even after a
 * newer load moves page.
 */
package pointbuy;

import com.prinoro.mall.entity.ProductListEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类商品列表（分页）
 */
public class PointBuyListPresenter extends BasePresenter<PointBuyListView> {

    public int page;
    public int pageSize = 10;

    public PointBuyListPresenter(PointBuyListView view) {
        super(view);
    }

    public void loadList(boolean isLoadMore, String categoryId) {
        // Refresh starts at 1; load-more steps on, and since page starts at 0 a load-more first
        // asks for page 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        final int requestPage = page;
        disposables.add(ApiClient.getApiService().getGoodsByClassify(page, pageSize, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductListEntity>() {
                    @Override
                    public void accept(ProductListEntity entity) {
                        if (getView() != null) {
                            if (entity.getContent().size() == 0 && requestPage == 1) {
                                getView().showEmptyView();
                                return;
                            }
                            getView().showProducts(entity.getContent(), isLoadMore);
                            if (requestPage > 1) {
                                getView().completeLoadMore();
                            }
                            // pageSize is read when the answer arrives: with 10, a later page of 4
                            // items calls completeLoadMore then endLoadMore.
                            if (entity.getContent().size() < pageSize) {
                                getView().endLoadMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onLoadFailed();
                        }
                        // Rolls back a failed later page only if no newer load changed page, so
                        // the next load-more retries it.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }
}

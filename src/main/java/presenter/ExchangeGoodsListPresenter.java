/*
 * Pages goods that can be exchanged, ten at a time, into the list view. loadGoods keeps the page
 * field between calls, and each request captures the page it asked for, so its callbacks act on
 * that page even after a newer load moves the field.
 */
package presenter;

import com.prinoro.mall.entity.ExchangeGoodsListEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 享豆兑换商品列表：分页读取
 */
public class ExchangeGoodsListPresenter extends BasePresenter<ExchangeGoodsListView> {

    private static final int PAGE_SIZE = 10;

    /**
     * The page last requested, from 1; moved back when a later page fails.
     */
    private int page;

    public ExchangeGoodsListPresenter(ExchangeGoodsListView view) {
        super(view);
    }

    public void loadGoods(final boolean isLoadMore) {
        // Before any load page is 0, so a load-more first asks for page 1.
        page = isLoadMore ? page + 1 : 1;
        final int requestPage = page;
        disposables.add(ApiClient.getApiService().getExchangeGoods(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeGoodsListEntity>() {
                    @Override
                    public void accept(ExchangeGoodsListEntity entity) {
                        if (getView() == null) {
                            return;
                        }
                        // finishRefresh and onListLoaded run on every success, for later pages
                        // too, and even when content is empty.
                        getView().finishRefresh();
                        getView().onListLoaded(entity, isLoadMore);
                        // An empty first page leaves the list empty, which shows the empty view.
                        if (requestPage == 1 && entity.getContent().size() == 0) {
                            getView().onLoadEnd();
                            return;
                        }
                        if (requestPage > 1) {
                            getView().onLoadComplete();
                        }
                        // A page under 10 items, e.g. 6, goes to onLoadFail; a full page of 10
                        // leaves load-more open.
                        if (entity.getContent().size() < PAGE_SIZE) {
                            getView().onLoadFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().finishRefresh();
                            getView().onLoadEnd();
                        }
                        // Rolls back only if no newer load changed page: page 2 failing leaves 1,
                        // but if another load-more moved it to 3 it stays 3.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }
}

/*
 * Pages prize orders by status into the list view, ten at a time, and confirms receipt of one
 * order. loadOrderList keeps the page and status fields as shared state; confirmReceipt reuses
 * status to reload from page 1 after a successful confirm. Each request captures the page it asked
 * for, so its callbacks act on that page even if a newer load has moved the field.
 */
package orderlist;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ExchangeOrderDataBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 奖品订单列表：按状态分页读取，确认收货
 */
public class ExchangeOrderListPresenter extends BasePresenter<ExchangeOrderListView> {

    private static final int PAGE_SIZE = 10;

    /**
     * The page last requested, from 1; moved back when a later page fails.
     */
    private int page;

    /**
     * The status of the last load, reused to reload after a receipt.
     */
    private String status;

    public ExchangeOrderListPresenter(ExchangeOrderListView view) {
        super(view);
    }

    public void loadOrderList(final boolean isLoadMore, String status) {
        this.status = status;
        // Refresh starts at 1; load-more steps on. Before any load page is 0, so a load-more first
        // asks for page 1.
        page = isLoadMore ? page + 1 : 1;
        final int requestPage = page;
        disposables.add(ApiClient.getApiService().getDrawOrders(page, PAGE_SIZE, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeOrderDataBean>() {
                    @Override
                    public void accept(ExchangeOrderDataBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        // An empty first page, with null content or size zero, returns after
                        // showEmpty, so neither finishRefresh nor onLoadMoreEnd is called on this
                        // path.
                        if (requestPage == 1 && (bean.getContent() == null || bean.getContent().size() == 0)) {
                            getView().showEmpty();
                            return;
                        }
                        getView().onDataLoaded(isLoadMore, bean);
                        if (requestPage > 1) {
                            getView().onLoadMoreComplete();
                        } else {
                            getView().finishRefresh();
                        }
                        // A short page ends load-more, e.g. 7 items of 10; a full page of 10
                        // leaves it open even if nothing follows.
                        if (bean.getContent().size() < PAGE_SIZE) {
                            getView().onLoadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onLoadMore();
                            getView().finishRefresh();
                        }
                        // Rolls back only if no newer load changed page: page 3 failing leaves 2,
                        // but if a refresh set page to 1 meanwhile it stays 1.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }

    public void confirmReceipt(String orderId) {
        disposables.add(ApiClient.getApiService().confirmDrawOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            getView().postRefreshEvent();
                            // Reloads from page 1 with the last status; before any load that
                            // status is null.
                            loadOrderList(false, status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}

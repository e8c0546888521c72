/*
 * Pages through the user's exchange orders and lets the list confirm receipt of one order or
 * delete it. loadList sets the page field before each request. Each callback captures the number
 * as requestPage, so its handling follows the page it asked for, not whatever page holds when the
 * answer arrives. Success and failure each end the view's refresh or load-more state, and success
 * also reports empty and short pages.
 */
package presenter;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 享豆兑换记录：分页读取兑换订单，确认收货、删除订单（兑换订单走普通订单的确认收货和删除接口）
 */
public class ExchangeGoodsRecordListPresenter extends BasePresenter<ExchangeGoodsRecordListView> {

    /**
     * Rows asked per page; also the size below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The page last requested, from 1; moved back when a later page fails.
     */
    private int page;

    public ExchangeGoodsRecordListPresenter(ExchangeGoodsRecordListView view) {
        super(view);
    }

    public void loadList(final boolean isLoadMore) {
        // Example: after pages 1 and 2 have loaded, page is 2. A load-more makes it 3, and a
        // refresh makes it 1 again.
        page = isLoadMore ? page + 1 : 1;
        // Fixed now because page may change before this request answers, for instance when a
        // refresh starts meanwhile.
        final int requestPage = page;
        disposables.add(ApiClient.getApiService().getExchangeOrders(page, PAGE_SIZE, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeGoodsOrderDataBean>() {
                    @Override
                    public void accept(ExchangeGoodsOrderDataBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().onListLoaded(isLoadMore, bean);
                        // The data is handed over before this check, so an empty first page is
                        // both delivered and reported as no data. The return then skips the
                        // refresh and load-more endings below.
                        if (requestPage == 1 && bean.getContent().size() == 0) {
                            getView().showNoData();
                            return;
                        }
                        // Only the first page ends the pull-to-refresh; any later page ends the
                        // load-more instead.
                        if (requestPage > 1) {
                            getView().onLoadComplete();
                        } else {
                            getView().finishRefresh();
                        }
                        // Example with PAGE_SIZE 10: 7 rows mark the list as fully loaded. Exactly
                        // 10 rows leave load-more open, so the next request may come back empty,
                        // and that empty answer (0 < 10) then closes it.
                        if (bean.getContent().size() < PAGE_SIZE) {
                            getView().onLoadFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Both endings are called whichever page failed, so the pull-to-refresh is
                        // ended as well as the load-more.
                        if (getView() != null) {
                            getView().finishRefresh();
                            getView().onLoadEnd();
                        }
                        // Step back only if no other load has moved page since. Example: page 3
                        // fails while page is still 3, so page returns to 2 and the next load-more
                        // asks for 3 again. If a refresh has already set page to 1, page is left
                        // alone.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }

    /**
     * On success the view gets the orderId captured from this call, so it knows which order was
     * confirmed.
     */
    public void receiveOrder(final String orderId) {
        disposables.add(ApiClient.getApiService().confirmOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            getView().onReceiveSuccess(orderId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * On success the captured orderId is passed back to the view; a failure leaves the view
     * untouched.
     */
    public void deleteOrder(final String orderId) {
        disposables.add(ApiClient.getApiService().deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            getView().onDeleteSuccess(orderId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}

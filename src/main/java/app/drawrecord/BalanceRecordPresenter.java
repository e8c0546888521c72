/*
 * Pages through balance records twenty at a time. loadBalanceRecords resets or advances the public
 * page counter and fetches that page. handleBalanceRecords then turns the result into list, empty,
 * load-more-complete and no-more-data signals on BalanceRecordView.
 */
package app.drawrecord;

import com.prinoro.mall.entity.BalanceRecordBean;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

/**
 * <p>BalanceRecordPresenter 继承于 {@link BasePresenter}，用于与 {@link BalanceRecordView} 进行交互。</p>
 */
public class BalanceRecordPresenter extends BasePresenter<BalanceRecordView> {

    /**
     * Current page, counted from 1. It is moved before the request is sent and stepped back by one
     * on failure, so a failed load more can be retried with the same number.
     */
    public int page;


    public BalanceRecordPresenter(BalanceRecordView balanceRecordView) {
        super(balanceRecordView);
    }

    @Override
    public void start() {

    }

    /**
     * For example, page 2 followed by a load more asks for page 3; if that fails, page returns to
     * 2. A refresh always resets to 1, and a failed page 1 stays at 1.
     */
    public void loadBalanceRecords(boolean loadMore) {
        if (!loadMore) {
            page = 1;
        } else {
            page += 1;
        }
        disposables.add(ApiClient.getApiService().getBalanceRecords(page, 20)
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(i -> handleBalanceRecords(loadMore, i),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().onLoadFailed();
                                }
                                // 加载失败时回退页码
                                if (page > 1) {
                                    page -= 1;
                                }
                            }
                        }
                )
        );
    }

    private void handleBalanceRecords(boolean loadMore, BalanceRecordBean data) {
        if (getView() != null) {
            // An empty first page yields onEmptyData instead of a list; since 0 is under 20, it
            // also yields onNoMoreData further down.
            if (data.getContent().size() == 0 && page == 1) {
                view.onEmptyData();
            } else {
                getView().onBalanceRecords(data.getContent(), loadMore);
            }
            if (page > 1) {
                view.onLoadMoreComplete();
            }
            // 不足一页说明没有更多数据
            if (data.getContent().size() < 20) {
                view.onNoMoreData();
            }
        }
    }
}

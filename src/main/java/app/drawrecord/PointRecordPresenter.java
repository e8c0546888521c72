/*
 * Shows point records in pages of twenty alongside the user's fund summary. loadMineInfo fetches
 * the summary for onMineInfo. loadPointRecords resets or advances the public page counter and
 * requests that page through getShellRecords, then handlePointRecords passes the rows on and
 * signals load-more completion and the end of the list. The two loads share nothing and can run in
 * either order.
 */
package app.drawrecord;

import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.PointRecordBean;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

/**
 * <p>PointRecordPresenter 继承于 {@link BasePresenter}，用于与 {@link PointRecordView} 进行交互。</p>
 */
public class PointRecordPresenter extends BasePresenter<PointRecordView> {

    /**
     * The page number of the last request, counted from 1. A failed request steps it back by one
     * unless it is already 1.
     */
    public int page;


    public PointRecordPresenter(PointRecordView pointRecordView) {
        super(pointRecordView);
    }

    @Override
    public void start() {

    }

    public void loadMineInfo() {
        disposables.add(ApiClient.getApiService().getFundInfo()
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(this::handleMineInfo,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Starting from page 1, two load-more calls request pages 2 and 3. If page 3 fails, page drops
     * to 2 and the next load more asks for 3 again.
     */
    public void loadPointRecords(boolean loadMore) {
        if (!loadMore) {
            page = 1;
        } else {
            page += 1;
        }
        disposables.add(ApiClient.getApiService().getShellRecords(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> handlePointRecords(loadMore, i),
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

    private void handlePointRecords(boolean loadMore, PointRecordBean data) {
        if (getView() != null) {
            // Unlike the balance list, an empty first page is passed on as an empty list; with 0
            // under 20, onNoMoreData still fires.
            getView().onPointRecords(data.getContent(), loadMore);
            if (page > 1) {
                view.onLoadMoreComplete();
            }
            // 不足一页说明没有更多数据
            if (data.getContent().size() < 20) {
                view.onNoMoreData();
            }
        }
    }

    private void handleMineInfo(MineInfoBean data) {
        if (getView() != null) {
            getView().onMineInfo(data);
        }
    }
}

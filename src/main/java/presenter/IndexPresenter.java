/*
 * Feeds the home screen one paged list of featured goods and any number of recommend lists keyed
 * by type. loadProductList holds no page counter: it reports each page and ends the refresh or
 * load-more, flagging the last page. loadRecommendList fires one independent request per type.
 * Answers reach IndexView on the main thread, and only while getView() is non-null.
 */
package presenter;

import com.prinoro.mall.entity.ProductListContentBean;
import com.prinoro.mall.entity.RecommendListBean;

import java.util.List;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：精选商品分页和推荐商品
 */
public class IndexPresenter extends BasePresenter<IndexView> {

    public IndexPresenter(IndexView view) {
        super(view);
    }

    /**
     * The view keeps the page number. Page 1 ends the pull-to-refresh, later pages end the
     * load-more; a page shorter than pageSize ends paging.
     */
    public void loadProductList(int pageIndex, int pageSize, boolean isLoadMore) {
        disposables.add(ApiClient.getApiService().getFeaturedGoods(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductListContentBean>() {
                    @Override
                    public void accept(ProductListContentBean data) {
                        if (getView() != null) {
                            getView().onProductsLoaded(data, isLoadMore);
                            // pageIndex alone chooses the ending: 1 counts as a refresh, 2 or more
                            // as a load-more, whatever isLoadMore says.
                            if (pageIndex > 1) {
                                // 结束本次加载更多
                                getView().onLoadMoreFailed();
                            } else {
                                getView().finishRefresh();
                            }
                            // A null content list counts as short. With pageSize 10, a page of 4
                            // rows, 0 rows or null ends paging, while exactly 10 rows leave it
                            // open.
                            if (data.getContent() == null || data.getContent().size() < pageSize) {
                                // 没有更多数据
                                getView().onLoadMoreSucceeded();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the load-more state is reset and the refresh ended. Nothing
                        // needs undoing, since pageIndex came from the view.
                        if (getView() != null) {
                            getView().resetLoadMore();
                            getView().finishRefresh();
                        }
                    }
                }));
    }

    /**
     * One request per recommend type; each answer is handed over with its type.
     */
    public void loadRecommendList(String... types) {
        // Example: loadRecommendList("a", "b") makes two requests that may answer in either order,
        // and the type handed back tells the view which list each result fills. With no types,
        // nothing is requested.
        for (String type : types) {
            disposables.add(ApiClient.getApiService().getRecommendGoods(type, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<RecommendListBean>>() {
                        @Override
                        public void accept(List<RecommendListBean> list) {
                            if (getView() != null) {
                                getView().onRecommendLoaded(type, list);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));
        }
    }
}

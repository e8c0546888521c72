/*
 * Fetches four independent pieces of a draw screen: the period winner, the period status, the
 * goods detail and the list of draw numbers. Each loader sends its string argument unchanged to
 * its own ApiService call and runs it on an IO thread. On the main thread it hands the parsed
 * entity to the matching DrawView callback if a view is attached. Failures are caught and dropped,
 * so a failed load leaves that part of the screen without an update. The loaders share no state
 * and can be called in any order, or at the same time.
 */
package app.drawrecord;

import com.prinoro.mall.entity.DrawNumberListEntity;
import com.prinoro.mall.entity.DrawProductDetailBean;
import com.prinoro.mall.entity.DrawStatusEntity;
import com.prinoro.mall.entity.DrawWinnerEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

import java.util.List;

/**
 * <p>DrawPresenter 继承于 {@link BasePresenter}，用于与 {@link DrawView} 进行交互。</p>
 */
public class DrawPresenter extends BasePresenter<DrawView> {


    public DrawPresenter(DrawView drawView) {
        super(drawView);
    }



    @Override
    public void start() {

    }

    /**
     * Calling this twice starts two requests; both results reach onDrawWinner in whatever order
     * they complete.
     */
    public void loadDrawWinner(String data) {
        disposables.add(ApiClient.getApiService().getPeriodWinner(data)
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<DrawWinnerEntity>() {
                               @Override
                               public void accept(DrawWinnerEntity winnerEntity) {
                                   // The null check drops the result when no view is attached at
                                   // delivery time.
                                   if (getView() != null) {
                                       getView().onDrawWinner(winnerEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // An error handler, even an empty one, keeps RxJava from routing the
                            // error to its global handler; it also means no callback fires on
                            // failure.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * drawId keys getDrawPeriod. The returned DrawStatusEntity is passed to onDrawStatus without
     * inspection, so deciding what the status means is left to the view.
     */
    public void loadDrawStatus(String drawId) {
        disposables.add(ApiClient.getApiService().getDrawPeriod(drawId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DrawStatusEntity>() {
                               @Override
                               public void accept(DrawStatusEntity drawStatusEntity) {
                                   if (getView() != null) {
                                       getView().onDrawStatus(drawStatusEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * jinDouShopId is sent to getDrawGoodsDetail as given, with no null or empty check here.
     */
    public void loadProductDetail(String jinDouShopId) {
        disposables.add(ApiClient.getApiService().getDrawGoodsDetail(jinDouShopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DrawProductDetailBean>() {
                               @Override
                               public void accept(DrawProductDetailBean drawProductDetailBean) {
                                   if (getView() != null) {
                                       getView().onProductDetail(drawProductDetailBean);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * The list from getDrawNumbers is passed through as is, including when empty, since no
     * empty-state callback exists here.
     */
    public void loadDrawNumbers(String drawId) {
        disposables.add(ApiClient.getApiService().getDrawNumbers(drawId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DrawNumberListEntity>>() {
                               @Override
                               public void accept(List<DrawNumberListEntity> drawNumberListEntityList) {
                                   if (getView() != null) {
                                       getView().onDrawNumbers(drawNumberListEntityList);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }
}

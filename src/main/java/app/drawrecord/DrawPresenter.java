package app.drawrecord;

import com.prinoro.mall.entity.DrawNumberListEntity;
import com.prinoro.mall.entity.DrawProductDetailBean;
import com.prinoro.mall.entity.DrawStatusEntity;
import com.prinoro.mall.entity.DrawWinnerEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import base.BasePresenter;

import java.util.List;

/**
 * <p>DrawPresenter 继承于 {@link BasePresenter}，用于与 {@link DrawView} 进行交互。</p>
 */
public class DrawPresenter extends BasePresenter<DrawView> {


    public DrawPresenter(DrawView drawView) {
        super(drawView);
    }



    /**
     * start() is empty, so nothing loads until the host calls one of the load methods.
     */
    @Override
    public void start() {

    }

    /**
     * Passes the winner entity to onDrawWinner only while getView() is non-null. A failed request
     * goes to the empty error callback, so the view is never told.
     */
    public void loadDrawWinner(String data) {
        disposables.a(ApiClient.getApiService().getDrawWinner(data)
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(new c_2<DrawWinnerEntity>() {
                               @Override
                               public void accept(DrawWinnerEntity winnerEntity) {
                                   if (getView() != null) {
                                       getView().onDrawWinner(winnerEntity);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Same pattern as loadDrawWinner: the result goes to onDrawStatus when a view is attached, and
     * errors are dropped.
     */
    public void loadDrawStatus(String drawId) {
        disposables.a(ApiClient.getApiService().getDrawStatus(drawId)
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<DrawStatusEntity>() {
                               @Override
                               public void accept(DrawStatusEntity drawStatusEntity) {
                                   if (getView() != null) {
                                       getView().onDrawStatus(drawStatusEntity);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * jinDouShopId is sent to getDrawProductDetail as given, with no null or empty check here.
     */
    public void loadProductDetail(String jinDouShopId) {
        disposables.a(ApiClient.getApiService().getDrawProductDetail(jinDouShopId)
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<DrawProductDetailBean>() {
                               @Override
                               public void accept(DrawProductDetailBean drawProductDetailBean) {
                                   if (getView() != null) {
                                       getView().onProductDetail(drawProductDetailBean);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * An empty list is still forwarded, so the view decides how to show having no numbers.
     */
    public void loadDrawNumbers(String drawId) {
        ApiClient.getApiService().getDrawNumberList(drawId)
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<List<DrawNumberListEntity>>() {
                               @Override
                               public void accept(List<DrawNumberListEntity> drawNumberListEntityList) {
                                   if (getView() != null) {
                                       getView().onDrawNumbers(drawNumberListEntityList);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                );
    }
}

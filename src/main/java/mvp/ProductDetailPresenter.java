/*
 * Fetches one product's detail on an io thread and hands it to ProductDetailView on the main
 * thread, if the view is still attached.
 */
package mvp;

import com.prinoro.mall.entity.ProductDetailBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品详情
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
    }

    public void loadProduct(String productId) {
        // Each call starts its own request; overlapping calls deliver in the order their replies
        // arrive.
        disposables.add(ApiClient.getApiService().getGoodsDetail(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductDetailBean>() {
                    @Override
                    public void accept(ProductDetailBean productDetail) {
                        if (getView() != null) {
                            getView().showProductDetail(productDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped: the view gets no callback, so a failed load leaves the
                    // screen as it was.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}

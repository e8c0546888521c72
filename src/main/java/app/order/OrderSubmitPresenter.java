/*
 * Drives the order-confirmation screen. It loads the product, the default delivery address, a
 * supplier address, the freight for a chosen delivery mode and the preselected coupon, and then
 * creates the order. Every request runs on an IO thread, returns on the main thread, is held in
 * compositeDisposable and reports to an OrderSubmitView only while getView() is non-null.
 * LoadingDialog is shared state: submitOrder opens it, and the submit, freight, store-address and
 * product-detail handlers close it, so whichever of those responses arrives dismisses the dialog.
 */
package app.order;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.entity.OrderDetailAddress;
import com.prinoro.mall.entity.OrderEntity;
import com.prinoro.mall.entity.ProductDetailBean;
import com.prinoro.mall.entity.ProductFreightExpressEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import dialog.LoadingDialog;

import base.BasePresenter;

public class OrderSubmitPresenter extends BasePresenter<OrderSubmitView> {

    public OrderSubmitPresenter(OrderSubmitView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Maps the caller's arguments onto request-body keys: productId becomes goodsId and
     * expressType becomes logisticsMode. addressId, quantity, remark and couponId keep their own
     * names, and a fixed payType is added.
     */
    public void submitOrder(String productId,//商品ID
            String addressId,//收货地址ID
            int quantity,//购买数量
            int expressType,//物流方式
            String remark,//买家留言
            String couponId)//优惠卷
    {
        // Opened before the request and closed in both handlers below, but only when a view is
        // still attached at that point.
        LoadingDialog.show(getContext(), false);
        RequestParams params = new RequestParams();
        params.putString("goodsId", productId);
        params.putString("addressId", addressId);
        params.putInt("quantity", quantity);
        params.putInt("logisticsMode", expressType);
        params.putString("remark", remark);
        params.putString("payType", "02030001");
        params.putString("couponId", couponId);

        compositeDisposable.add(
                ApiClient.getApiService()
                        .createOrder(params.getRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<OrderEntity>() {
                            @Override
                            public void accept(OrderEntity entity) {
                                // On success the dialog closes first and then onOrderSubmitted
                                // receives the created OrderEntity. On failure onRequestFailed
                                // runs before the dialog closes.
                                if (getView() != null) {
                                    LoadingDialog.dismiss();
                                    getView().onOrderSubmitted(entity);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().onRequestFailed();
                                    LoadingDialog.dismiss();
                                }
                            }
                        }));
    }

    /**
     * Fetches freight for productId under expressType and passes the ProductFreightExpressEntity
     * to showFreight. Both outcomes close LoadingDialog, although this method does not open it.
     */
    public void getFreight(String productId, final int expressType) {

        compositeDisposable.add(ApiClient.getApiService()
                .getFreight(productId, expressType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductFreightExpressEntity>() {
                    @Override
                    public void accept(ProductFreightExpressEntity bean) {
                        if (getView() != null) {
                            LoadingDialog.dismiss();
                            getView().showFreight(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onRequestFailed();
                            LoadingDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Loads the supplier address named by addressId for showOrderAddress, closing LoadingDialog on
     * both outcomes in the same way as getFreight.
     */
    public void getStoreAddress(String addressId) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getSupplierAddress(addressId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<OrderDetailAddress>() {
                            @Override
                            public void accept(OrderDetailAddress address) {
                                if (getView() != null) {
                                    LoadingDialog.dismiss();
                                    getView().showOrderAddress(address);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().onRequestFailed();
                                    LoadingDialog.dismiss();
                                }
                            }
                        }));
    }

    /**
     * The default address goes to showAddress through handleAddress; this request never touches
     * LoadingDialog.
     */
    public void getDefaultAddress() {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getDefaultAddress()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AddressBean>() {
                            @Override
                            public void accept(AddressBean bean) {
                                handleAddress(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
    }

    private void handleAddress(AddressBean bean) {
        if (getView() != null) {
            getView().showAddress(bean);
        }
    }

    /**
     * 选择默认优惠券
     */
    public void getCoupon(String resId, int tempQuantity, final String couponId) {
        // Lists enabled coupons for resId and tempQuantity, with 1 as the third argument, and then
        // picks out the coupon whose id equals couponId.
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getEnableCoupons(resId, tempQuantity, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<EnableCouponsEntity>>() {
                            @Override
                            public void accept(List<EnableCouponsEntity> list) {
                                selectCouponById(couponId, list);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }

    /**
     * Walks the whole list and calls onCouponSelected for each coupon whose id equals couponId.
     * Duplicate ids would produce several calls, and no match produces none. With an empty list or
     * no view, nothing happens.
     */
    private void selectCouponById(String couponId, List<EnableCouponsEntity> list) {
        if (getView() != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(couponId)) {
                    getView().onCouponSelected(list.get(i));
                }
            }
        }
    }

    /**
     * Loads the goods detail for resId. Success closes the dialog only when a view is attached,
     * while failure closes it unconditionally.
     */
    public void getProductDetail(String resId) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getGoodsDetail(resId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ProductDetailBean>() {
                            @Override
                            public void accept(ProductDetailBean bean) {
                                if (getView() != null) {
                                    LoadingDialog.dismiss();
                                    getView().showProductDetail(bean);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        }));
    }
}

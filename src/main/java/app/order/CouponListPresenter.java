/*
 * Loads coupon lists from the API on an IO thread and delivers them to a CouponListView on the
 * Android main thread. Both fetch methods follow one outcome rule: an empty list goes to
 * showEmpty, a non-empty one to showCoupons, and any error to showError. Each subscription is
 * added to the inherited compositeDisposable, and every callback first checks that getView() is
 * non-null, so results that arrive after the view is gone are dropped.
 */
package app.order;

import app.user.ApiClient;

import com.prinoro.mall.entity.EnableCouponsEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import base.BasePresenter;

/**
 * 用户优惠券
 */
public class CouponListPresenter extends BasePresenter<CouponListView> {


    public CouponListPresenter(CouponListView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Asks getEnableCoupons for coupons matching couponId and orderMoenty, always passing 1 as the
     * third argument, and sends the resulting list through handleCoupons.
     */
    public void fetchCouponList(String couponId, int orderMoenty) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getEnableCoupons(couponId, orderMoenty, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<EnableCouponsEntity>>() {
                            @Override
                            public void accept(List<EnableCouponsEntity> list) {
                                handleCoupons(list);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().showError();
                                }
                            }
                        }));
    }

    /**
     * Calls getCoupons with the fixed arguments 0 and 1, so it takes no caller input, and routes
     * the result through handleAllCoupons.
     */
    public void fetchAllCoupons() {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getCoupons(0, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<EnableCouponsEntity>>() {
                            @Override
                            public void accept(List<EnableCouponsEntity> list) {
                                handleAllCoupons(list);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().showError();
                                }
                            }
                        }));
    }

    private void handleAllCoupons(List<EnableCouponsEntity> list) {
        if (getView() != null) {
            // A size of zero sends showEmpty instead of showCoupons, so the view never receives an
            // empty list through showCoupons.
            if (list.size() == 0) {
                getView().showEmpty();
            } else {
                getView().showCoupons(list);
            }
        }
    }

    private void handleCoupons(List<EnableCouponsEntity> list) {
        if (getView() != null) {
            if (list.size() == 0) {
                getView().showEmpty();
            } else {
                getView().showCoupons(list);
            }
        }
    }
}

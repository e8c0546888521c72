/*
 * View contract that receives coupon lists, an empty state or a load error.
 */
package app.order;

import com.prinoro.mall.entity.EnableCouponsEntity;

import java.util.List;

import base.BaseView;

public interface CouponListView extends BaseView {

    void showCoupons(List<EnableCouponsEntity> list);

    void showEmpty();

    void showError();
}

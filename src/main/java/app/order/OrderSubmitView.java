/*
 * Callbacks for the order-confirmation screen: the created order, a shared failure signal,
 * freight, the default and supplier addresses, the preselected coupon and product detail.
 */
package app.order;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.entity.OrderDetailAddress;
import com.prinoro.mall.entity.OrderEntity;
import com.prinoro.mall.entity.ProductDetailBean;
import com.prinoro.mall.entity.ProductFreightExpressEntity;

import base.BaseView;

public interface OrderSubmitView extends BaseView {

    void onOrderSubmitted(OrderEntity order);

    /**
     * Shared by the failures of submitOrder, getFreight and getStoreAddress, so it does not say
     * which request failed.
     */
    void onRequestFailed();

    void showFreight(ProductFreightExpressEntity expressEntity);

    void showAddress(AddressBean addressBean);

    void onCouponSelected(EnableCouponsEntity coupon);

    void showProductDetail(ProductDetailBean productDetailBean);

    void showOrderAddress(OrderDetailAddress detailAddress);
}

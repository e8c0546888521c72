package n4;

import com.prinoro.mall.entity.AddressBean;

import base.BaseView;

/**
 * 兑换中心页面回调
 */
public interface ExchangeCenterView extends BaseView {

    /**
     * An address with a blank id means the user has no default address.
     */
    void showDefaultAddress(AddressBean addressBean);

    void onExchangeSuccess();
}

package app.drawrecord;

import com.prinoro.mall.entity.AddressBean;

import java.util.List;

import base.BaseView;

/**
 * <p>AddressView 继承于 {@link BaseView}，用于 {@link AddressPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface AddressView extends BaseView {
    void onAddressList(List<AddressBean> data);

    /**
     * adapterPosition is echoed from the call that started the request.
     */
    void onDefaultSet(int adapterPosition);

    void onAddressRemoved(int adapterPosition);
}

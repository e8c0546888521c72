package app.drawrecord;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.BaseEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import base.BasePresenter;

import java.util.List;

/**
 * <p>AddressPresenter 继承于 {@link BasePresenter}，用于与 {@link AddressView} 进行交互。</p>
 */
public class AddressPresenter extends BasePresenter<AddressView> {


    public AddressPresenter(AddressView addressView) {
        super(addressView);
    }

    @Override
    public void start() {

    }

    /**
     * adapterPosition is not used in the request. It is captured and handed back to
     * onAddressRemoved so the view can drop that row.
     */
    public void removeAddress(String item, int adapterPosition) {
        disposables.a(ApiClient.getApiService().deleteAddress(item)
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(entity -> handleAddressRemoved(adapterPosition, entity),
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * The full list is forwarded as returned, including an empty one.
     */
    public void loadAddressList() {
        disposables.a(ApiClient.getApiService().getAddressList()
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<List<AddressBean>>() {
                               @Override
                               public void accept(List<AddressBean> addressBeans) {
                                   if (getView() != null) {
                                       getView().onAddressList(addressBeans);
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
     * Same shape as removeAddress: item goes to the server, and adapterPosition comes back in
     * onDefaultSet.
     */
    public void setDefaultAddress(String item, int adapterPosition) {
        disposables.a(ApiClient.getApiService().setDefaultAddress(item)
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(entity -> handleDefaultSet(adapterPosition, entity),
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * The response body is ignored. Any successful emission counts as success, and only the
     * position reaches the view.
     */
    private void handleDefaultSet(int adapterPosition, BaseEntity data) {
        if (getView() != null) {
            getView().onDefaultSet(adapterPosition);
        }
    }

    /**
     * The position is the value passed when the request began, not re-read when the response
     * arrives.
     */
    private void handleAddressRemoved(int adapterPosition, BaseEntity data) {
        if (getView() != null) {
            getView().onAddressRemoved(adapterPosition);
        }
    }
}

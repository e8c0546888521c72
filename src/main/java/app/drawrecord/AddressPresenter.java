/*
 * Loads the user's addresses, removes one, or marks one as default, using three independent
 * requests. Each request runs on an IO thread and is delivered on the main thread to the attached
 * AddressView. Removal and default setting carry the adapter position chosen by the caller through
 * to the result, so the view learns which list row to update; the server's reply body is not read.
 * No request shows a dialog and every failure is swallowed, so the view hears nothing when a call
 * fails.
 */
package app.drawrecord;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.BaseEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
     * item identifies the address to the server. adapterPosition is captured by the lambda and
     * handed back unchanged in onAddressRemoved; it is not re-checked, so it must still point at
     * the same row when the reply arrives.
     */
    public void removeAddress(String item, int adapterPosition) {
        disposables.add(ApiClient.getApiService().deleteAddress(item)
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(entity -> handleAddressRemoved(adapterPosition, entity),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * The list is passed straight to onAddressList with no size check, so an empty list reaches
     * the view as is.
     */
    public void loadAddressList() {
        disposables.add(ApiClient.getApiService().getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AddressBean>>() {
                               @Override
                               public void accept(List<AddressBean> addressBeans) {
                                   if (getView() != null) {
                                       getView().onAddressList(addressBeans);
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

    public void setDefaultAddress(String item, int adapterPosition) {
        disposables.add(ApiClient.getApiService().setDefaultAddress(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> handleDefaultSet(adapterPosition, entity),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Ignores the BaseEntity reply; any successful response counts as done and only the captured
     * position is reported.
     */
    private void handleDefaultSet(int adapterPosition, BaseEntity data) {
        if (getView() != null) {
            getView().onDefaultSet(adapterPosition);
        }
    }

    private void handleAddressRemoved(int adapterPosition, BaseEntity data) {
        if (getView() != null) {
            getView().onAddressRemoved(adapterPosition);
        }
    }
}

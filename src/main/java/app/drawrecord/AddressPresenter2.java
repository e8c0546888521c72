/*
 * Sends add and update requests for a shipping address to the API service and shows a loading
 * dialog while each one runs. Both methods build the same RequestParams body, run the call on the
 * io scheduler and deliver the result on the Android main thread, keeping each subscription in the
 * inherited disposables. On success, both the dialog dismissal and the view callback happen only
 * while getView() returns non-null. On error, only the dialog is dismissed and the view gets no
 * callback.
 */
package app.drawrecord;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import dialog.LoadingDialog;

import base.BasePresenter;

public class AddressPresenter2 extends BasePresenter<AddressView2> {

    public AddressPresenter2(AddressView2 view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    /**
     * 添加收货地址
     *
     * @param truename
     * @param addTel
     * @param province
     * @param city
     * @param area
     * @param address
     * @param def
     */
    public void addAddress(String truename, String addTel, String province, String city, String area, String address, boolean def) {
        LoadingDialog.show(getContext(), false);
        RequestParams rpm = new RequestParams();
        rpm.putString("truename", truename);
        rpm.putString("addTel", addTel);
        rpm.putString("province", province);
        rpm.putString("city", city);
        // The area argument is sent under the key "county", not "area".
        rpm.putString("county", area);
        rpm.putString("address", address);
        rpm.putBoolean("isDefault", def);
        // The body holds only the address fields, and the created address comes back as a
        // BaseEntity that handleAddResult receives.
        disposables.add(ApiClient.getApiService().addAddress(rpm.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> handleAddResult(entity)
                , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LoadingDialog.dismiss();
                        }
                    }));
    }

    /**
     * The entity's contents are not inspected, so any successful emission counts as an added
     * address.
     */
    private void handleAddResult(BaseEntity entity) {
        if (getView()!=null) {
            LoadingDialog.dismiss();
            getView().onAddressAdded();
        }
    }

    /**
     * Sends the same fields as addAddress, with adid given to updateAddress as a separate argument.
     */
    public void updateAddress(String adid, String truename, String addTel, String province, String city, String area, String address, boolean def) {
        LoadingDialog.show(getContext(), false);
        RequestParams rpm = new RequestParams();
        rpm.putString("truename", truename);
        rpm.putString("addTel", addTel);
        rpm.putString("province", province);
        rpm.putString("city", city);
        rpm.putString("county", area);
        rpm.putString("address", address);
        rpm.putBoolean("isDefault", def);
        // Unlike addAddress, this call passes adid to the service method as its own parameter.
        disposables.add(ApiClient.getApiService().updateAddress(adid, rpm.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> handleUpdateResult(entity)
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        }));
    }

    /**
     * Mirrors handleAddResult, but calls onAddressUpdated instead.
     */
    private void handleUpdateResult(BaseEntity entity) {
        if (getView()!=null) {
            LoadingDialog.dismiss();
            getView().onAddressUpdated();
        }
    }
}

/*
 * Loads the detail of one red packet by id and passes it, or a failure signal, to
 * ShellPackageDetailView on the main thread. The subscription is kept in the inherited
 * disposables.
 */
package app.chat;

import com.prinoro.mall.entity.ShellPackageDetailEntity;

import app.user.ApiClient;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;
import io.reactivex.functions.Consumer;

public class ShellPackageDetailPresenter extends BasePresenter<ShellPackageDetailView> {

    public ShellPackageDetailPresenter(ShellPackageDetailView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * shellId goes into the request with no local checks. The view check in each callback keeps
     * results away when getView() returns null.
     */
    public void loadShellPackageDetail(String shellId) {
        disposables.add(ApiClient.getApiService().getRedPacketDetail(shellId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShellPackageDetailEntity>() {
                    @Override
                    public void accept(ShellPackageDetailEntity entity) {
                        if (getView() != null) {
                            getView().showShellPackageDetail(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showDetailError();
                        }
                    }
                })
        );
    }

}

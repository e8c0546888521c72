/*
 * Callbacks that receive a red packet's detail, or the failure, from ShellPackageDetailPresenter.
 */
package app.chat;

import com.prinoro.mall.entity.ShellPackageDetailEntity;

import base.BaseView;

public interface ShellPackageDetailView extends BaseView {

    void showShellPackageDetail(ShellPackageDetailEntity entity);

    void showDetailError();

}

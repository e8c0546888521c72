package app.drawrecord;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckIsProxyEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import base.BaseView;

/**
 * <p>UserView 继承于 {@link BaseView}，用于 {@link UserPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface UserView extends BaseView {
    /**
     * Fed by UserPresenter.loadUserProfile. UserSettingsPresenter reports the same entity through
     * ProfileView instead.
     */
    void onUserProfile(UserProfileEntity est);

    void onCheckProxy(CheckIsProxyEntity data);

    void onTransferDone(BaseEntity baseEntity);
}

package app.drawrecord;

import com.prinoro.mall.entity.UserProfileEntity;

import base.BaseView;

/**
 * <p>ProfileView 继承于 {@link BaseView}，用于 {@link UserSettingsPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface ProfileView extends BaseView {
    /**
     * Called only by UserSettingsPresenter.loadUserProfile, and only when a view is attached.
     */
    void onUserProfile(UserProfileEntity est);
}

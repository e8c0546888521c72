package app.drawrecord;

import base.BaseView;

/**
 * <p>AccountView 继承于 {@link BaseView}，用于 {@link AccountPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface AccountView extends BaseView {
    /**
     * Called only after the logout request succeeds and a view is attached.
     */
    void onLogoutSuccess();
}

package app.drawrecord;

import base.BaseView;

/**
 * <p>BankCardView 继承于 {@link BaseView}，用于 {@link BankCardPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface BankCardView extends BaseView {
    /**
     * Called once bindBankCard succeeds. Errors produce no callback.
     */
    void onBankCardBound();
}

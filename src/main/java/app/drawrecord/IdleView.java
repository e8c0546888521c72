package app.drawrecord;

import base.BaseView;

/**
 * <p>IdleView 继承于 {@link BaseView}，用于 {@link IdlePresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface IdleView extends BaseView {
}

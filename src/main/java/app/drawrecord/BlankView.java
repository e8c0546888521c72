package app.drawrecord;

import base.BaseView;

/**
 * <p>BlankView 继承于 {@link BaseView}，用于 {@link BlankPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface BlankView extends BaseView {
}

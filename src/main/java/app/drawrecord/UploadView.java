package app.drawrecord;

import base.BaseView;

/**
 * <p>UploadView 继承于 {@link BaseView}，用于 {@link FileUploadPresenter}
 * 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface UploadView extends BaseView {
    /**
     * Called after either upload path succeeds. The response is not passed along.
     */
    void onUploadFinished();
}

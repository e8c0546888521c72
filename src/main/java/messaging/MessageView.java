package messaging;

import com.prinoro.mall.entity.BaseEntity;

import base.BaseView;

/**
 * Callbacks of MessagePresenter for the message tab.
 */
public interface MessageView extends BaseView {

    void onClearResult(BaseEntity data);

    void onRequestFailed();
}

/*
 * Callbacks HomePresenter invokes on the main thread: the popup message, the page configuration
 * with its entrance flag, and a generic load error.
 */
package home;

import base.BaseView;

import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.entity.PageConfigEntity;

public interface HomeView extends BaseView {

    void showSubMessage(MessageDialogEntity.SubMessage message);

    void showLoadError();

    /**
     * @param pageConfigEntity 页面配置
     * @param showEnterEntrance 是否显示入口
     */
    void showPageConfig(PageConfigEntity pageConfigEntity, boolean showEnterEntrance);
}

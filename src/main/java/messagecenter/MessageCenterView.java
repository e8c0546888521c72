package messagecenter;

import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.MessageTotalEntity;
import com.prinoro.mall.entity.WechatServiceBean;

import java.util.List;

import base.BaseView;

/**
 * Callbacks of MessageCenterPresenter for the message list page.
 */
public interface MessageCenterView extends BaseView {

    void showLoading();

    void onMessageTotal(MessageTotalEntity messageTotal);

    void onWechatServiceLoaded(WechatServiceBean wechatServiceBean);

    /**
     * isAllChange rebuilds the whole list; false updates the group rows in place.
     */
    void onGroupListLoaded(List<ImJoinGroupListEntity> groups, boolean isAllChange);
}

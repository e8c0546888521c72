/*
 * Callbacks MinePresenter uses to push each profile-screen result to the screen, one method per
 * request. MinePresenter calls them on the main thread and never calls them after a failure.
 */
package mine;

import base.BaseView;

import com.prinoro.mall.entity.DrawRecordCountBean;
import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.OrderRecordCountBean;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.WechatServiceBean;

public interface MineView extends BaseView {

    void showOrderRecordCount(OrderRecordCountBean orderCount);

    void showDrawRecordCount(DrawRecordCountBean drawRecordCount);

    void showWechatService(WechatServiceBean serviceConfig);

    void showPersonalInfo(PersonalInfoBean personalInfo);

    void showMineInfo(MineInfoBean mineInfo);
}

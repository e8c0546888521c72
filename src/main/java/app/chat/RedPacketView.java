/*
 * Success and failure callbacks for RedPacketPresenter.sendRedPacket.
 */
package app.chat;

import com.prinoro.mall.entity.BaseEntity;

import base.BaseView;

public interface RedPacketView extends BaseView {

    void showRedPacketSent(BaseEntity baseEntity);

    void showRedPacketError();

}

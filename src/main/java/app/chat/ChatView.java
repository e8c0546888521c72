/*
 * Callbacks that ChatMessagePresenter calls on the main thread with the outcome of each chat
 * request, usually one success and one failure method per request.
 */
package app.chat;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ChatImageEntity;
import com.prinoro.mall.entity.CheckShellPackageEntity;
import com.prinoro.mall.entity.GetChatCouponsEntity;
import com.prinoro.mall.entity.GroupDetailEntity;
import com.prinoro.mall.entity.ImInfoEntity;

import java.util.List;

import base.BaseView;

public interface ChatView extends BaseView {

    /**
     * ifAppend2List receives the loadMore flag from loadMessages.
     */
    void showMessages(List<ImInfoEntity.InnerMessage> messages, boolean ifAppend2List);

    void showEmptyList();

    /**
     * clearList2RecMsg is the flag given to updateReadPosition, returned unchanged.
     */
    void showMessageRecalled(boolean clearList2RecMsg);

    void showShellPackageCheck(CheckShellPackageEntity entity, ImInfoEntity.InnerMessage message);

    /**
     * Called only after a successful load-more, right after showMessages.
     */
    void showPageLoaded();

    void showLoadFailed();

    void showMessageSent(BaseEntity baseEntity);

    void showInteractionError();

    /**
     * Gets the same flag as showMessageRecalled, but when the read-position request fails.
     */
    void showRecallFailed(boolean clearList2RecMsg);

    void showGroupDetail(GroupDetailEntity groupDetailEntity);

    void showGroupDetailError();

    void showChatCoupons(GetChatCouponsEntity getChatCouponsEntity);

    void showChatCouponsError();

    /**
     * Receives the upload result, the same entity type that sendImageMessage takes.
     */
    void showImageSent(ChatImageEntity entity);

}

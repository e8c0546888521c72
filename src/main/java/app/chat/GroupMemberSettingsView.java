/*
 * Callbacks that GroupMemberPresenter uses for the member list, its failures and a completed
 * do-not-disturb change.
 */
package app.chat;

import com.prinoro.mall.entity.GroupMemberEntity;

import base.BaseView;

public interface GroupMemberSettingsView extends BaseView {

    void showGroupMember(GroupMemberEntity entity);

    void showGroupMemberError();

    void showDoNotDisturbSet();

}

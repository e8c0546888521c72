/*
 * Callbacks that GroupMemberListPresenter uses to report member pages, the empty and end-of-list
 * cases, and failures.
 */
package app.chat;

import com.prinoro.mall.entity.GroupMemberEntity;

import base.BaseView;

public interface GroupMemberListView extends BaseView {

    void showGroupMembers(boolean loadMore, GroupMemberEntity entity);

    void showLoadFailed();

    void showNoMoreMembers();

    void showMoreLoaded();

    void showEmptyMembers();

}

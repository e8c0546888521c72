/*
 * Backs a group settings screen. loadGroupMembers fetches a short list of room members and
 * setDoNotDisturb flips the room's mute flag; each reports to GroupMemberSettingsView on the main
 * thread. Both failures share showGroupMemberError.
 */
package app.chat;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.GroupMemberEntity;

import app.user.ApiClient;
import app.user.RequestParams;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;
import io.reactivex.functions.Consumer;

public class GroupMemberPresenter extends BasePresenter<GroupMemberSettingsView>{

    /**
     * loadGroupMembers reads this as the page to request. Nothing in this class changes it, so it
     * stays 1 unless it is set from outside.
     */
    public int page = 1;

    public GroupMemberPresenter(GroupMemberSettingsView view) {
        super(view);
    }

    @Override
    public void init() {}

    public void loadGroupMembers(String roomId) {
        // Requests at most 5 members of page `page`.
        disposables.add(ApiClient.getApiService().getRoomUsers(page, 5, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupMemberEntity>() {
                        @Override
                        public void accept(GroupMemberEntity entity) {
                            if (getView() != null) {
                                getView().showGroupMember(entity);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (getView() != null) {
                                getView().showGroupMemberError();
                            }
                        }
                    }));
    }

    /**
     * state is the current setting: state 1 sends 0, and state 0 or any other value sends 1.
     * showDoNotDisturbSet carries no value, so the view learns only that the change succeeded.
     */
    public void setDoNotDisturb(String roomId, int state) {
        // Sends the opposite of the current state
        final int s = (state == 1) ? 0 : 1;
        RequestParams param = new RequestParams();
        param.putString("roomId", roomId);
        param.putInt("doNotDisturb", s);
        disposables.add(ApiClient.getApiService().setDoNotDisturb(param.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (getView() != null) {
                            getView().showDoNotDisturbSet();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failure here reuses showGroupMemberError, the same callback as a failed
                    // member load.
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showGroupMemberError();
                        }
                    }
                }));
    }
}

/*
 * Drives the message list screen through four independent requests, each run on an io thread with
 * its result delivered to MessageCenterView on the main thread if the view is still attached.
 * Failures of all four are swallowed with no view callback, so after loadJoinGroups calls
 * showLoading a failed totals request is followed by no further call. markGroupsRead ignores its
 * reply either way.
 */
package messagecenter;

import com.google.gson.Gson;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.MessageTotalEntity;
import com.prinoro.mall.entity.ReadGroupMsgWrap;
import com.prinoro.mall.entity.WechatServiceBean;

import java.util.List;

import app.user.ApiClient;
import app.user.RequestParams;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Message center: unread totals per category, the joined chat rooms with their unread counts,
 * the service contact, and marking rooms read.
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterView> {

    public MessageCenterPresenter(MessageCenterView view) {
        super(view);
    }

    /**
     * Starts a full refresh with the category totals (GET /message/total); onMessageTotal then
     * asks for the service contact and the rooms.
     */
    public void loadJoinGroups() {
        // showLoading runs before the request starts; the result comes back later through
        // onMessageTotal.
        if (getView() != null) {
            getView().showLoading();
        }
        // The totals reply goes straight to onMessageTotal; nothing here checks its contents.
        disposables.add(ApiClient.getApiService().getMessageTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageTotalEntity>() {
                    @Override
                    public void accept(MessageTotalEntity entity) {
                        // getView() is checked when the reply arrives, so a screen that detached
                        // in the meantime gets no call.
                        if (getView() != null) {
                            getView().onMessageTotal(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

    /**
     * Joined rooms with unread counts (GET /roomChat/roomList).
     */
    public void loadMessages(final boolean isAllChange) {
        // isAllChange is only carried through to onGroupListLoaded alongside the room list.
        disposables.add(ApiClient.getApiService().getJoinedRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImJoinGroupListEntity>>() {
                    @Override
                    public void accept(List<ImJoinGroupListEntity> groups) {
                        if (getView() != null) {
                            getView().onGroupListLoaded(groups, isAllChange);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

    /**
     * Fetches the service contact config and passes it to onWechatServiceLoaded; on failure the
     * view gets nothing.
     */
    public void loadWechatService() {
        disposables.add(ApiClient.getApiService().getServiceConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WechatServiceBean>() {
                    @Override
                    public void accept(WechatServiceBean bean) {
                        if (getView() != null) {
                            getView().onWechatServiceLoaded(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

    /**
     * Marks each room read up to its latest message: POST /roomChat/readAllMsg with
     * {"list":[{"roomId","msgId"}]}. The reply is not passed on.
     */
    public void markGroupsRead(List<ReadGroupMsgWrap> groups) {
        // groups must be non-null: Gson turns null into JsonNull, and getAsJsonArray then throws
        // IllegalStateException. An empty list is sent as an empty array; each element is
        // serialized by Gson from its fields.
        RequestParams params = new RequestParams();
        params.putJsonArray("list", new Gson().toJsonTree(groups).getAsJsonArray());
        disposables.add(ApiClient.getApiService().readAllChatMessages(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }
}

/*
 * Pages through a room's members 50 at a time. The page counter lives in a field, and each request
 * captures its own page so that a late response only rolls back the counter it raised itself.
 * Member pages, an empty first page, the end of the list and failures are reported to
 * GroupMemberListView on the main thread.
 */
package app.chat;

import com.prinoro.mall.entity.GroupMemberEntity;

import app.user.ApiClient;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;
import io.reactivex.functions.Consumer;

public class GroupMemberListPresenter extends BasePresenter<GroupMemberListView> {

    public int page = 1;

    public GroupMemberListPresenter(GroupMemberListView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    public void loadMembers(boolean loadMore, String roomId) {
        int size = 50;
        if (!loadMore) {
            page = 1;
        } else {
            page++;
        }
        // Snapshot of the requested page. Another loadMembers call may move page before this
        // response arrives, and the callbacks compare against this snapshot.
        final int requestPage = page;

        disposables.add(ApiClient.getApiService().getRoomUsers(page, size, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupMemberEntity>() {
                    @Override
                    public void accept(GroupMemberEntity entity) {
                        if (getView() != null) {
                            // Only an empty first page counts as an empty member list; an empty
                            // later page still goes to showGroupMembers.
                            if (entity.getContent().size() == 0 && requestPage == 1) {
                                view.showEmptyMembers();
                            } else {
                                view.showGroupMembers(loadMore, entity);
                            }
                            if (requestPage > 1) {
                                view.showMoreLoaded();
                                // Rolls back only if no later call has moved page. With 100
                                // members, page 3 returns nothing, so page goes back to 2 and the
                                // next load-more asks for 3 again.
                                if (entity.getContent().size() == 0 && page == requestPage)
                                    page--;
                            }
                            // A short page marks the end. With 120 members, page 3 brings 20,
                            // which is under 50, so showNoMoreMembers fires; an empty first page
                            // triggers it too.
                            if (entity.getContent().size() < size) {
                                view.showNoMoreMembers();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadFailed();
                        }
                        // Same rollback rule as the success path: a failed fresh load never
                        // changes page, and a stale failure never undoes a newer page.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                })
        );
    }

}

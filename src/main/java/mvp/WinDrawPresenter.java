/*
 * Feeds a user's win page: setUserId fetches the header profile, and loadWinDraws fetches wins ten
 * at a time into the view. Both requests run on the IO scheduler and deliver on the Android main
 * thread, and each callback skips the view when getView() returns null. The page field is shared
 * across loadWinDraws calls and starts at 1, so a load-more before any first load asks for page 2.
 */
package mvp;

import com.prinoro.mall.entity.ProfileDrawListEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人主页 - 中奖商品：头部资料和中奖记录（分页）
 */
public class WinDrawPresenter extends BasePresenter<WinDrawView> {

    private int page = 1;

    public WinDrawPresenter(WinDrawView view) {
        super(view);
    }

    /**
     * 加载该用户的头部资料（/personal/quizInfo）
     */
    public void setUserId(String userId) {
        disposables.add(ApiClient.getApiService().getQuizInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserProfileEntity>() {
                    @Override
                    public void accept(UserProfileEntity entity) {
                        if (getView() != null) {
                            getView().bindUserProfile(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped: the header keeps whatever it showed and the view is
                    // not told.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void loadWinDraws(String userId, boolean loadMore) {
        // A fresh load resets to page 1; load-more steps on, e.g. 2 becomes 3.
        page = loadMore ? page + 1 : 1;
        disposables.add(ApiClient.getApiService().getLatestWins(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileDrawListEntity>() {
                    @Override
                    public void accept(ProfileDrawListEntity entity) {
                        if (getView() != null) {
                            // An empty first page does not return here, so with zero items the
                            // size check below also calls showLoadComplete.
                            if (page == 1 && entity.getContent().isEmpty()) {
                                getView().showEmptyView();
                            } else {
                                getView().renderWinDraws(entity.getContent(), loadMore);
                            }
                            if (page > 1) {
                                getView().showLoadMoreFailed();
                            }
                            if (entity.getContent().size() < 10) {
                                getView().showLoadComplete();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadMoreEnd();
                        }
                        // Rolls back a failed later page so the next load-more asks for it again:
                        // page 3 failing leaves 2, and the retry requests 3.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }
}

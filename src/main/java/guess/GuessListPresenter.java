/*
 * Loads a user's quiz history ten at a time for GuessListView, passing the win rate from each
 * reply along with the page. page is 1 on a refresh and moves forward before each load more; a
 * failure steps it back so the next load more asks for the same page again.
 */
package guess;

import com.prinoro.mall.entity.ProfileGuessListEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人主页 - 竞猜记录和胜率（分页）
 */
public class GuessListPresenter extends BasePresenter<GuessListView> {

    private int page = 1;

    public GuessListPresenter(GuessListView view) {
        super(view);
    }

    public void loadHistory(String userId, boolean loadMore) {
        page = loadMore ? page + 1 : 1;
        disposables.add(ApiClient.getApiService().getLatestQuizzes(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileGuessListEntity>() {
                    @Override
                    public void accept(ProfileGuessListEntity entity) {
                        if (getView() != null) {
                            getView().setWinRate(entity.getWinRate());
                            // An empty first page still reaches the size check below, so
                            // loadMoreEnd follows showEmpty.
                            if (page == 1 && entity.getContent().isEmpty()) {
                                getView().showEmpty();
                            } else {
                                getView().showGuessHistory(entity.getContent(), loadMore);
                            }
                            // After a successful later page loadMoreFail is called; on a short
                            // page loadMoreEnd comes after it.
                            if (page > 1) {
                                getView().loadMoreFail();
                            }
                            if (entity.getContent().size() < 10) {
                                getView().loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().loadMoreComplete();
                        }
                        // Example: page 3 fails, page returns to 2, and the next load more
                        // requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }
}

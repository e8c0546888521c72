package z3;

import presenter.BaskSinglePresenter;

import app.user.ApiClient;

/**
 * The user's own shares (晒单), paged like the other share lists.
 */
public class BaskListPresenter extends BaskSinglePresenter {

    public BaskListPresenter(BaskListView view) {
        super(view);
    }

    /**
     * GET /personal/share.
     */
    public void loadList(int page, int size, boolean isLoadMore) {
        load(ApiClient.getApiService().getShareList(page, size), size, isLoadMore);
    }
}

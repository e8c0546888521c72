package presenter;

import app.presenter.MessageListPresenter200;

/**
 * Draw results and won notices (/lottery/results): category 200, paged and marked read by
 * MessageListPresenter200.
 */
public class LotteryResultsPresenter extends MessageListPresenter200 {

    public LotteryResultsPresenter(LotteryResultsView view) {
        super(view);
    }
}

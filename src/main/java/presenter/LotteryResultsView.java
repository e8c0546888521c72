package presenter;

import app.presenter.MessageListView200;

/**
 * Draw results and won notices (/lottery/results): the callbacks of MessageListView200.
 */
public interface LotteryResultsView extends MessageListView200 {
}

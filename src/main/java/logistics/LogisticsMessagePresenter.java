package logistics;

import app.presenter.MessageListPresenter300;

/**
 * Logistics messages: pages through category 300 and marks it read.
 */
public class LogisticsMessagePresenter extends MessageListPresenter300 {

    public LogisticsMessagePresenter(LogisticsMessageView view) {
        super(view);
    }
}

package mvp;

import app.presenter.MessageListPresenter100;

/**
 * System messages (/system/message): category 100, paged and marked
 * read by MessageListPresenter100.
 */
public class MessageListPresenter extends MessageListPresenter100 {

    public MessageListPresenter(MessageListView view) {
        super(view);
    }
}

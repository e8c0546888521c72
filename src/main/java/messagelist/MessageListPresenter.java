package messagelist;

import app.presenter.MessageListPresenter500;

/**
 * Activity messages (/activity/message): category 500, paged and marked
 * read by MessageListPresenter500.
 */
public class MessageListPresenter extends MessageListPresenter500 {

    public MessageListPresenter(MessageListView view) {
        super(view);
    }
}

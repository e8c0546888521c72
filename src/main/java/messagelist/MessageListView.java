package messagelist;

import app.presenter.MessageListView500;

/**
 * Activity messages (/activity/message): the callbacks of MessageListView500.
 */
public interface MessageListView extends MessageListView500 {
}

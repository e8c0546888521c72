package mvp;

import app.presenter.MessageListView100;

/**
 * System messages (/system/message): the callbacks of MessageListView100.
 */
public interface MessageListView extends MessageListView100 {
}

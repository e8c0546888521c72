package logistics;

import app.presenter.MessageListView300;

/**
 * Callbacks of the logistics message list; the same as those of the category 300 message list.
 */
public interface LogisticsMessageView extends MessageListView300 {
}

package presenter;

import app.presenter.MessageListView600;

/**
 * Comment pushes on shares (/single/push): the callbacks of MessageListView600.
 */
public interface SinglePushView extends MessageListView600 {
}

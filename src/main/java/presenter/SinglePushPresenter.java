package presenter;

import app.presenter.MessageListPresenter600;

/**
 * Comment pushes on shares (/single/push): category 600, paged and marked
 * read by MessageListPresenter600.
 */
public class SinglePushPresenter extends MessageListPresenter600 {

    public SinglePushPresenter(SinglePushView view) {
        super(view);
    }
}

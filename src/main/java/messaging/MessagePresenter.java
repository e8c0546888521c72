/*
 * Sends one request that marks all messages read and reports back to MessageView on the main
 * thread: the reply entity on success, onRequestFailed on a network or parsing error. The reply's
 * contents are not inspected here; onClearResult receives whatever BaseEntity came back.
 */
package messaging;

import com.prinoro.mall.entity.BaseEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Marks every message of the message center read.
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    public MessagePresenter(MessageView view) {
        super(view);
    }

    /**
     * PUT /message/readAll; the screen clears its unread marks in onClearResult.
     */
    public void clearMessages() {
        disposables.add(ApiClient.getApiService().markAllMessagesRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            getView().onClearResult(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Both callbacks are skipped if the view has detached by the time the
                        // result arrives.
                        if (getView() != null) {
                            getView().onRequestFailed();
                        }
                    }
                }));
    }
}

package base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view and the Rx subscriptions of one screen. The screen's base class finds the
 * presenter through @PresenterInject, calls the start hooks once after creation, and on destroy
 * calls onDestroy(), disposes the subscriptions and drops the view.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    /**
     * Both names refer to the same container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public CompositeDisposable compositeDisposable = disposables;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Null once the screen is destroyed.
     */
    public V getView() {
        return view;
    }

    /**
     * The view's context, or null once the view is dropped.
     */
    public Context getContext() {
        return view != null ? view.getContext() : null;
    }

    public void onInit() {
    }

    public void onStart() {
    }

    public void start() {
    }

    public void init() {
    }

    public void onDestroy() {
    }

    /**
     * Called by the screen's base class when the screen is destroyed.
     */
    public void detach() {
        onDestroy();
        disposables.dispose();
        view = null;
    }
}

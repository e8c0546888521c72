package mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Per-screen holder that BaseBarActivity/BaseBarFragment create and destroy; destroy() disposes
 * whatever was added to it and may be called more than once.
 */
public class Presenter {

    public CompositeDisposable disposables = new CompositeDisposable();

    public void destroy() {
        disposables.dispose();
    }
}

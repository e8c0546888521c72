package app.order;

import o2.BasePresenter;

/**
 * Presenter with no requests; it only binds a BlankView to the base class.
 */
public class BlankPresenter extends BasePresenter<BlankView> {
    public BlankPresenter(BlankView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }
}

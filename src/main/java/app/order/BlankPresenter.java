/*
 * Binds a BlankView to BasePresenter; onDestroy does no cleanup of its own.
 */
package app.order;

import base.BasePresenter;

public class BlankPresenter extends BasePresenter<BlankView> {
    public BlankPresenter(BlankView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Callbacks that AddressPresenter2 calls on the main thread after an address has been added or
 * updated.
 */
package app.drawrecord;

import base.BaseView;

public interface AddressView2 extends BaseView {
    void onAddressAdded();

    void onAddressUpdated();
}

/*
 * Empty popup subclass; its protected constructor passes a null Dialog upward.
 */
package com.prinoro.mall.popup;

import android.app.Dialog;

import razerdp.basepopup.BasePopupWindow;

public class EditProductBuyCountPopup extends BasePopupWindow {

    protected EditProductBuyCountPopup() {
        super((Dialog) null);
    }
}

/*
 * Empty popup subclass whose protected constructor passes a null Dialog to its base.
 */
package com.prinoro.mall.popup;

import android.app.Dialog;

import razerdp.basepopup.BasePopupWindow;

public class UpdateApkPopup extends BasePopupWindow {
    protected UpdateApkPopup() {
        super((Dialog) null);
    }
}

/*
 * Stand-in for PanelSwitchHelper's OnEditFocusChangeListener
 * (com.effective.android.panel.interfaces.listener), which the package registry here does not
 * serve. Written from the app's callers.
 */
package com.effective.android.panel.interfaces.listener;

import android.view.View;

/**
 * Told when an input field of the screen gains or loses focus.
 */
public interface OnEditFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}

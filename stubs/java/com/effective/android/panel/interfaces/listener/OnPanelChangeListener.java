/*
 * Stand-in for PanelSwitchHelper's OnPanelChangeListener
 * (com.effective.android.panel.interfaces.listener), which the package registry here does not
 * serve. Written from the app's callers.
 */
package com.effective.android.panel.interfaces.listener;

import com.effective.android.panel.view.panel.IPanelView;

/**
 * Told what the bottom of the screen shows: the soft keyboard, nothing, or a panel.
 */
public interface OnPanelChangeListener {
    void onKeyboard();

    void onNone();

    void onPanel(IPanelView panel);

    void onPanelSizeChange(IPanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height);
}

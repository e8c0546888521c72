/*
 * Stand-in for PanelSwitchHelper's OnKeyboardStateListener
 * (com.effective.android.panel.interfaces.listener), which the package registry here does not
 * serve. Written from the app's callers.
 */
package com.effective.android.panel.interfaces.listener;

/**
 * Told when the soft keyboard shows (with its height in pixels) or hides (height 0).
 */
public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}

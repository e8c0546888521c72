/*
 * Stand-in for PanelSwitchHelper's IPanelView (com.effective.android.panel.view.panel), which the
 * package registry here does not serve. Written from the app's callers.
 */
package com.effective.android.panel.view.panel;

/**
 * A panel that can take the soft keyboard's place.
 */
public interface IPanelView {
}

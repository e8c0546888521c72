/*
 * Stand-in for PanelSwitchHelper's PanelView (com.effective.android.panel.view.panel), which the
 * package registry here does not serve. Written from the app's callers: a plain container for a
 * panel's content.
 */
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {

    public PanelView(Context context) {
        super(context);
    }
}

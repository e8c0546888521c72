/*
 * Stand-in for PanelSwitchHelper's PanelSwitchLayout (com.effective.android.panel.view), which the
 * package registry here does not serve: a plain LinearLayout for the root of a screen whose
 * bottom switches between the keyboard and panels.
 */
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

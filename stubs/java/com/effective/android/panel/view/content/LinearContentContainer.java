/*
 * Stand-in for PanelSwitchHelper's LinearContentContainer
 * (com.effective.android.panel.view.content), which the package registry here does not serve: a
 * plain LinearLayout for the content above the keyboard (message list and input row).
 */
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearContentContainer extends LinearLayout {

    public LinearContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

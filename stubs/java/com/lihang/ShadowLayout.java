/*
 * Stand-in for ShadowLayout (com.lihang.ShadowLayout), which the package registry here does not
 * serve. Written from the app's caller (BaseActivity): a FrameLayout with rounded corners, a
 * small shadow and a settable background colour.
 */
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(0xFFFFFFFF);
        setBackground(background);
        setElevation(4 * density);
    }

    public void setLayoutBackground(int color) {
        background.setColor(color);
    }
}

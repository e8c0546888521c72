/*
 * Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout.widget.MsgView), which the package
 * registry here does not serve. Written from the app's callers (app/util/BadgeUtil and the
 * adapters that look it up): a red, fully rounded badge with white centred text.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0xFFF43531);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
    }

    /**
     * White outline width in pixels.
     */
    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(strokeWidth, 0xFFFFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}

/*
 * Wraps each click listener so a tap counts only when at least 1000 ms of elapsedRealtime, a
 * boot-relative clock unaffected by wall-clock changes, have passed since the last counted tap.
 */
package com.prinoro.mall.widget.delay;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose click listener ignores taps within one second of the last accepted one.
 */
public class DelayClickTextView extends AppCompatTextView {

    private static final long DELAY_MS = 1000;

    private long lastClickTime;

    public DelayClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(view -> {
            long now = SystemClock.elapsedRealtime();
            // Ignored taps do not move lastClickTime: counted at 5000, a tap at 5600 is dropped
            // and one at 6000 passes.
            if (lastClickTime == 0 || now - lastClickTime >= DELAY_MS) {
                lastClickTime = now;
                listener.onClick(view);
            }
        });
    }
}

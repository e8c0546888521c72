/*
 * Text view drawn on top of three circle layers: an inner fill, an outline ring and a progress arc
 * that starts at the top and grows clockwise. start() posts the tick runnable, and each tick
 * computes progress from the uptime clock since startTime. It then redraws and posts itself again
 * every 50 ms until the progress reaches 1. Because each tick reads timeMillis again, changing it
 * during a run changes the remaining speed. Detaching from the window cancels the pending tick.
 */
package com.prinoro.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round text button (e.g. "跳过") whose ring fills up over a set time once started.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * About twenty redraws a second while the arc fills.
     */
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int outLineColor = Color.BLACK;
    private int progressColor = Color.BLUE;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressLineWidth;
    /**
     * The ring fills in three seconds unless setTimeMillis changes it.
     */
    private long timeMillis = 3000;
    private long startTime;
    private float progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // 1500 ms into a 3000 ms run gives 0.5, which draws a 180° arc; a duration of zero or
            // less fills the ring at once.
            progress = timeMillis > 0 ? Math.min(1f, (float) elapsed / timeMillis) : 1f;
            invalidate();
            // Once the ring is full, no further tick is posted.
            if (progress < 1f) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to 2dp in pixels.
        progressLineWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setInCircleColor(int color) {
        inCircleColor = color;
        invalidate();
    }

    /**
     * Ring width in pixels.
     */
    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    /**
     * How long the ring takes to fill, in milliseconds.
     */
    public void setTimeMillis(long timeMillis) {
        // No redraw here; the next tick uses the new value.
        this.timeMillis = timeMillis;
    }

    public void start() {
        // Removing the pending tick keeps a restart from running two loops.
        removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With size 100 and width 6 the radius is 44; the stroke is centred on it and reaches 47,
        // inside the 50 half-size.
        float radius = size / 2f - progressLineWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts the arc at twelve o'clock, with a sweep of 360 times progress.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, paint);
        // The superclass draws last, so the text sits over the circles.
        super.onDraw(canvas);
    }
}

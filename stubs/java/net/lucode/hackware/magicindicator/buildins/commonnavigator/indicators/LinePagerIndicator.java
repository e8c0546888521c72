/*
 * Stand-in for MagicIndicator's LinePagerIndicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators), which the package
 * registry here does not serve. Written from the app's callers: a line at the bottom under the
 * current title that slides with the pager's scroll.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

/**
 * Draws a bar on the bottom edge whose ends slide linearly from the span under title position to
 * the span under the next one as positionOffset goes from 0 to 1; indexes past the last title use
 * the last.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title, less xOffset at each end. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text or content view, less xOffset at each end. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titleViews = Collections.emptyList();
    private int mode = MODE_MATCH_EDGE;
    private float xOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /**
     * Only the first colour is used.
     */
    public void setColors(Integer... colors) {
        // MagicIndicator blends between successive colours as the pager scrolls and accepts an
        // empty list; this stub keeps one fixed colour and throws on an empty call.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty()) {
            return;
        }
        int last = titleViews.size() - 1;
        float[] from = span(titleViews.get(Math.min(position, last)));
        float[] to = span(titleViews.get(Math.min(position + 1, last)));
        line.set(from[0] + (to[0] - from[0]) * positionOffset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float[] span(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        if (mode == MODE_EXACTLY) {
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        if (mode == MODE_WRAP_CONTENT) {
            float width;
            if (title instanceof TextView) {
                TextView text = (TextView) title;
                width = text.getPaint().measureText(text.getText().toString());
            } else if (title instanceof ViewGroup && ((ViewGroup) title).getChildCount() > 0) {
                width = ((ViewGroup) title).getChildAt(0).getWidth();
            } else {
                width = title.getWidth();
            }
            return new float[]{center - width / 2 + xOffset, center + width / 2 - xOffset};
        }
        return new float[]{title.getLeft() + xOffset, title.getRight() - xOffset};
    }
}

/*
 * Stand-in for WheelView (com.contrarywind:wheelview), which the package registry here does not
 * serve. Written from the app's callers (popup/SexSelectPopup, the scroll tasks in app/wheel and
 * the OptionsPickerView stand-in): a wheel that is dragged or tapped, settles on the nearest item
 * without animation and reports it.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A fling stops where the finger lifts, and items are drawn as flat rows: the library keeps the
 * wheel turning with inertia and draws its items on a curve. Here the handler's 2000 message snaps
 * totalScrollY at once to a whole item and queues 3000, which reports the item in the middle.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    // Messages of the wheel's handler; the scroll tasks in app/wheel send the same codes.
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int MSG_SELECTED = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            } else if (msg.what == MSG_SELECTED && listener != null && getItemsCount() > 0) {
                listener.onItemSelected(currentIndex());
            }
        }
    };
    private final int touchSlop;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean loop;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    // Scroll offset in pixels from initPosition; positive moves later items to the middle.
    private float totalScrollY;
    private int initPosition;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
        invalidate();
    }

    /**
     * Shows the adapter's items with the first one in the middle.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        cancelFuture();
        initPosition = 0;
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the scroll steps still queued on the wheel's handler.
     */
    public void cancelFuture() {
        handler.removeMessages(MSG_INVALIDATE);
        handler.removeMessages(MSG_SETTLE);
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * The wheel's own handler: 1000 redraws, 2000 settles on the nearest item, 3000 reports the
     * item in the middle.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return textSize * 2.4f;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int currentIndex() {
        int count = getItemsCount();
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        return loop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    private void clampScroll() {
        int count = getItemsCount();
        if (!loop && count > 0) {
            float h = getItemHeight();
            totalScrollY = Math.max(-initPosition * h, Math.min((count - 1 - initPosition) * h, totalScrollY));
        }
    }

    private void settle() {
        float h = getItemHeight();
        totalScrollY = Math.round(totalScrollY / h) * h;
        clampScroll();
        invalidate();
        handler.sendEmptyMessage(MSG_SELECTED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (getItemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getItemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int base = (int) Math.floor(totalScrollY / h);
        float fraction = totalScrollY - base * h;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + base + k;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            float y = centerY + k * h - fraction;
            paint.setColor(Math.abs(y - centerY) < h / 2 ? textColorCenter : textColorOut);
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            if (width > getWidth() * 0.95f) {
                // Long texts shrink to fit the column.
                paint.setTextSize(textSize * getWidth() * 0.95f / width);
            }
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap brings the tapped item to the middle.
                    totalScrollY += Math.round((event.getY() - getHeight() / 2f) / getItemHeight()) * getItemHeight();
                    clampScroll();
                }
                handler.sendEmptyMessage(MSG_SETTLE);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.sendEmptyMessage(MSG_SETTLE);
                break;
        }
        return true;
    }
}

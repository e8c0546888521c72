/*
 * Sizes the list to its widest item. Every adapter view is measured with no constraint, and the
 * widest measured width plus horizontal padding is capped by an AT_MOST limit. The list is then
 * measured at exactly that width. With no adapter, or an EXACTLY width, the list measures as
 * usual.
 */
package com.prinoro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view as wide as its widest item (for small popup menus).
 */
public class ListViewWrapWidth extends ListView {

    public ListViewWrapWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widest = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView inflates a new view for each item on every measure pass.
            View item = adapter.getView(i, null, this);
            item.measure(unspecified, unspecified);
            widest = Math.max(widest, item.getMeasuredWidth());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // Widest item 180 plus padding 16 gives 196; an AT_MOST limit of 150 cuts it to 150, and
        // an UNSPECIFIED width keeps 196.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}

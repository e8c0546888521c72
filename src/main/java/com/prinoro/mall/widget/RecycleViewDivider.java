/*
 * Reserves space after each item in getItemOffsets and paints a rectangle of dividerSize in
 * onDraw. The paint uses the constructor colour. Any orientation other than VERTICAL is treated as
 * horizontal. isLast compares the child's adapter position with the item count minus one, and
 * returns false when there is no adapter. With showLastDivider off, both methods skip the last
 * item, so it gets neither space nor paint.
 */
package com.prinoro.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid divider after each item: below it for LinearLayoutManager.VERTICAL, to its right for
 * HORIZONTAL. With setShowLastDivider(false) the last item gets none.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * On by default; it affects only later layout and draw passes.
     */
    private boolean showLastDivider = true;

    public RecycleViewDivider(Context context, int orientation, int dividerSize, int color) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!showLastDivider && isLast(view, parent)) {
            // The last item gets zero offsets on every side.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve space only below the item.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // Horizontal lists reserve space only to the right of the item.
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same last-item rule as getItemOffsets.
            if (!showLastDivider && isLast(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts after the bottom margin: a child bottom of 200 with margin 8 and size 2
                // paints from y 208 to 210, across the child's width.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            } else {
                // The horizontal case mirrors this, starting at the right edge plus the right
                // margin and spanning the child's height.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
            }
        }
    }
}

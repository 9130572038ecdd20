/*
 * Draws the divider in two steps: getItemOffsets reserves size pixels after each item, and onDraw
 * paints a rectangle into that reserved gap for every child currently attached.
 */
package com.zj.drarira.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of size pixels in one colour after every item: a line under each row for
 * LinearLayoutManager.VERTICAL (1), a bar right of each column for HORIZONTAL (0).
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * colorRes is a colour resource id, resolved once here into the paint.
     */
    public DividerItemDecoration2(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Vertical lists get the gap under the item, horizontal ones to its right; no space is
        // added before the first item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The line runs the parent's width minus its side padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The child's margin and current translation are added, so the line follows the
                // item while it animates; for example, bottom 200, margin 0 and translationY 10.4
                // round to top 210, filling 210 to 210 + size.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, right, top + size, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same as the vertical case but on the x axis: the bar starts at the child's right
                // edge plus margin and rounded translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                canvas.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}

/*
 * Reserves a strip after each item in a RecyclerView and paints a flat line inside it. The
 * orientation field is read on every call, so setOrientation takes effect at the next layout and
 * draw. getItemOffsets sizes the strip as top gap plus line thickness plus bottom gap, and onDraw
 * places the line after the top gap and shortens it by the start and end insets.
 */
package com.talritix.library.app.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line after each item: below it for a vertical list, right of it for a horizontal one.
 * Start/end insets shorten the line; top/bottom add space above and below it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint();
    private int orientation;
    private int dividerHeight;
    private int dividerStart = 0;
    private int dividerEnd = 0;
    private int dividerTop = 0;
    private int dividerBottom = 0;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Half a density-independent pixel, rounded and never below one pixel: density 1 gives
        // round(0.5) = 1, density 3 gives round(1.5) = 2, and density 0.75 gives 0, which is
        // raised to 1.
        dividerHeight = Math.max(1, Math.round(0.5f * context.getResources().getDisplayMetrics().density));
        paint.setColor(DIVIDER_COLOR);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerStart(int dividerStart) {
        this.dividerStart = dividerStart;
    }

    public void setDividerEnd(int dividerEnd) {
        this.dividerEnd = dividerEnd;
    }

    public void setDividerTop(int dividerTop) {
        this.dividerTop = dividerTop;
    }

    public void setDividerBottom(int dividerBottom) {
        this.dividerBottom = dividerBottom;
    }

    public void setInsetStart(int inset) {
        setDividerStart(inset);
    }

    public void setInsetEnd(int inset) {
        setDividerEnd(inset);
    }

    public void setInsetTop(int inset) {
        setDividerTop(inset);
    }

    public void setInsetBottom(int inset) {
        setDividerBottom(inset);
    }

    private boolean isVertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // For example, top 4, height 2 and bottom 4 reserve 10 px. The last item gets the strip
        // too, since no item position is checked.
        int space = dividerTop + dividerHeight + dividerBottom;
        if (isVertical()) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the children currently laid out in the RecyclerView are visited, so lines are drawn
        // for on-screen items only.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // Translation is added so the line moves with an item while the item animates;
                // dividerTop places the line inside the strip reserved below the item.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY()) + dividerTop;
                canvas.drawRect(parent.getPaddingLeft() + dividerStart, top,
                        parent.getWidth() - parent.getPaddingRight() - dividerEnd, top + dividerHeight, paint);
            } else {
                // In horizontal mode the top gap is applied to the left of the line, and the start
                // and end insets trim the line's top and bottom.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX()) + dividerTop;
                canvas.drawRect(left, parent.getPaddingTop() + dividerStart, left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom() - dividerEnd, paint);
            }
        }
    }
}

/*
 * Draws one-pixel divider strips along the bottom and right edge of every visible RecyclerView
 * child. The constructors choose the drawable: either the theme's listDivider drawable or a
 * ColorDrawable built from an int color value. getItemOffsets reserves dividerSize pixels to the
 * right of and below each item. onDraw then paints the bottom strips and the right strips into
 * exactly those gaps, so the strip width in both draw methods must stay equal to the offset. Every
 * item gets the same offsets whatever its row or column, so the outer edges of the list also get a
 * gap.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array for obtainStyledAttributes; index 0 of the resulting TypedArray holds
     * the listDivider value read by the Context constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * Thickness in pixels of every strip, used both for the space reserved in getItemOffsets and
     * for the drawn bounds; with the value 1, an item whose right edge is at x=100 gets a strip
     * covering x=100 to x=101.
     */
    private int dividerSize = 1;

    public DividerItemDecoration(Context context) {
        // Reads the divider drawable from the context's theme; the array is recycled only after
        // the drawable has been taken out of it.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public DividerItemDecoration() {
        this(-1);
    }

    public DividerItemDecoration(int colorId) {
        // The int goes straight to ColorDrawable, so it is treated as an ARGB color value and not
        // looked up as a resource.
        divider = new ColorDrawable(colorId);
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * ItemDecoration.onDraw runs before the item views are drawn, so the strips show only in the
     * gaps that getItemOffsets opened next to each item.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip spans the child's full height including its vertical margins and starts
            // just past its right margin.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Adding dividerSize to the right end makes the bottom strip also fill the corner
            // square under the right strip, which drawVertical leaves open because its strip stops
            // at the bottom margin.
            final int right = child.getRight() + params.rightMargin + dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((pos + 1) % spanCount == 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return ((pos + 1) % spanCount == 0);
            } else {
                return pos >= childCount - (childCount % spanCount);
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return pos >= childCount - (childCount % spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return pos >= childCount - (childCount % spanCount);
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom insets are set and left and top stay 0, so every item, including
        // those in the last column or row, reserves room for both strips.
        outRect.set(0, 0, dividerSize, dividerSize);
    }
}

/*
 * A RecyclerView fixed to a vertical LinearLayoutManager that can draw plain divider lines between
 * its rows.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 内含 VERTICAL LayoutManager 的 RecyclerView
 */
public class LinearLayoutRecyclerView extends RecyclerView {

    public LinearLayoutRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Set in each constructor after super, so it overrides any layout manager named in XML.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * color is a color resource id and height is in pixels. Each call adds one more decoration, so
     * calling it twice doubles the gap under each row.
     */
    public void addDividerDecoration(final int color, final int height) {
        addItemDecoration(new ItemDecoration() {

            private int dividerHeight = height;

            private Paint dividerPaint;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The paint is built here from the color resource for every item laid out, and
                // onDraw below uses it.
                dividerPaint = new Paint();
                dividerPaint.setColor(getResources().getColor(color));

                // Reserves height pixels under every row, the last one included.
                outRect.bottom = dividerHeight;
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // Stops before the last attached child, so no line is drawn under it though its
                // gap stays; each line spans the width inside the padding.
                for (int i = 0; i < childCount - 1; i++) {
                    View view = parent.getChildAt(i);

                    int top = view.getBottom();
                    int bottom = view.getBottom() + dividerHeight;
                    canvas.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        });
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }
}

/*
 * A RecyclerView that always lays its items out in a grid of four columns.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutRecyclerView extends RecyclerView {
    private GridLayoutManager layoutManager;

    public GridLayoutRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Set after super in each constructor, so it replaces any layout manager named in XML; 4
        // is the span count and the orientation is the default vertical one.
        layoutManager = new GridLayoutManager(getContext(), 4);

        setLayoutManager(layoutManager);
    }

    public GridLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public GridLayoutRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }
}

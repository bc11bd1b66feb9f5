/*
 * Narrows createViewHolder's return type to RecyclerViewHolder, so each subclass has to build
 * holders of that kind; the constructor passes the items and layout on.
 */
package com.talritix.library.widget.common;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseListAdapter whose rows are RecyclerViewHolders.
 */
public abstract class RecyclerViewAdapter<T> extends BaseListAdapter<T> {

    public RecyclerViewAdapter(List<T> items, int layoutRes) {
        super(items, layoutRes);
    }

    @Override
    public abstract RecyclerViewHolder<T> createViewHolder(ViewGroup parent, View view, int viewType);
}

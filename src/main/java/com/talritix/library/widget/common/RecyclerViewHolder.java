/*
 * bindItem is final and only forwards to bind, so subclasses fill their views by implementing bind
 * alone.
 */
package com.talritix.library.widget.common;

import android.view.View;

/**
 * BaseViewHolder whose subclasses fill their views in bind.
 */
public abstract class RecyclerViewHolder<T> extends BaseViewHolder<T> {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);

    @Override
    public final void bindItem(T item, int position) {
        bind(item, position);
    }
}

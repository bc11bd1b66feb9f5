/*
 * Base holder for one row: BaseListAdapter calls bindItem with the row's item and its adapter
 * position each time the row is bound.
 */
package com.talritix.library.widget.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义 ViewHolder
 * - 封装 ViewHolder
 * - 子类实现 bindItem()
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(T t, int position);
}

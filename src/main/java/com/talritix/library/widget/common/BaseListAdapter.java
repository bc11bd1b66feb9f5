/*
 * Keeps its own list of items, inflates one layout for every row and passes each item with its
 * position to a BaseViewHolder that a subclass creates. Adding or replacing items redraws the
 * whole list.
 */
package com.talritix.library.widget.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 RecyclerView.Adapter
 * - 装填 List<T>
 * - 子类实现 createViewHolder()
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Returned live by getItems, so direct changes show only after a notify call.
     */
    public List<T> items = new ArrayList<>();

    private int layoutRes;

    /**
     * Copies the elements, so later changes to the caller's list are not seen.
     */
    public BaseListAdapter(List<T> items, int layoutRes) {
        this.items.addAll(items);
        this.layoutRes = layoutRes;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, and every view type
        // shares this one layout.
        return createViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), viewType);
    }

    public abstract BaseViewHolder<T> createViewHolder(ViewGroup parent, View view, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindItem(getItem(position), position);
    }
}

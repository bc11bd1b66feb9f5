/*
 * Row holder for RefreshAdapter; bind gets the row's item (null for the footer), its position and
 * the row count.
 */
package com.talritix.library.app.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RefreshViewHolder extends RecyclerView.ViewHolder {


    public RefreshViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(RefreshViewHolder holder, Object object, int position, int itemCount);
}

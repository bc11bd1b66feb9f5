package com.talritix.library.app.refresh;

import android.view.View;

/**
 * Row holder of a SeqRecyclerAdapter; binding passes the row item, its position and the count.
 */
public abstract class SeqViewHolder extends RefreshViewHolder {

    public SeqViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void mOnBindViewHolder(SeqViewHolder holder, Object item, int position, int itemCount);

    @Override
    public final void bind(RefreshViewHolder holder, Object object, int position, int itemCount) {
        mOnBindViewHolder(this, object, position, itemCount);
    }
}

/*
 * Adds nothing to RefreshAdapter beyond its own type; the constructor only passes the context on.
 */
package com.talritix.library.app.refresh;

import android.content.Context;

/**
 * RefreshAdapter whose rows are SeqViewHolders.
 */
public abstract class SeqRecyclerAdapter extends RefreshAdapter {

    public SeqRecyclerAdapter(Context context) {
        super(context);
    }
}

package com.talritix.library.app.refresh;

import java.util.ArrayList;

/**
 * Paged list activity built on SeqRecyclerAdapter: onRequest gets the rows listed so far (empty on
 * a refresh) and the page size.
 */
public abstract class RefreshSeqSetActivity extends BaseRecyclerRefreshActivity {

    public abstract SeqRecyclerAdapter newRecyclerAdapter();

    public abstract void onRequest(ArrayList<?> currentList, int pageSize);

    @Override
    public final RefreshAdapter createAdapter() {
        return newRecyclerAdapter();
    }

    @Override
    public final void loadData(ArrayList<?> data, int pageSize) {
        onRequest(data, pageSize);
    }
}

package com.talritix.library.app.refresh;

/**
 * Callbacks shared by the refresh panel and its pull-to-refresh container.
 */
public interface RefreshContract {

    interface OnRefreshListener {
        void onRefresh();
    }
}

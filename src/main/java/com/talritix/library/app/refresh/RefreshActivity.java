package com.talritix.library.app.refresh;

/**
 * BaseRefreshActivity with the names its request-driven screens use.
 */
public class RefreshActivity extends BaseRefreshActivity {

    public void onRefreshComplete(boolean isSuccess, boolean isEmpty) {
        finishRefresh(isSuccess, isEmpty);
    }

    public void showContent(boolean isSuccess) {
        finishRefresh(isSuccess);
    }
}

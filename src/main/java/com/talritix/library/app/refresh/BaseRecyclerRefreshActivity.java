/*
 * Base activity that puts a RecyclerView into its view through the parent's addView and drives
 * paged loading through it. Refresh and load-more requests are debounced on a main-looper Handler
 * created in onCreate and end in the subclass's loadData. The subclass hands results back through
 * setListData, which fills the shared dataList, updates the adapter and calls
 * finishRefreshWithState to clear the loading flags and pass an empty or content state to the
 * parent. Layout options are only stored by their setters and read once in setupRecyclerView, so
 * they must be set before attachRecyclerView or initRecyclerView runs. Item choice is delegated to
 * a ChoiceHelper.
 */
package com.talritix.library.app.refresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ListChoiceHost;
import app.util.ChoiceHelper;

import java.util.ArrayList;

public abstract class BaseRecyclerRefreshActivity extends BaseRefreshActivity implements RecyclerRefreshView, ListChoiceHost {

    private final String logTag = getClass().getSimpleName();

    /**
     * Debounce window: each schedule call removes a pending message of the same kind and re-posts
     * it, so a burst of requests within 50 ms collapses into one load.
     */
    private static final int MESSAGE_DELAY_MS = 50;
    private static final int MSG_REFRESH = 0;
    private static final int MSG_LOAD_MORE = 1;

    private boolean clipToPadding = true;
    /**
     * -1 means keep the RecyclerView's own top padding; setupRecyclerView applies only values of 0
     * or more.
     */
    private int paddingTop = -1;
    private boolean fixedSize = false;
    /**
     * refreshDisabled and refreshEnabled are separate switches: the first turns the parent's swipe
     * refresh off and also reverses the layout in createLayoutManager, the second turns the
     * adapter's load-more footer on or off.
     */
    private boolean refreshDisabled = false;
    private boolean refreshEnabled = true;
    private boolean dividerEnabled = false;
    private int dividerStart = 0;
    private int dividerEnd = 0;
    private int dividerTop = 0;
    private int dividerBottom = 0;
    /**
     * Holds the items of all loaded pages; the same list object is passed to loadData on load-more
     * and to adapter.setData, so it is cleared in place and never replaced.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Despite the name, true marks a full reload: MSG_REFRESH sets it, and the next setListData
     * then clears dataList before adding the new page.
     */
    private boolean isLoadingMore = false;
    private boolean hasMore = true;
    /**
     * Guards against overlapping loads; it is set when a message starts loadData and cleared only
     * in finishRefreshWithState, so a subclass that never reports back blocks every later refresh
     * and load-more.
     */
    private boolean loadingInProgress = false;

    protected RecyclerView recyclerView = null;
    protected RefreshAdapter adapter = null;
    private ChoiceHelper choiceHelper = new ChoiceHelper();

    private Handler handler = null;


    public abstract void loadData(ArrayList<?> data, int pageSize);

    public abstract RefreshAdapter createAdapter();

    @Override
    public final void initRecyclerView() {
        // Creates the view, configures it through attachRecyclerView, then adds it through the
        // parent's addView.
        attachRecyclerView(new RecyclerView(this));
        addView(recyclerView);
    }

    @Override
    public void clearChoices() {
        choiceHelper.clearChoices();
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    public void setRefreshDisabled(boolean refreshDisabled) {
        this.refreshDisabled = refreshDisabled;
        // Pushes the inverted flag to the parent's swipe-refresh switch.
        setRefreshEnable(!this.refreshDisabled);
    }

    @Override
    public void setDividerEnd(int dividerEnd) {
        this.dividerEnd = dividerEnd;
    }

    @Override
    public int getCheckedItemCount() {
        return choiceHelper.getCheckedItemCount();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return choiceHelper.getCheckedItemPositions();
    }

    @Override
    public int getChoiceMode() {
        return choiceHelper.getChoiceMode();
    }

    protected void showRecyclerView(boolean show) {

        if (recyclerView != null) {
            // Showing also calls notifyDataSetChanged so the adapter rebinds its rows on becoming
            // visible; hiding uses GONE, so the list takes no space.
            if (show) {
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void scheduleRefresh() {

        // Needs onCreate to have run, since handler is only created there.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, MESSAGE_DELAY_MS);

    }

    protected ArrayList<Object> getDataList() {
        return dataList;
    }

    @androidx.annotation.CheckResult
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected boolean isLoadingMoreState() {
        return isLoadingMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Handler runs on the main looper, so loadData is called on the UI thread, the same
        // thread setListData is annotated for.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_REFRESH:
                        // A refresh asks for the first page: an empty list and page size 20, with
                        // isLoadingMore set so that setListData replaces rather than appends.
                        if (!loadingInProgress) {
                            loadingInProgress = true;
                            isLoadingMore = true;
                            loadData(new ArrayList<>(), 20);
                        }
                        break;
                    case MSG_LOAD_MORE:
                        if (!loadingInProgress) {
                            loadingInProgress = true;
                            // Load-more passes the current dataList so the subclass can work from
                            // what is already loaded; when hasMore is false the flag is released
                            // at once and nothing loads.
                            if (hasMore) {
                                loadData(dataList, 20);
                            } else {
                                loadingInProgress = false;
                            }
                        }
                        break;
                }

            }
        };

    }

    private void setupRecyclerView(RecyclerView rv) {
        if (rv == null) {
            return;
        }
        if (paddingTop >= 0) {
            // Keeps the other three paddings; for example paddingTop 16 with existing padding (8,
            // 0, 8, 0) gives (8, 16, 8, 0).
            rv.setPadding(rv.getPaddingLeft(), paddingTop, rv.getPaddingRight(), rv.getPaddingBottom());
        }
        rv.setClipToPadding(clipToPadding);
        rv.setHasFixedSize(fixedSize);
        // The adapter has to exist before setRefreshEnabled, which only reaches the footer through
        // a non-null adapter.
        adapter = createAdapter();
        setRefreshEnabled(refreshEnabled);
        adapter.setLoadMoreListener(new RefreshAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.removeMessages(MSG_LOAD_MORE);
                handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, MESSAGE_DELAY_MS);
            }
        });
        rv.setAdapter(adapter);

        RecyclerView.LayoutManager lm = createLayoutManager();

        // Dividers and the swipe-switch reapply happen only for a vertical LinearLayoutManager; a
        // horizontal one or any other manager skips both.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) lm;
            if (linearManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (dividerEnabled) {
                    DividerItemDecoration decoration = new DividerItemDecoration(
                            this, linearManager.getOrientation());
                    // Negative start insets are clamped to 0; the other three insets are passed
                    // unchanged.
                    decoration.setDividerStart(dividerStart < 0 ? 0 : dividerStart);
                    decoration.setDividerEnd(dividerEnd);
                    decoration.setDividerTop(dividerTop);
                    decoration.setDividerBottom(dividerBottom);
                    rv.addItemDecoration(decoration);
                }
                // Reapplies the stored swipe switch to the parent now that the list is set up.
                setRefreshDisabled(refreshDisabled);
            }
        }
        rv.setLayoutManager(lm);
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager createLayoutManager() {
        // reverseLayout follows refreshDisabled, so with swipe refresh turned off the list is laid
        // out from the bottom.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, refreshDisabled);
    }

    @Override
    public final void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecyclerView(this.recyclerView);
    }

    /**
     * Same 50 ms debounce on MSG_LOAD_MORE as the adapter's load-more listener.
     */
    void scheduleLoadMore() {

        handler.removeMessages(MSG_LOAD_MORE);
        handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, MESSAGE_DELAY_MS);

    }

    @Override
    public void setChoiceMode(int choiceMode) {
        choiceHelper.setChoiceMode(choiceMode);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        this.clipToPadding = clipToPadding;
    }

    @Override
    public void setDividerStart(int dividerStart) {
        this.dividerStart = dividerStart;
    }

    @Override
    public void setDividerTop(int dividerTop) {
        this.dividerTop = dividerTop;
    }

    @Override
    public final void finishRefresh(boolean isSuccess) {

        // Passes no refresh types and uses an empty dataList as the empty check.
        finishRefreshWithState(isSuccess, dataList.isEmpty(), new int[0]);

    }

    @Override
    public void setDividerBottom(int dividerBottom) {
        this.dividerBottom = dividerBottom;
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // Before setupRecyclerView creates the adapter only the field is stored; setupRecyclerView
        // applies it later.
        RefreshAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setFooterEnabled(this.refreshEnabled);
        }
    }

    @Override
    public final void finishRefreshWithState(boolean isSuccess, boolean checkEmpty, int... refreshTypes) {

        boolean emptyList = false;

        // Example: checkEmpty true with no items makes emptyList true, so the parent receives
        // false as its success flag; with 5 items it receives true even when isSuccess is false.
        if (checkEmpty) {
            if (dataList == null || dataList.isEmpty()) {
                emptyList = true;
            }
        }

        // The adapter's footer is updated only with load-more enabled and a non-empty list, and it
        // gets isSuccess with the current hasMore.
        if (refreshEnabled && dataList != null && !dataList.isEmpty()) {
            if (adapter != null) {
                adapter.setLoadingState(isSuccess, hasMore);
            }
        }

        // Clearing both flags here is what lets the next MSG_REFRESH or MSG_LOAD_MORE start a
        // load.
        isLoadingMore = false;
        loadingInProgress = false;

        super.finishRefreshWithState(!emptyList, checkEmpty, refreshTypes);


    }

    @Override
    public boolean isItemChecked(int position) {
        return choiceHelper.isItemChecked(position);
    }

    @Override
    @MainThread
    @androidx.annotation.CallSuper
    public void setListData(ArrayList<?> data, boolean hasMore, int... refreshTypes) {

        // After a refresh the old pages are dropped; after a load-more the page is appended. For
        // example, 20 loaded items plus a 20-item load-more page leave 40 in dataList.
        if (isLoadingMore) {
            dataList.clear();
        }

        // Null or empty data leaves dataList unchanged but still updates hasMore and finishes the
        // refresh.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
        }

        if (adapter != null) {
            adapter.setData(dataList);
        }

        this.hasMore = hasMore;

        // Success means the data was non-null; the empty check looks at the accumulated list, not
        // at the new page.
        finishRefreshWithState(data != null, dataList.isEmpty(), refreshTypes);

    }

    @Override
    public void setItemChecked(int position, boolean value) {
        choiceHelper.setItemChecked(position, value);
    }

    @Override
    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    @Override
    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    /**
     * Lets subclasses force the next setListData to replace the list or to append to it.
     */
    protected void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

}

/*
 * Base fragment for a list that refreshes and loads further pages as its footer row comes into
 * view. Refresh and load-more requests are posted as short-delayed messages to a main-thread
 * Handler, which ignores them while a load is running and otherwise calls the subclass's loadData.
 * The subclass answers through setData, which merges the page into the shared items list, hands
 * that list to the RefreshAdapter and calls finishLoading to clear the in-progress flags and
 * update the footer. The Handler is created in onCreateView, so scheduling a refresh or load-more
 * needs that to have run first; choice state is delegated to a ChoiceHelper.
 */
package com.talritix.library.app.refresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ListChoiceHost;
import app.util.ChoiceHelper;

import java.util.ArrayList;

/**
 * 自动上拉加载更多，自动下拉刷新的列表Fragment基类
 */
public abstract class RefreshListFragment extends BaseRefreshFragment
        implements RecyclerRefreshView, ListChoiceHost {
    private final String tag = getClass().getSimpleName();

    private static final int MSG_REFRESH = 0;
    private static final int MSG_LOAD_MORE = 1;
    /**
     * Each schedule removes the pending message of its kind first, so requests arriving within
     * this many milliseconds collapse into one.
     */
    private static final int MESSAGE_DELAY_MS = 5;

    private boolean clipToPadding = true;
    /**
     * -1 means no override; setupRecyclerView applies only values of 0 or more.
     */
    private int paddingTop = -1;
    private boolean hasFixedSize = false;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;

    private boolean itemDecorationEnabled = false;
    private int dividerInsetStart = 0;
    private int dividerInsetEnd = 0;
    private int dividerInsetTop = 0;
    private int dividerInsetBottom = 0;

    /**
     * The same list object is handed to the adapter and to loadData, so rows appended here are
     * what the adapter shows.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Set by a refresh so the next setData replaces the rows instead of appending to them.
     */
    private boolean clearListPending = false;
    private boolean hasMore = true;
    /**
     * Keeps a second refresh or load-more from starting before the current one ends; only
     * finishLoading clears it.
     */
    private boolean loadInProgress = false;

    protected RecyclerView recyclerView = null;
    protected RefreshAdapter adapter = null;
    private ChoiceHelper choiceHelper = new ChoiceHelper();
    private Handler handler = null;

    @Override
    public final void createRecyclerView() {
        // Setup runs inside attachRecyclerView before addView, so the adapter and layout manager
        // are in place when the view is added.
        attachRecyclerView(new RecyclerView(getActivity()));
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
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setRefreshEnable(!this.refreshing);
    }

    @Override
    public void setDividerInsetEnd(int dividerInsetEnd) {
        this.dividerInsetEnd = dividerInsetEnd;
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

    void scheduleLoadMore() {
        // Any pending load-more is dropped first, so several calls in quick succession yield one
        // request.
        handler.removeMessages(MSG_LOAD_MORE);
        handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, MESSAGE_DELAY_MS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Built on the main looper, so loadData is always called on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        if (!loadInProgress) {
                            loadInProgress = true;
                            // loadData gets a fresh empty list while the old rows stay on screen;
                            // they are cleared only when setData sees this flag.
                            clearListPending = true;
                            loadData(new ArrayList<Object>(), 20);
                        }
                        break;
                    case MSG_LOAD_MORE:
                        if (!loadInProgress) {
                            loadInProgress = true;
                            // With no pages left the flag is reset at once and the request is
                            // dropped without calling loadData.
                            if (hasMore) {
                                loadData(items, 20);
                            } else {
                                loadInProgress = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        return view;
    }

    @Override
    public void setChoiceMode(int choiceMode) {
        choiceHelper.setChoiceMode(choiceMode);
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The third argument is reverseLayout, so the refreshing flag also decides whether rows
        // are laid out from the end.
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, refreshing);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        this.clipToPadding = clipToPadding;
    }

    /**
     * 延迟发送刷新消息，清空并重新加载数据
     */
    @Override
    public void scheduleRefresh() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, MESSAGE_DELAY_MS);
    }

    @Override
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /**
     * 子类实现，加载数据
     *
     * @param currentItems 已列出的数据，刷新时为空列表
     * @param pageSize 每次加载的条数
     */
    public abstract void loadData(ArrayList<?> currentItems, int pageSize);

    public abstract RefreshAdapter createAdapter();

    protected boolean isClearListPending() {
        return clearListPending;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (paddingTop >= 0) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), paddingTop,
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        recyclerView.setClipToPadding(clipToPadding);
        recyclerView.setHasFixedSize(hasFixedSize);

        adapter = createAdapter();
        // Called after createAdapter so the stored load-more setting reaches the new adapter's
        // footer; before it, the call would only store the flag.
        setLoadMoreEnabled(loadMoreEnabled);
        adapter.setLoadMoreListener(new RefreshAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same coalescing as scheduleLoadMore; the Handler is read when the footer fires,
                // not when this listener is made.
                handler.removeMessages(MSG_LOAD_MORE);
                handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, MESSAGE_DELAY_MS);
            }
        });
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager)layoutManager;
            if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (itemDecorationEnabled) {
                    DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), llm.getOrientation());
                    // A negative start inset is clamped to 0; the other insets are passed as
                    // given.
                    dividerDecoration.setInsetStart(dividerInsetStart < 0 ? 0 : dividerInsetStart);
                    dividerDecoration.setInsetEnd(dividerInsetEnd);
                    dividerDecoration.setInsetTop(dividerInsetTop);
                    dividerDecoration.setInsetBottom(dividerInsetBottom);
                    recyclerView.addItemDecoration(dividerDecoration);
                }
                setRefreshing(refreshing);
            }
        }
        // The divider and setRefreshing apply only to a vertical LinearLayoutManager; other layout
        // managers skip both.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecyclerView(this.recyclerView);
    }

    @Override
    public void setDividerInsetStart(int dividerInsetStart) {
        this.dividerInsetStart = dividerInsetStart;
    }

    protected ArrayList<Object> getItems() {
        return items;
    }

    @Override
    public void setDividerInsetTop(int dividerInsetTop) {
        this.dividerInsetTop = dividerInsetTop;
    }

    protected void setClearListPending(boolean clearListPending) {
        this.clearListPending = clearListPending;
    }

    /**
     * 设置内容显示
     * @param visible true-显示 false-隐藏，内容view会gone
     */
    protected void setContentVisible(boolean visible) {
        if (recyclerView != null) {
            // Showing the list rebinds every row; hiding uses GONE, so the list takes no space.
            if (visible) {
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
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (adapter != null) {
            adapter.setFooterEnabled(this.loadMoreEnabled);
        }
    }

    @VisibleForTesting
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final void finishRefresh(boolean success) {
        // A finished refresh asks for the no-data pane only when there are no rows.
        finishLoading(success, items.isEmpty());
    }

    @Override
    public final void finishLoading(boolean success, boolean showNoDataPane, int... hideViews) {
        // noData needs both the caller's request and an empty list; the base class receives its
        // negation as its first argument rather than success.
        boolean noData = showNoDataPane && (items == null || items.isEmpty());
        // The footer is updated only when load-more is on and rows exist: success false turns it
        // into a retry row, and hasMore false hides it.
        if (loadMoreEnabled && (items != null && !items.isEmpty())) {
            if (adapter != null) {
                adapter.setLoadingState(success, hasMore);
            }
        }

        clearListPending = false;
        // Clearing this is what lets the next queued refresh or load-more message call loadData.
        loadInProgress = false;
        super.finishLoading(!noData, showNoDataPane, hideViews);
    }

    @Override
    public void setDividerInsetBottom(int dividerInsetBottom) {
        this.dividerInsetBottom = dividerInsetBottom;
    }

    @Override
    public boolean isItemChecked(int position) {
        return choiceHelper.isItemChecked(position);
    }

    @Override
    @MainThread
    @CallSuper
    public void setData(ArrayList<?> list, boolean hasMore, int... hideViews) {
        // After a refresh with 20 rows shown, a page of 5 leaves 5 rows; without a pending clear
        // the same page gives 25.
        if (clearListPending) {
            items.clear();
        }

        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }

        // items is the fragment's own list, so the adapter keeps reading it as later pages are
        // appended.
        if (adapter != null) {
            adapter.setData(items);
        }
        this.hasMore = hasMore;
        // A null list keeps the current rows and reports failure, so the footer shows the retry
        // row; hasMore is stored first because finishLoading passes it on as the footer's
        // visibility.
        finishLoading(list != null, items.isEmpty(), hideViews);
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        choiceHelper.setItemChecked(position, value);
    }

    @Override
    public void setItemDecorationEnabled(boolean enabled) {
        itemDecorationEnabled = enabled;
    }
}

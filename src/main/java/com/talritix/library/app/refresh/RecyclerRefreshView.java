/*
 * Declares what a paged RecyclerView screen must supply: attaching the list, building its layout
 * manager, scheduling a refresh and finishing one. Most defaults are alias pairs that call each
 * other. A few more names route into one member of a pair: initRefresh, initRefreshLayout and
 * setupRefreshView go to initRecyclerView, refreshList goes to scheduleRefresh, and
 * notifyDataSetChanged goes to notifyAdapterChanged.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A paged list on one RecyclerView. The activity and the fragment bases name some members
 * differently; each pair below is one member, so an implementer overrides one name and the other
 * delegates to it.
 */
public interface RecyclerRefreshView {

    void attachRecyclerView(RecyclerView recyclerView);

    @NonNull
    RecyclerView.LayoutManager createLayoutManager();

    /**
     * The only default routed here is refreshList.
     */
    void scheduleRefresh();

    void finishRefresh(boolean isSuccess);

    void setPaddingTop(int paddingTop);

    void setClipToPadding(boolean clipToPadding);

    /**
     * Neither default in a pair does any work itself; the behaviour comes from the override on one
     * side.
     */
    default void initRecyclerView() {
        createRecyclerView();
    }

    default void createRecyclerView() {
        initRecyclerView();
    }

    /**
     * The varargs refresh types pass through unchanged, so a caller may give none.
     */
    default void setListData(ArrayList<?> data, boolean hasMore, int... refreshTypes) {
        setData(data, hasMore, refreshTypes);
    }

    default void setData(ArrayList<?> data, boolean hasMore, int... refreshTypes) {
        setListData(data, hasMore, refreshTypes);
    }

    default void notifyDataChanged() {
        notifyAdapterChanged();
    }

    default void notifyAdapterChanged() {
        notifyDataChanged();
    }

    /**
     * Disabling also lays the list out reversed.
     */
    default void setRefreshDisabled(boolean disabled) {
        setRefreshing(disabled);
    }

    /**
     * The parameter still means disabled under this name, since it is handed straight to
     * setRefreshDisabled.
     */
    default void setRefreshing(boolean disabled) {
        setRefreshDisabled(disabled);
    }

    /**
     * Whether the load-more footer is shown.
     */
    default boolean isRefreshEnabled() {
        return isLoadMoreEnabled();
    }

    default boolean isLoadMoreEnabled() {
        return isRefreshEnabled();
    }

    /**
     * This routes to setLoadMoreEnabled, matching isRefreshEnabled above.
     */
    default void setRefreshEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    default void setLoadMoreEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    default void setFixedSize(boolean fixedSize) {
        setHasFixedSize(fixedSize);
    }

    default void setHasFixedSize(boolean fixedSize) {
        setFixedSize(fixedSize);
    }

    default void setDividerEnabled(boolean enabled) {
        setItemDecorationEnabled(enabled);
    }

    default void setItemDecorationEnabled(boolean enabled) {
        setDividerEnabled(enabled);
    }

    /**
     * Each divider setter pairs a plain name with an Inset name, and both carry the same value.
     */
    default void setDividerStart(int inset) {
        setDividerInsetStart(inset);
    }

    default void setDividerInsetStart(int inset) {
        setDividerStart(inset);
    }

    default void setDividerEnd(int inset) {
        setDividerInsetEnd(inset);
    }

    default void setDividerInsetEnd(int inset) {
        setDividerEnd(inset);
    }

    default void setDividerTop(int inset) {
        setDividerInsetTop(inset);
    }

    default void setDividerInsetTop(int inset) {
        setDividerTop(inset);
    }

    default void setDividerBottom(int inset) {
        setDividerInsetBottom(inset);
    }

    default void setDividerInsetBottom(int inset) {
        setDividerBottom(inset);
    }

    default void initRefresh() {
        initRecyclerView();
    }

    default void initRefreshLayout() {
        initRecyclerView();
    }

    default void setupRefreshView() {
        initRecyclerView();
    }

    default void refreshList() {
        scheduleRefresh();
    }

    default void notifyDataSetChanged() {
        notifyAdapterChanged();
    }
}

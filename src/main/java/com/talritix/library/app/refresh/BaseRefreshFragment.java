/*
 * Hosts a fragment's screen inside a RefreshPanel built in onCreateView, with this fragment
 * registered as the panel's refresh listener. Layout, view and enable calls pass straight to the
 * panel. The many refresh names come down to three panel calls: refresh now, refresh after a
 * delay, or send a typed refresh message after a delay. Every finish name ends in the panel's
 * finishRefreshWithState. When the panel reports a refresh, onRefresh starts a chain of
 * overridable hooks that ends in an empty scheduleRefresh, so a subclass supplies the loading by
 * overriding one link and reports the result later through a finish call.
 */
package com.talritix.library.app.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;

/**
 * Fragment whose view is a RefreshPanel; a pull or a refresh call runs the refresh hook (onRefresh
 * and its other names) until a finish call.
 */
public class BaseRefreshFragment extends BaseFragment implements RefreshContract.OnRefreshListener {

    /**
     * Assigned only in onCreateView, so every method below that uses it must run after the view
     * has been created.
     */
    private RefreshPanel refreshPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshPanel = new RefreshPanel(getActivity());
        // Registering before the view is returned means a pull or a refresh call on the panel
        // reaches onRefresh in this fragment.
        refreshPanel.setOnRefreshListener(this);
        refreshPanel.showState(1);
        return refreshPanel;
    }

    /**
     * setContentView and setLayout both end up here, so overriding this one method changes all
     * three.
     */
    public void setContentLayout(@LayoutRes int layoutRes) {
        refreshPanel.addLayoutToContent(layoutRes);
    }

    public void setContentView(@LayoutRes int layoutRes) {
        setContentLayout(layoutRes);
    }

    public void setLayout(@LayoutRes int layoutRes) {
        setContentLayout(layoutRes);
    }

    public void addView(@NonNull View child) {
        refreshPanel.addView(child);
    }

    /**
     * The area and slot values go to the panel unchanged; their meaning is defined by the panel.
     */
    public void addView(@NonNull View child, int area) {
        refreshPanel.addView(child, area);
    }

    public void addView(@NonNull View child, int area, int slot) {
        refreshPanel.addView(child, area, slot);
    }

    public void addLayout(@LayoutRes int layoutRes, int area, int slot) {
        refreshPanel.addLayoutToSlotAt(layoutRes, area, slot);
    }

    public void addHeaderLayout(@LayoutRes int layoutRes, int area, int slot) {
        addLayout(layoutRes, area, slot);
    }

    public void setRefreshEnable(boolean enabled) {
        refreshPanel.setRefreshEnable(enabled);
    }

    public boolean isRefreshing() {
        return refreshPanel.isRefreshing();
    }

    public void startRefresh() {
        refreshPanel.refresh();
    }

    public void autoRefresh() {
        refreshPanel.refresh();
    }

    /**
     * Unlike autoRefresh(), this uses the panel's message path with a refresh type and a delay in
     * milliseconds; refreshDelayed and loadAfterDelay with a type do the same.
     */
    public void autoRefresh(int refreshType, long delayMs) {
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void refreshData() {
        refreshPanel.refresh();
    }

    public void requestRefresh() {
        refreshPanel.refresh();
    }

    public void refresh() {
        refreshPanel.refresh();
    }

    public void reloadData() {
        refreshPanel.refresh();
    }

    public void reloadList() {
        refreshPanel.refresh();
    }

    public void refreshDelayed(long delayMs) {
        refreshPanel.refreshAfter(delayMs);
    }

    public void refreshDelayed(int refreshType, long delayMs) {
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void loadAfterDelay(int refreshType, long delayMs) {
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void delayRefresh(long delayMs) {
        refreshPanel.refreshAfter(delayMs);
    }

    /**
     * Treats the result as non-empty and passes no refresh types, the same as
     * finishLoading(isSuccess, false).
     */
    public void finishRefresh(boolean isSuccess) {
        finishLoading(isSuccess, false);
    }

    public void finishRefresh(boolean isSuccess, boolean isEmpty) {
        finishLoading(isSuccess, isEmpty);
    }

    public void finishLoading(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        refreshPanel.finishRefreshWithState(isSuccess, isEmpty, refreshTypes);
    }

    public void finishRefreshWithState(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        finishLoading(isSuccess, isEmpty, refreshTypes);
    }

    public void completeRefresh(boolean isSuccess, boolean isEmpty) {
        finishLoading(isSuccess, isEmpty);
    }

    public void finishLoad(boolean isSuccess, boolean isEmpty) {
        finishLoading(isSuccess, isEmpty);
    }

    public void completeLoad(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    public void stopRefresh(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    public void setRefreshFinished(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    /**
     * The refresh hook. A subclass overrides one of its names: onRefresh, loadData, requestData,
     * fetchData, onLoadMore or scheduleRefresh; each default passes on to the next.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    public void loadData() {
        requestData();
    }

    public void requestData() {
        fetchData();
    }

    public void fetchData() {
        onLoadMore();
    }

    public void onLoadMore() {
        scheduleRefresh();
    }

    /**
     * Last link of the hook chain, and it is empty, so a subclass that overrides no link loads
     * nothing on refresh.
     */
    public void scheduleRefresh() {
    }

    public void loadDelayed(long delayMs) {
        refreshPanel.refreshAfter(delayMs);
    }
}

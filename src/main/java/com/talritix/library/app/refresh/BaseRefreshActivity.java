/*
 * Activity base that wraps its screen in a RefreshPanel, which onCreate creates and installs as
 * the window content. Layout and view calls are passed on to the panel, and many methods are other
 * names for a few panel calls: refresh, refreshWithType, sendRefreshMessage and
 * finishRefreshWithState. When the panel asks for a refresh, onRefresh passes down a chain of
 * overridable hooks, one for each name. The last step calls initViews only on screens that
 * implement the trace detail listener. Subclasses must call super.onCreate before using any of
 * these methods, because the panel is null until then.
 */
package com.talritix.library.app.refresh;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.base.BaseActivity;
import com.talritix.assistant.driver.TraceDetailService;

/**
 * Activity whose content sits in a RefreshPanel: layouts go into the panel's content slot, and a
 * pull or a refresh call runs the refresh hook (onRefresh and its other names) until a
 * finishRefresh call.
 */
public class BaseRefreshActivity extends BaseActivity implements RefreshContract.OnRefreshListener {

    /**
     * Created in onCreate; every forwarding method depends on it.
     */
    private RefreshPanel refreshPanel;
    /**
     * Changed only by setLoading; finishRefresh and its other names leave it as it is.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshPanel = new RefreshPanel(this);
        refreshPanel.setOnRefreshListener(this);
        refreshPanel.showState(1);
        // Calling the superclass version installs the panel itself as the window content, so no
        // subclass override of setContentView can route the panel into itself.
        super.setContentView(refreshPanel);
        configRefresh();
    }

    /**
     * Runs once the panel exists, before the subclass adds its content.
     */
    public void configRefresh() {
    }

    public RefreshPanel getRefreshLayout() {
        return refreshPanel;
    }

    /**
     * A layout set as content goes into the panel, so refresh states stay around it.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Lets subclasses keep calling setContentView with a layout after super.onCreate, and that
        // layout lands in the panel's content slot.
        setRefreshContentView(layoutResID);
    }

    public void setRefreshContentView(@LayoutRes int layoutRes) {
        refreshPanel.addLayoutToContent(layoutRes);
    }

    public void setRefreshContentView(View view) {
        // Unlike the layout overload, a view goes through the panel's addView instead of
        // addLayoutToContent.
        refreshPanel.addView(view);
    }

    public void setContentLayout(@LayoutRes int layoutRes) {
        setRefreshContentView(layoutRes);
    }

    public void setAppContentView(@LayoutRes int layoutRes) {
        setContentLayout(layoutRes);
    }

    public void setChildContent(@LayoutRes int layoutRes) {
        setRefreshContentView(layoutRes);
    }

    public void addView(@NonNull View child) {
        refreshPanel.addView(child);
    }

    public void addView(@NonNull View child, int area) {
        refreshPanel.addView(child, area);
    }

    public void addView(@NonNull View child, int area, int slot) {
        refreshPanel.addView(child, area, slot);
    }

    public void addLayout(@LayoutRes int layoutRes, int area) {
        // The two-argument form goes to addLayoutToSlot; the three-argument form below goes to
        // addLayoutToSlotAt with an explicit slot.
        refreshPanel.addLayoutToSlot(layoutRes, area);
    }

    public void addLayout(@LayoutRes int layoutRes, int area, int slot) {
        refreshPanel.addLayoutToSlotAt(layoutRes, area, slot);
    }

    public void addTopView(@LayoutRes int layoutRes, int area) {
        // addTopView, attachFooter, addBottomLayout and addToolbarLayout all pass straight to
        // addLayout; the method name does not choose a position, only the area and slot do.
        addLayout(layoutRes, area);
    }

    public void attachFooter(@LayoutRes int layoutRes, int area) {
        addLayout(layoutRes, area);
    }

    public void addBottomLayout(@LayoutRes int layoutRes, int area, int slot) {
        addLayout(layoutRes, area, slot);
    }

    public void addToolbarLayout(@LayoutRes int layoutRes, int area, int slot) {
        addLayout(layoutRes, area, slot);
    }

    public void setRefreshEnable(boolean enabled) {
        refreshPanel.setRefreshEnable(enabled);
    }

    /**
     * Fixed content cannot be pulled to refresh.
     */
    public void setFixedContent(boolean fixed) {
        // Inverts the flag: fixed true turns pull-to-refresh off.
        setRefreshEnable(!fixed);
    }

    public boolean isRefreshing() {
        return refreshPanel.isRefreshing();
    }

    public void startRefresh() {
        // startRefresh, requestData, autoRefresh, refresh, refreshData, reloadData and loadPage()
        // all make this same panel call.
        refreshPanel.refresh();
    }

    public void requestData() {
        refreshPanel.refresh();
    }

    public void autoRefresh() {
        refreshPanel.refresh();
    }

    public void refresh() {
        refreshPanel.refresh();
    }

    public void refreshData() {
        refreshPanel.refresh();
    }

    public void reloadData() {
        refreshPanel.refresh();
    }

    public void loadPage() {
        refreshPanel.refresh();
    }

    /**
     * Type 1 shows the loading state; other types only run the refresh hook.
     */
    public void loadPage(int refreshType) {
        refreshPanel.refreshWithType(refreshType);
    }

    public void refreshDelayed(int refreshType, long delayMs) {
        // refreshDelayed, scheduleRefresh(int, long) and delayedRefresh make the same call, with
        // the delay in milliseconds.
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void scheduleRefresh(int refreshType, long delayMs) {
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void delayedRefresh(int refreshType, long delayMs) {
        refreshPanel.sendRefreshMessage(refreshType, delayMs);
    }

    public void showContent() {
        refreshPanel.showState(2);
    }

    public void finishRefresh(boolean isSuccess) {
        // The one-argument finish passes false for isEmpty and no refresh types.
        finishRefreshWithState(isSuccess, false);
    }

    public void finishRefresh(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        finishRefreshWithState(isSuccess, isEmpty, refreshTypes);
    }

    public void finishRefreshWithState(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        // Every finish method ends in this panel call; setRefreshing and setLoadingIndicator also
        // finish a refresh rather than start one.
        refreshPanel.finishRefreshWithState(isSuccess, isEmpty, refreshTypes);
    }

    public void finishLoading(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    public void finishRequest(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    /**
     * Whether the last load was finished as a success.
     */
    public boolean isLoading() {
        return loaded;
    }

    public void setLoading(boolean isSuccess) {
        // Stores the result before finishing, so isLoading reports it afterwards.
        loaded = isSuccess;
        finishRefresh(isSuccess);
    }

    public void refreshComplete(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    public void refreshComplete(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        finishRefreshWithState(isSuccess, isEmpty, refreshTypes);
    }

    public void completeRefresh(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    public void setLoadingIndicator(boolean isSuccess, boolean isEmpty) {
        // Passes no refresh types.
        finishRefreshWithState(isSuccess, isEmpty);
    }

    public void setRefreshing(boolean isSuccess) {
        finishRefresh(isSuccess);
    }

    /**
     * The refresh hook. A subclass overrides one of its names; each default passes on to the
     * next, ending at scheduleRefresh.
     */
    @Override
    public void onRefresh() {
        // The chain runs onRefresh, loadData, reload, onRequest, requestSetting,
        // onRefreshRequested, onRefreshOrder, reloadTruckInfo, onLoadInfo, sendSignNotice,
        // scheduleRefresh(), onReloadSetting, requestMsgTemplates, refreshOrderSource,
        // loadStashedData, onCheckBalance and fetchLoadList, in that order. A subclass that
        // overrides one step without calling super stops the chain there, and the later steps do
        // not run.
        loadData();
    }

    public void loadData() {
        reload();
    }

    public void reload() {
        onRequest();
    }

    public void onRequest() {
        requestSetting();
    }

    public void requestSetting() {
        onRefreshRequested();
    }

    public void onRefreshRequested() {
        onRefreshOrder();
    }

    public void onRefreshOrder() {
        reloadTruckInfo();
    }

    public void reloadTruckInfo() {
        onLoadInfo();
    }

    public void onLoadInfo() {
        sendSignNotice();
    }

    public void sendSignNotice() {
        scheduleRefresh();
    }

    public void scheduleRefresh() {
        // This no-argument scheduleRefresh is a step in the chain and has nothing to do with
        // scheduleRefresh(int, long), which sends a delayed panel refresh.
        onReloadSetting();
    }

    public void onReloadSetting() {
        requestMsgTemplates();
    }

    public void requestMsgTemplates() {
        refreshOrderSource();
    }

    public void refreshOrderSource() {
        loadStashedData();
    }

    public void loadStashedData() {
        onCheckBalance();
    }

    public void onCheckBalance() {
        fetchLoadList();
    }

    /**
     * For a screen that is not a trace detail listener, the chain ends here with nothing done.
     */
    public void fetchLoadList() {
        // The driver's batch detail names its refresh initViews, which can't stand here beside
        // the screens that keep a private initViews.
        if (this instanceof TraceDetailService.TraceDetailListener) {
            ((TraceDetailService.TraceDetailListener) this).initViews();
        }
    }
}

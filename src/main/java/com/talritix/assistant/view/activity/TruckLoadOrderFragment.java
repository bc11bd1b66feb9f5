/*
 * Shows in-stock waybills for truck loading as a paged, checkable table, and lets the user move
 * picked rows into a separate added list. Pages are requested in loadData and arrive in
 * showStockList. Every fetched row is kept in loadedOrders, and rows already in addedOrders are
 * hidden; removeOrders rebuilds the visible list from those two lists. Selection lives in each
 * WaybillInfo's isSelected flag, which is copied to or from the table checkboxes in state 2, and
 * each change is reported to the host listener as a TotalLoadInfo summary. Network points from a
 * second presenter sit in a static list that is handed to the search screen, whose result replaces
 * the filters and reloads.
 */
package com.talritix.assistant.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.assistant.contract2.LoadingDataApi;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.presenter3.VehicleNetPointPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.truckload.TotalLoadInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.BaseTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 装车——订单Fragment
 * 运单表格
 */
public class TruckLoadOrderFragment extends BaseTableRefreshFragment implements StockListContract.View2, LoadingDataApi.View2 {

    /**
     * Fetches stock pages; results come back through showStockList or showError.
     */
    private StockListPresenter waybillPresenter;
    private RefreshAdapter adapter;
    /**
     * Fetches network points, which arrive in showLoadingData; onResume asks again while the
     * shared list is null or empty.
     */
    private VehicleNetPointPresenter netPointPresenter;
    /**
     * Static, so it is shared by every instance of this fragment; showLoadingData replaces it, and
     * onDestroy clears it and sets it to null.
     */
    private static List<ScanVehicleData.NetPointInfo> netPoints;

    /**
     * Waybills moved out of the table, newest first; showStockList and removeOrders keep any row
     * in this list out of the table.
     */
    ArrayList<WaybillInfo> addedOrders = new ArrayList<>();
    /**
     * Every waybill fetched since the last clearing reload, including rows kept out of the table;
     * its size sets the page number in loadData.
     */
    ArrayList<WaybillInfo> loadedOrders = new ArrayList<>();
    /**
     * Snapshot of checked rows from getSelectedOrders; showStockList uses it to re-check rows on
     * newly arrived pages.
     */
    ArrayList<WaybillInfo> selectedOrders = new ArrayList<>();
    private ArrayList<String> routeArr;

    /**
     * Filters from the advanced search screen; setupSearchPanel seeds a seven-day date range, and
     * a result under request code 7000 replaces the whole bundle.
     */
    private Bundle searchParams = new Bundle();

    /**
     * While empty, no com_id is sent with the stock request.
     */
    private String comId = "";

    /**
     * Receives selection summaries, clears and scroll-state changes; each call is skipped while
     * this is null.
     */
    TruckLoadSelectOrderNewActivity.OrderSelectListener selectListener;

    /**
     * Window-coordinate center of targetView, where the flying icons land; null until
     * setTargetView runs.
     */
    PointF targetPoint;
    View targetView;

    /**
     * Runs one fly animator per non-null source point, all at once over 1000 ms, then pulses
     * targetView to 110% and back in 100 ms. No animator is built while targetPoint is null.
     */
    private void playFlyAnimations(ArrayList<PointF> sourcePoints) {
        if (sourcePoints == null || sourcePoints.isEmpty()) {
            return;
        }
        ArrayList<Animator> animators = new ArrayList<>();
        for (PointF point : sourcePoints) {
            if (point != null && targetPoint != null) {
                animators.add(createFlyAnimator(point));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后的效果
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX",
                        1.0f, 1.1f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY",
                        1.0f, 1.1f, 1.0f);

                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.setDuration(100);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    /**
     * Scans the adapter data in order and keeps rows whose isSelected flag is set; returns an
     * empty list when the adapter or its data is missing. The double cast only changes the static
     * type of the list.
     */
    private ArrayList<WaybillInfo> getSelectedOrders() {
        ArrayList<WaybillInfo> lst = new ArrayList<>();
        if (adapter == null || adapter.getData() == null) {
            return lst;
        }
        for (WaybillInfo data : (ArrayList<WaybillInfo>) (ArrayList) adapter.getData()) {
            if (data.isSelected) {
                lst.add(data);
            }
        }
        return lst;
    }

    /**
     * The thirteen headers must stay in the same order as the thirteen cell texts from
     * buildRowTexts; the waybill-number column is set as the one fixed column.
     */
    @Override
    protected MTable.Builder createTableBuilder(MTable table) {
        return table.tableBuilder.setMode(2).setUncheckedIcon(R.drawable.lib_check_box_normal).setCheckedIcon(R.drawable.lib_check_box_selected)
                .setOnCheckedChangeListener((position, checked) -> {
                    // A checkbox change is written back to that row's flag, and positions outside
                    // the current items are ignored. The list is then redrawn and the summary
                    // sent.
                    ArrayList<Object> items = getItems();
                    if (items == null || position < 0 || position >= items.size()) {
                        return;
                    }
                    WaybillInfo item = (WaybillInfo) items.get(position);
                    item.isSelected = checked;
                    adapter.notifyDataSetChanged();
                    updateSelectionSummary();
                })
                .setHeaders(new String[]{"运单号", "发站", "到站", "目的网点", "委托单号", "入库时间", "货物名称", "库存件数", "运单件数", "库存重量", "运单重量", "库存体积", "运单体积"}).setFixedColumns(1);
    }

    private void setupSearchPanel() {
        // Default filter window runs from seven days before today through today, both as
        // yyyy-MM-dd strings.
        searchParams.putString("start_time", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L));
        searchParams.putString("end_time", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L));
        SearchPanelView searchPanelView = new SearchPanelView(getActivity(), 1);
        addView(searchPanelView, 1, 4);

        // The search screen gets the current network points and filters; its result comes back to
        // onActivityResult under request code 7000.
        searchPanelView.setOnClickListener(v -> TruckLoadStockSearchActivity.start(getActivity(), netPoints, searchParams, 7000));

        searchPanelView.setHint("高级搜索");

        if (getRecyclerView() != null) {
            // Forwards every scroll-state change to the listener.
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (selectListener != null) {
                        selectListener.onModeVisibilityChanged(newState);
                    }
                }
            });
        }
    }

    /**
     * Refreshes selectedOrders, then sends the summary with a flag that is true when the selected
     * count equals the adapter's data size.
     */
    private void updateSelectionSummary() {
        if (selectListener != null) {
            selectedOrders = getSelectedOrders();
            selectListener.onSelectionChanged(buildTotalLoadInfo(), selectedOrders.size() == adapter.getDataSize());
        }
    }

    /**
     * Copies each row's isSelected flag into the table checkbox at the same position; with no
     * items, the table is hidden instead.
     */
    private void syncCheckBoxes() {
        ArrayList<Object> items = getItems();
        if (items == null) {
            getTable().setVisibility(View.GONE);
        } else {
            getTable().setVisibility(View.VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                WaybillInfo item = (WaybillInfo) items.get(i);
                getTable().setItemChecked(i, item.isSelected);
            }
        }
    }

    /**
     * Removes the given waybills from addedOrders. The visible list is then rebuilt as
     * loadedOrders minus the rows still added, so returned rows reappear in fetch order. Matching
     * relies on WaybillInfo equality through removeAll.
     */
    public void removeOrders(ArrayList<WaybillInfo> removedOrders) {
        addedOrders.removeAll(removedOrders);
        ArrayList<WaybillInfo> curData = new ArrayList<>(loadedOrders);
        curData.removeAll(addedOrders);
        adapter.setData(curData);
    }

    public void setRouteArr(ArrayList<String> arr) {
        routeArr = arr;
    }

    @Override
    public void loadData(ArrayList<?> data, int position) {
        // Requests pages of 50, with the page number taken from how many waybills are already
        // fetched: 0 gives page 1, and 100 gives page 3. A pending clear empties loadedOrders
        // first, so numbering restarts at page 1.
        if (isClearListPending()) {
            loadedOrders.clear();
        }
        waybillPresenter.loadList(loadedOrders.size() / 50 + 1, 50, buildRequestParams());
    }

    @Override
    public void showError(String err) {
        // Ends the refresh as failed; in selection mode it re-syncs the checkboxes so the table
        // matches the row flags.
        showTips(err);
        finishRefresh(false);
        if (getCurrentState() == 2) {
            syncCheckBoxes();
        }
    }

    @Override
    public void showLoadingError(String err) {
        // A failed network-point request only shows a message.
        showTips(err);
    }

    /**
     * Sets or clears the flag on every row; in selection mode the flags are then pushed to the
     * checkboxes.
     */
    public void selectAll(boolean isSelect) {
        if (adapter.getData() != null) {
            for (WaybillInfo data : (ArrayList<WaybillInfo>) (ArrayList) adapter.getData()) {
                data.isSelected = isSelect;
            }
        }
        adapter.notifyDataSetChanged();
        if (getCurrentState() == 2) {
            syncCheckBoxes();
        }
    }

    /**
     * Needs targetView to be laid out, because its size and window position set the landing point.
     * Example: a view at (100, 200) sized 60 by 40 gives a target of (130, 220).
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        int[] locationSelectedToData = new int[2];
        targetView.getLocationInWindow(locationSelectedToData);
        targetPoint = new PointF(locationSelectedToData[0] + targetView.getWidth() / 2, locationSelectedToData[1] + targetView.getHeight() / 2);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Counts one extra row for the footer when it is enabled, even when there is no data.
        adapter = new RefreshAdapter(getActivity()) {
            @Override
            public int getItemCount() {
                return (getData() == null || getData().isEmpty()) ? (isFooterEnabled() ? 1 : 0) : (getData().size() + (isFooterEnabled() ? 1 : 0));
            }

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder reports its own selection changes, which refresh the summary.
                TruckLoadViewHolder queueViewHolder = new TruckLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_waybill, parent, false), getActivity(), 0);
                queueViewHolder.setListener(() -> updateSelectionSummary());
                return queueViewHolder;
            }
        };
        return adapter;
    }

    /**
     * Returns a window-coordinate point 30 px in from the row's left edge at its vertical center.
     * It returns null when the row is off screen or its view cannot be found.
     */
    public PointF getItemCenter(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                // findViewByPosition can return null; the resulting exception is caught and
                // treated as no point.
                try {
                    int[] locAddedLoad = new int[2];
                    View itemView = layoutManager.findViewByPosition(position);
                    itemView.getLocationInWindow(locAddedLoad);
                    return new PointF(locAddedLoad[0] + 30, locAddedLoad[1] + itemView.getHeight() / 2);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Unchecks every selected row, starts icons flying from the visible ones and puts the rows at
     * the front of addedOrders. The returned info carries only the new added total.
     */
    public TotalLoadInfo moveSelectedToAdded() {
        TotalLoadInfo waitLoadInfo = new TotalLoadInfo();
        ArrayList<WaybillInfo> selectedToAdded = new ArrayList<>();
        ArrayList<WaybillInfo> moveWaybill = new ArrayList<>();
        ArrayList<PointF> sourcePoints = new ArrayList<>();

        if (adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                WaybillInfo data = (WaybillInfo) adapter.getData().get(i);
                if (data.isSelected) {
                    data.isSelected = false;
                    moveWaybill.add(data);
                    // Rows scrolled out of view still move but get no flying icon.
                    PointF p = getItemCenter(i);
                    if (p != null) {
                        sourcePoints.add(p);
                    }
                    selectedToAdded.add(data);
                }
            }
            playFlyAnimations(sourcePoints);
            // Rows leave the adapter 500 ms later, halfway through the 1000 ms flight, so the
            // icons start from rows that are still drawn.
            getRecyclerView().postDelayed(() -> {
                adapter.getData().removeAll(moveWaybill);
                adapter.notifyDataSetChanged();
                if (getCurrentState() == 2) {
                    syncCheckBoxes();
                }
            }, 500);
        }

        // Added at the front right away, even though the rows stay in the adapter until the
        // delayed removal.
        addedOrders.addAll(0, selectedToAdded);

        waitLoadInfo.total = addedOrders.size();
        return waitLoadInfo;
    }

    /**
     * Quadratic Bezier whose control point has the end's x and the start's y, so the path leaves
     * horizontally and enters the target vertically. Example: start (0, 0), end (100, 100) and
     * fraction 0.5 give t = 0.5, x = 0 + 50 + 25 = 75 and y = 0 + 0 + 25 = 25.
     */
    public class BezierPointEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            final float t = 1 - fraction;
            PointF pointF = new PointF();
            PointF controlPoint = new PointF();
            controlPoint.set(endValue.x, startValue.y); // 控制点的坐标
            pointF.x = t * t * startValue.x + 2 * t * fraction * controlPoint.x + fraction * fraction * endValue.x;
            pointF.y = t * t * startValue.y + 2 * t * fraction * controlPoint.y + fraction * fraction * endValue.y;
            return pointF;
        }
    }

    /**
     * Adds a 40 by 40 px checked icon to the RecyclerView's parent and animates it from the source
     * to targetPoint. Both points are moved from window into parent coordinates by subtracting the
     * parent's window position. The icon is removed from the parent when its animation ends.
     */
    private Animator createFlyAnimator(PointF sourcePoint) {
        final ImageView flyImageView = new ImageView(getActivity());
        flyImageView.setImageResource(R.drawable.lib_check_box_selected);
        flyImageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ViewGroup parent = (ViewGroup) getRecyclerView().getParent();
        parent.addView(flyImageView);

        int[] locationParent = new int[2];
        parent.getLocationInWindow(locationParent);

        ValueAnimator flyAnimator = ValueAnimator.ofObject(
                new BezierPointEvaluator(),
                new PointF(sourcePoint.x - locationParent[0], sourcePoint.y - locationParent[1]),
                new PointF(targetPoint.x - locationParent[0], targetPoint.y - locationParent[1])
        );
        flyAnimator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            flyImageView.setX(point.x);
            flyImageView.setY(point.y);
        });
        flyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(flyImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        flyAnimator.setEvaluator(new BezierPointEvaluator());
        return flyAnimator;
    }

    /**
     * Sums leftover weight, volume and count over the selected rows, parsing each with
     * NumberParser. Example: two rows with leftCount 3 and 5 give total 2 and num "8件". Weight is
     * formatted by WeightUtils, while volume and count only get unit suffixes.
     */
    public TotalLoadInfo buildTotalLoadInfo() {
        selectedOrders = getSelectedOrders();
        TotalLoadInfo totalLoadInfo = new TotalLoadInfo();
        totalLoadInfo.total = selectedOrders.size();
        double totalWeight = 0;
        float totalVolume = 0;
        int totalNum = 0;
        for (WaybillInfo data : selectedOrders) {
            totalWeight += NumberParser.parseDouble(data.leftWeight);
            totalVolume += NumberParser.parseFloat(data.leftVolume);
            totalNum += NumberParser.parseInteger(data.leftCount).intValue();
        }
        totalLoadInfo.weight = WeightUtils.formatCurrentWeightWithUnit(totalWeight);
        totalLoadInfo.volume = totalVolume + "方";
        totalLoadInfo.num = totalNum + "件";

        return totalLoadInfo;
    }

    public int getCheckMode() {
        return getCurrentState();
    }

    public void setSelectListener(TruckLoadSelectOrderNewActivity.OrderSelectListener listener) {
        selectListener = listener;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * 在普通模式(1)与选择模式(2)之间切换
     */
    public void toggleCheckMode(int mode) {
        // Leaving selection mode copies the table's checked positions back into the row flags and
        // redraws; entering it copies the flags onto the checkboxes.
        if (getCurrentState() == 1) {
            setTableState(2);
            syncCheckBoxes();
        } else {
            setTableState(1);
            SparseBooleanArray checkedItemPositions = getTable().getCheckedItemPositions();
            ArrayList<Object> items = getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    WaybillInfo item = (WaybillInfo) items.get(i);
                    item.isSelected = checkedItemPositions.get(i);
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 7000 is handled; a missing data bundle keeps the old
        // filters but still reloads.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7000:
                    Bundle dataResult = data.getBundleExtra("data");
                    if (dataResult != null) {
                        // A copy of the returned filters replaces the current ones.
                        searchParams = new Bundle(dataResult);
                    }
                    reloadList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initTable runs on the base-class view before the presenters, the search panel and the
        // first reload are set up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initTable();

        waybillPresenter = new StockListPresenter(this);
        netPointPresenter = new VehicleNetPointPresenter(this);
        setupSearchPanel();
        reloadList();
        return view;
    }

    @Override
    public void onDestroy() {
        // Empties the shared static list and drops it, so the next instance fetches network points
        // again in onResume.
        if (netPoints != null) {
            netPoints.clear();
        }
        netPoints = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Fetches network points only when none are held yet.
        super.onResume();
        if (netPoints == null || netPoints.isEmpty()) {
            netPointPresenter.requestNetPoints();
        }
    }

    /**
     * Builds the stock query: a fixed orderType, com_id only when set, and the search filters with
     * empty-string defaults (arr_point_id may be null). route_arr is added only when the
     * left_data_match_route setting has checked set to true.
     */
    private Bundle buildRequestParams() {
        Bundle requestParams = new Bundle();
        requestParams.putString("orderType", "app_tr_pick_left");
        if (!TextUtils.isEmpty(comId)) {
            requestParams.putString("com_id", comId);
        }
        requestParams.putStringArrayList("arr_point_id", searchParams.getStringArrayList("arr_point_id"));
        requestParams.putString("start_time", searchParams.getString("start_time", ""));
        requestParams.putString("end_time", searchParams.getString("end_time", ""));
        requestParams.putString("order_num", searchParams.getString("order_num", ""));
        requestParams.putString("arr", searchParams.getString("arr", ""));
        requestParams.putString("cor_name", searchParams.getString("cor_name", ""));
        requestParams.putString("cee_name", searchParams.getString("cee_name", ""));

        //是否打开车辆有路由
        if (JsonUtils.toJsonObject(AppSession.getInstance().getSettingValue("left_data_match_route")).optBoolean("checked")) {
            requestParams.putSerializable("route_arr", routeArr);
        }
        return requestParams;
    }

    @Override
    public void showLoadingData(ArrayList<ScanVehicleData.NetPointInfo> netPointInfos) {
        // Replaces the shared list with a new list holding the received points.
        if (netPoints != null) {
            netPoints.clear();
        }
        netPoints = new ArrayList<>();
        netPoints.addAll(netPointInfos);
    }

    @Override
    public void showStockList(StockListResponse response) {
        // Records the whole page in loadedOrders before removing already-added rows, so
        // removeOrders can bring them back. Rows found in the last selection snapshot are
        // re-checked by equality.
        loadedOrders.addAll(response.wayBillInfos);
        response.wayBillInfos.removeAll(addedOrders);
        for (WaybillInfo data : response.wayBillInfos) {
            if (selectedOrders.contains(data)) {
                data.isSelected = true;
            }
        }
        setData(response.wayBillInfos, response.hasMore);
        // Every row on this page was already added, but more pages exist; the adapter's loading
        // state is set for this case.
        if (response.wayBillInfos.isEmpty() && response.hasMore) {
            adapter.setLoadingState(true, true);
        }

        // Any non-empty page refreshes the caller's selection summary, clearing it only when
        // nothing is selected.
        if (!response.wayBillInfos.isEmpty() && selectListener != null) {
            if (getSelectedOrders().isEmpty()) {
                selectListener.onSelectionCleared();
            } else {
                updateSelectionSummary();
            }
        }
        if (getCurrentState() == 2) {
            syncCheckBoxes();
        }
    }

    @Override
    protected ArrayList<String> buildRowTexts(int position, Object object) {
        // Builds the thirteen cell texts in header order. Empty text fields show "-", empty
        // numeric fields show "0", and weights are formatted by WeightUtils.
        ArrayList<String> row = new ArrayList<>();

        WaybillInfo d = (WaybillInfo) object;
        String goodsName = d.listToString(d.gName);
        String pieces = d.listToString(d.gN);
        String weight = d.listToString(d.gWeight);
        Collections.addAll(row,
                d.orderNum,
                TextUtils.isEmpty(d.start) ? "-" : d.start,
                TextUtils.isEmpty(d.arr) ? "-" : d.arr,
                TextUtils.isEmpty(d.arrPointName) ? "-" : d.arrPointName,
                TextUtils.isEmpty(d.entrustNum) ? "-" : d.entrustNum,
                TextUtils.isEmpty(d.inWhTime) ? "-" : d.inWhTime,
                TextUtils.isEmpty(goodsName) ? "-" : goodsName,
                TextUtils.isEmpty(d.leftCount) ? "0" : d.leftCount,
                TextUtils.isEmpty(pieces) ? "0" : pieces,
                TextUtils.isEmpty(d.leftWeight) ? "0" : WeightUtils.formatWeightWithUnit(d.leftWeight),
                TextUtils.isEmpty(weight) ? "0" : WeightUtils.formatWeightWithUnit(weight),
                TextUtils.isEmpty(d.leftVolume) ? "0" : d.leftVolume,
                TextUtils.isEmpty(d.volume) ? "0" : d.volume
        );

        return row;
    }
}

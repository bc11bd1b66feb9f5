/*
 * Keeps a list of waybills that can be shown either as a list or as a table, and holds each
 * waybill's selection in its isSelected flag. Changes from row view holders and table check boxes
 * both write to that flag. notifySelectionChanged then reports the selected count, weight, volume
 * and piece totals to the OrderSelectListener. In state 2 the table's check marks are copied from
 * the flags after each change. Switching back to state 1 copies the table's checked positions into
 * the flags. takeSelectedWaybills hands the selected waybills to the caller and removes them from
 * the list.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.truckload.TotalLoadInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.BaseTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;

import java.util.ArrayList;
import java.util.Collections;

public class TruckLoadWaybillFragment extends BaseTableRefreshFragment {
    /**
     * The waybills passed to loadWaybills; loadData shows this list again instead of whatever data
     * the refresh base class passes in.
     */
    ArrayList<WaybillInfo> loadedWaybills = new ArrayList<>();
    private RefreshAdapter adapter;
    private TruckLoadSelectOrderNewActivity.OrderSelectListener selectionListener;

    /**
     * Scans the adapter's current data in order and keeps the items whose flag is set; the result
     * is empty when the adapter has no data.
     */
    private ArrayList<WaybillInfo> getSelectedWaybills() {
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (adapter.getData() != null) {
            for (Object item : adapter.getData()) {
                WaybillInfo wb = (WaybillInfo) item;
                if (wb.isSelected) {
                    selected.add(wb);
                }
            }
        }
        return selected;
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            ArrayList<WaybillInfo> selected = getSelectedWaybills();
            // isAll is true when every item in the adapter is selected, judged by comparing the
            // selected count with the adapter's data size.
            boolean isAll = (selected.size() == adapter.getDataSize());
            selectionListener.onSelectionChanged(getTotalLoadInfo(), isAll);
            // The table is only kept in step while in state 2, so list-mode changes don't repaint
            // a hidden table.
            if (getCurrentState() == 2) {
                updateCheckedState();
            }
        }
    }

    /**
     * Copies each item's isSelected flag into the table check mark at the same position, so row i
     * of the table must match item i of getItems(); the table is hidden when there are no items.
     */
    private void updateCheckedState() {
        ArrayList<Object> data = getItems();
        if (data != null) {
            getTable().setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                WaybillInfo wb = (WaybillInfo) data.get(i);
                getTable().setItemChecked(i, wb.isSelected);
            }
        } else {
            getTable().setVisibility(View.GONE);
        }
    }

    /**
     * 全选/取消全选
     */
    public void selectAll(boolean isSelectAll) {
        // Only the flags are changed here; the selection listener is not notified, so callers that
        // need new totals must read getTotalLoadInfo themselves.
        if (adapter.getData() != null) {
            for (Object item : adapter.getData()) {
                WaybillInfo wb = (WaybillInfo) item;
                wb.isSelected = isSelectAll;
            }
        }
        adapter.notifyDataSetChanged();
        if (getCurrentState() == 2) {
            updateCheckedState();
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every holder routes its selection changes to notifySelectionChanged, so the
                // listener receives fresh totals after each tap in list mode.
                TruckLoadViewHolder holder = new TruckLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_waybill, null), getActivity(), 0);
                holder.setOnSelectionChangedListener(() -> notifySelectionChanged());
                return holder;
            }
        };
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Load-more is turned off because the whole list arrives at once through loadWaybills.
        setLoadMoreEnabled(false);
        initTable();
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Passes the raw RecyclerView scroll state (idle, dragging or settling) to the
                    // listener.
                    if (selectionListener != null) {
                        selectionListener.onModeVisibilityChanged(newState);
                    }
                }
            });
        }
        return view;
    }

    public void setShowMode(int mode) {
        Log.i("TAG", "showMode1 = " + mode);
        // toggles between list mode (1) and table mode (2)
        if (getCurrentState() == 1) {
            setTableState(2);
            updateCheckedState();
        } else {
            setTableState(1);
            // Positions missing from the SparseBooleanArray read as false, so rows never checked
            // in the table end up unselected.
            SparseBooleanArray array = getTable().getCheckedItemPositions();
            ArrayList<Object> data = getItems();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    WaybillInfo wb = (WaybillInfo) data.get(i);
                    wb.isSelected = array.get(i);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For example, if the data holds A (selected), B, C (selected), this returns [A, C] with their
     * flags cleared and leaves only B in the adapter.
     */
    public ArrayList<WaybillInfo> takeSelectedWaybills() {
        ArrayList<Object> selectedItems = new ArrayList<>();
        ArrayList<WaybillInfo> newArrayList = new ArrayList<>();
        if (adapter.getData() != null) {
            for (Object item : adapter.getData()) {
                WaybillInfo wb = (WaybillInfo) item;
                if (wb.isSelected) {
                    wb.isSelected = false;
                    newArrayList.add(wb);
                    selectedItems.add(item);
                }
            }
            // Removal happens after the loop so that the data list is not changed while it is
            // being iterated.
            adapter.getData().removeAll(selectedItems);
        }
        adapter.notifyDataSetChanged();
        if (getCurrentState() == 2) {
            updateCheckedState();
        }
        return newArrayList;
    }

    public TotalLoadInfo getTotalLoadInfo() {
        TotalLoadInfo spi = new TotalLoadInfo();
        // For two selected waybills with leftWeight "1.5" and "2" and leftCount "3" and "4", total
        // is 2, weight is formatted from "3.5" and num becomes "7件".
        spi.total = getSelectedWaybills().size();
        double totalWeight = 0;
        float totalVolume = 0;
        int totalCount = 0;
        for (WaybillInfo wb : getSelectedWaybills()) {
            totalWeight += NumberUtils.parseDouble(wb.leftWeight);
            totalVolume += NumberUtils.parseFloat(wb.leftVolume);
            totalCount += NumberUtils.parseInteger(wb.leftCount).intValue();
        }
        spi.weight = WeightUtils.formatWeightWithUnit(String.valueOf(totalWeight));
        spi.volume = totalVolume + "方";
        spi.num = totalCount + "件";
        return spi;
    }

    public int getShowMode() {
        return getCurrentState();
    }

    @Override
    protected ArrayList<String> buildRowTexts(int position, Object data) {
        ArrayList<String> headers = new ArrayList<>();
        WaybillInfo wb = (WaybillInfo) data;
        // The goods name, count, weight and package lists are each joined into one cell string by
        // listToString.
        String txt = wb.listToString(wb.gName);
        String num = wb.listToString(wb.gN);
        String weight = wb.listToString(wb.gWeight);
        String pkg = wb.listToString(wb.gPkg);
        // The seventeen values must stay in the same order as the headers in createTableBuilder;
        // empty text fields show "-" and empty quantity fields show "0", while orderNum is used as
        // it stands.
        Collections.addAll(headers,
                wb.orderNum,
                TextUtils.isEmpty(wb.start) ? "-" : wb.start,
                TextUtils.isEmpty(wb.arr) ? "-" : wb.arr,
                TextUtils.isEmpty(wb.arrPointName) ? "-" : wb.arrPointName,
                TextUtils.isEmpty(wb.entrustNum) ? "-" : wb.entrustNum,
                TextUtils.isEmpty(wb.totalPrice) ? "-" : wb.totalPrice,
                TextUtils.isEmpty(wb.inWhTime) ? "-" : wb.inWhTime,
                TextUtils.isEmpty(wb.corName) ? "-" : wb.corName,
                TextUtils.isEmpty(wb.ceeName) ? "-" : wb.ceeName,
                TextUtils.isEmpty(txt) ? "-" : txt,
                TextUtils.isEmpty(wb.leftCount) ? "0" : wb.leftCount,
                TextUtils.isEmpty(num) ? "0" : num,
                TextUtils.isEmpty(wb.leftWeight) ? "0" : WeightUtils.formatWeightWithUnit(wb.leftWeight),
                TextUtils.isEmpty(weight) ? "0" : WeightUtils.formatWeightWithUnit(weight),
                TextUtils.isEmpty(wb.leftVolume) ? "0" : wb.leftVolume,
                TextUtils.isEmpty(wb.volume) ? "0" : wb.volume,
                TextUtils.isEmpty(pkg) ? "-" : pkg
        );
        return headers;
    }

    @Override
    protected MTable.Builder createTableBuilder(MTable table) {
        return table.builder.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
                .setUncheckedIcon(R.drawable.lib_check_box_normal)
                .setCheckedIcon(R.drawable.lib_check_box_selected)
                .setOnCheckChangeListener((position, isChecked) -> {
                    ArrayList<Object> items = getItems();
                    // The bounds check ignores callbacks for positions that no longer exist, for
                    // example after takeSelectedWaybills shrank the list.
                    if (items != null && position >= 0 && position < items.size()) {
                        ((WaybillInfo) items.get(position)).isSelected = isChecked;
                        adapter.notifyDataSetChanged();
                        notifySelectionChanged();
                    }
                })
                .setHeaders(new String[]{
                        "运单号", "发站", "到站", "目的网点", "委托单号",
                        "合计运费", "入库时间", "发货人", "收货人", "货物名称",
                        "库存件数", "运单件数", "库存重量", "运单重量", "库存体积", "运单体积", "包装"})
                .setFixedColumns(1);
    }

    public void loadWaybills(ArrayList<WaybillInfo> loadList) {
        setClearListPending(true);
        loadedWaybills.clear();
        // Incoming waybills are unselected before they are shown, so no selection from an earlier
        // screen carries over.
        for (WaybillInfo o : loadList) {
            WaybillInfo wb = o;
            wb.isSelected = false;
        }
        loadedWaybills.addAll(loadList);
        Log.i("TAG", "loadedWaybill.size() = " + loadedWaybills.size());
        setData(loadedWaybills, false, new int[0]);
        if (getCurrentState() == 2) {
            updateCheckedState();
        }
    }

    @Override
    public void loadData(ArrayList<?> data, int firstVisibleIndex) {
        // Refresh is disabled after showing the list, because this fragment has no source of data
        // other than loadWaybills.
        setData(loadedWaybills, false, new int[0]);
        setRefreshEnable(false);
    }

    public void setSelectionListener(TruckLoadSelectOrderNewActivity.OrderSelectListener listener) {
        this.selectionListener = listener;
    }
}

/*
 * Keeps the rows of a vehicle scanning list for a RecyclerView and applies each barcode scan or
 * unscan to them, counting scanned and abnormal pieces per waybill. Rows live in two lists: items
 * is what the view shows, and sourceItems keeps the same rows in base order. Every change to items
 * is followed by rebuildSource, and every change to sourceItems is followed by applyFilter.
 * scanItem and unscanItem find the row by order number or link id and update counts, serial
 * numbers and error fields on the shared ScanVehicleData objects. They then move the current-row
 * marker, redraw the view and send ACTION_REFRESH to the listener. Their int results come from the
 * rows' own canAddSn checks or from fixed values set here, and the caller interprets them.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import app.util.NumberParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ScanVehicleAdapter extends RecyclerView.Adapter<ScanVehicleAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final Activity context;
    /**
     * Rows in display order. onBindViewHolder indexes into this list by adapter position. getItems
     * hands out this same list object, which removeItems later replaces with a new one.
     */
    private ArrayList<ScanVehicleData> items = new ArrayList<>();
    /**
     * Same rows in base order. applyFilter copies this list into items and reverses it when
     * sortOrder is 1. rebuildSource reverses items back, so with rows A, B, C here the view shows
     * C, B, A and rebuilding restores A, B, C.
     */
    private ArrayList<ScanVehicleData> sourceItems = new ArrayList<>();
    private ScanVehicleAdapter.Callback listener;

    /**
     * Display position of the row touched by the last scan or clear, drawn with the marker view.
     * The value -1 means no row is marked, and every insert at the top sets it to 0.
     */
    private int curPosition = -1;

    // 1 表示倒序
    private int sortOrder = 0;

    public static final int MODE_REMOVE = 0;
    public static final int MODE_CLEAR = 1;

    @IntDef({MODE_REMOVE, MODE_CLEAR})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScanMode {
    }

    /**
     * Chooses what the action icon does. MODE_REMOVE deletes the row, and unscanItem also drops
     * rows whose count reaches zero. MODE_CLEAR zeroes the row's counts but keeps it.
     */
    private int mode = MODE_REMOVE;

    public ScanVehicleAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the displayed list from sourceItems, reversed for sortOrder 1, and redraws
     * everything. With an empty source the list becomes empty and the listener still gets
     * ACTION_REFRESH.
     */
    public void applyFilter() {
        items.clear();
        items.addAll(sourceItems);
        if (sortOrder == 1) {
            Collections.reverse(items);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAction(Callback.ACTION_REFRESH, null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The value is only stored; the order shown changes on the next applyFilter. rebuildSource
     * reads the same value, so both calls must see the same sortOrder for sourceItems to stay in
     * base order.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    /**
     * Copies the displayed rows back into sourceItems, undoing the display reversal. It does not
     * notify the view, so callers redraw afterwards.
     */
    public void rebuildSource() {
        sourceItems.clear();
        sourceItems.addAll(items);
        if (sortOrder == 1) {
            Collections.reverse(sourceItems);
        }
    }

    @Override
    public ScanVehicleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ass_list_item_scan_vehicle, parent, false);
        return new ScanVehicleAdapter.ViewHolder(view);
    }

    public void setListener(ScanVehicleAdapter.Callback listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows with the given ones, in the given order, and treats null as empty. That
     * order becomes the display order, and sourceItems is derived from it.
     */
    public void setItems(Collection<ScanVehicleData> items) {
        this.items.clear();
        if (items != null) {
            for (ScanVehicleData item : items) {
                this.items.add(item);
            }
        }
        rebuildSource();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAction(Callback.ACTION_REFRESH, null);
        }
    }

    /**
     * True as soon as any displayed row has a positive scan count; false for an empty list.
     */
    public boolean hasScanned() {
        boolean hasScanned = false;
        for (ScanVehicleData item : this.items) {
            if (item.getScanCount() > 0) {
                hasScanned = true;
                break;
            }
        }
        return hasScanned;
    }

    /**
     * Rows whose canScanCount is zero or less are dropped without any notice. A kept row goes to
     * the end of the base order, which puts it at the top of the view when sortOrder is 1.
     */
    public void addItem(ScanVehicleData item) {
        if (item.getCanScanCount() > 0) {
            sourceItems.add(item);
            applyFilter();
        }
    }

    /**
     * Removes the given rows by equals, then keeps only rows with a positive canScanCount. Rows
     * that cannot be scanned therefore disappear even when they were not passed in. Passing null
     * removes nothing but still runs this pruning.
     */
    public void removeItems(Collection<ScanVehicleData> items) {
        if (items != null) {
            this.items.removeAll(items);
        }
        ArrayList<ScanVehicleData> mList = new ArrayList<>();
        for (ScanVehicleData item : this.items) {
            if (item.getCanScanCount() > 0) {
                mList.add(item);
            }
        }
        // items now points to a new list, so a list obtained earlier from getItems no longer
        // reflects the adapter.
        this.items = mList;
        rebuildSource();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAction(Callback.ACTION_REFRESH, null);
        }
    }

    public ArrayList<ScanVehicleData> getItems() {
        return items;
    }

    /**
     * Applies one scan to the row with the same order number, or creates a new row at the top when
     * none exists. scanModel true counts the whole waybill at once; false counts one piece. The
     * normal paths end by returning 0. Other results come from canAddSn or are the fixed 1, 5 or 7
     * below, and whether the row changed depends on the branch.
     */
    public int scanItem(ScanVehicleData scanItem, boolean scanModel, String scanWaybillNum) {
        //查找items是否存在该item
        int index = -1;
        // A matching row that is not in error mode ends the search at once, while matching
        // error-mode rows let it continue. The result is the first normal match, else the last
        // error-mode match. Example: an error-mode match at 1 and a normal match at 3 give index
        // 3.
        for (int i = 0; i < getItemCount(); i++) {
            ScanVehicleData item = items.get(i);

            if (item.isErrModel) {
                if (TextUtils.equals(item.getOrderNum(), scanItem.getOrderNum())) {
                    index = i;
                }
            } else if (TextUtils.equals(item.getOrderNum(), scanItem.getOrderNum())) {
                index = i;
                break;
            }
        }

        if (index == -1) {

            // The row that gets added is a new object built from scanItem, not scanItem itself.
            ScanVehicleData newScanItem = new ScanVehicleData(scanItem);
            if (scanModel) {  //整单模式，直接拉满
                if (newScanItem.getCanScanCount() > 0) {
                    newScanItem.setScanCount(newScanItem.getCanScanCount());
                } else {//不可以扫描
                    // An empty voiceMsg marks the row as not in this site's stock, with one piece
                    // counted. When voiceMsg is set, none of these error fields are set and no
                    // popup is shown.
                    if (TextUtils.isEmpty(newScanItem.voiceMsg)) {
                        newScanItem.setErrorReason("运单不在当前网点库存！");
                        newScanItem.setScanCount(1);
                        // The one piece counted as scanned is abnormal.
                        newScanItem.abnCount = 1;
                        newScanItem.errType = 1;
                        MessagePopup.getInstance().show("运单不在库存", R.raw.error_msg);
                    }
                }

            } else {  //单件扫描模式
                if (newScanItem.getCanScanCount() > 0) {  //正常情况，可扫描
                    newScanItem.setScanCount(1);
                } else {//不可以扫描
                    if (TextUtils.isEmpty(newScanItem.voiceMsg)) {
                        newScanItem.setScanCount(1);
                        newScanItem.abnCount = 1;
                        newScanItem.errType = 1;
                        MessagePopup.getInstance().show("货物不在库存", R.raw.error_msg);
                    }
                }
            }

            // 非本单
            if (newScanItem.errType == 1 && !scanModel) {
                newScanItem.abnCount = newScanItem.getScanCount();
            }


            String newScanType = newScanItem.calcCurScanType(scanModel, scanWaybillNum);

            // Both scan-type branches run the same steps. A positive canAddSn result stops the
            // normal add: only the value 5 still inserts the row with its serial recorded, and the
            // value is returned either way. Otherwise the serial is recorded and the row is
            // inserted below.
            if (TextUtils.equals(newScanType, "1")) {
                int curConfigVal = newScanItem.canAddSn(scanWaybillNum, scanModel);
                if (curConfigVal > 0) {
                    if (curConfigVal == 5) {
                        // The scan count was set above; the new row counts this scan once.
                        newScanItem.addSn(scanWaybillNum);
                        newScanItem.localScanType = newScanType;
                        // The new row goes to position 0, and the marker points to it.
                        items.add(0, newScanItem);
                        curPosition = 0;
                        rebuildSource();
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onAction(Callback.ACTION_REFRESH, null);
                        }
                    }
                    return curConfigVal;
                } else {
                    newScanItem.addSn(scanWaybillNum);
                }
            } else {
                int curConfigVal = newScanItem.canAddSn(scanWaybillNum, scanModel);
                if (curConfigVal > 0) {
                    if (curConfigVal == 5) {
                        newScanItem.addSn(scanWaybillNum);
                        newScanItem.localScanType = newScanType;
                        items.add(0, newScanItem);
                        curPosition = 0;
                        rebuildSource();
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onAction(Callback.ACTION_REFRESH, null);
                        }
                    }
                    return curConfigVal;
                } else {
                    newScanItem.addSn(scanWaybillNum);
                }
            }

            // The new row goes to the top of the display list and becomes the marked row.
            // rebuildSource then stores it at the end of the base order when sortOrder is 1, or at
            // the start otherwise.
            items.add(0, newScanItem);
            curPosition = 0;
            newScanItem.localScanType = newScanType;
            rebuildSource();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAction(Callback.ACTION_REFRESH, null);
            }

        } else {
            // An error-mode scan of an existing row is recorded only once. If any row already
            // carries this order number in errOrderNum, 1 is returned with no change. Otherwise
            // the row gets errNo 2 and a count of 1, and 5 is returned without notifying the view
            // or listener.
            if (scanItem.isErrModel) {
                ScanVehicleData updateItem = items.get(index);

                for (ScanVehicleData item : getItems()) {
                    if (TextUtils.equals(item.errOrderNum, updateItem.getOrderNum())) {
                        return 1;
                    }
                }
                updateItem.setScanCount(1);
                updateItem.errOrderNum = updateItem.getOrderNum();
                updateItem.errNo = 2;
                updateItem.errCount = 1;

                rebuildSource();
                return 5;

            } else {
                ScanVehicleData updateItem = items.get(index);

                // calc
                String curScanType = updateItem.calcCurScanType(scanModel, scanWaybillNum);

                // The row is already full: its scanned count is at least its scannable count.
                if (updateItem.getCanScanCount() <= updateItem.getScanCount()) {
                    // updateItem itself is in items with this order number, so in whole-waybill
                    // mode this loop always returns 1 and a full row is not counted again.
                    if (scanModel) {
                        for (ScanVehicleData item : getItems()) {
                            if (TextUtils.equals(updateItem.getOrderNum(), item.getOrderNum()))
                                return 1;
                        }
                    }
                    // For business types 4, 1 and 2, a full row may go over its stock count up to
                    // its num value, and the extra pieces count as abnormal. Example in
                    // single-piece mode with canScanCount 3, scanCount 3 and num 5: the count
                    // becomes 4 and abnCount 4 - 3 = 1. Once scanCount reaches num, 7 is returned
                    // and nothing changes.
                    if (TextUtils.equals("4", updateItem.mBusinessType) || TextUtils.equals("1", updateItem.mBusinessType) || TextUtils.equals("2", updateItem.mBusinessType)) {
                        int num = NumberParser.parseInt(updateItem.num);
                        if (num > updateItem.getScanCount()) {
                            int curConfigVal = updateItem.canAddSn(scanWaybillNum, scanModel);
                            if (curConfigVal > 0) {
                                return curConfigVal;
                            } else {
                                updateItem.addSn(scanWaybillNum);
                            }

                            updateItem.setScanCount(scanModel ? updateItem.getCanScanCount() : updateItem.getScanCount() + 1);
                            curPosition = index;
                            updateItem.localScanType = curScanType;
                            updateItem.setErrorReason("部分货物不在当前网点库存！");
                            updateItem.abnCount = updateItem.getScanCount() - updateItem.getCanScanCount();
                            updateItem.errType = 1;
                            MessagePopup.getInstance().show("货物不在库存", R.raw.error_msg);

                            rebuildSource();
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onAction(Callback.ACTION_REFRESH, null);
                            }
                            // curConfigVal is zero or less here, since positive values were
                            // returned above.
                            return curConfigVal;

                        } else {
                            return 7;
                        }
                    } else {
                        // For other business types a full row still accepts the scan when canAddSn
                        // gives 5 or 0. In single-piece mode this raises the count past
                        // canScanCount. Any other value is returned with no change.
                        int curConfigVal = updateItem.canAddSn(scanWaybillNum, scanModel);
                        if (curConfigVal == 5 || curConfigVal == 0) {
                            updateItem.addSn(scanWaybillNum);
                            updateItem.setScanCount(scanModel ? updateItem.getCanScanCount() : updateItem.getScanCount() + 1);
                            curPosition = index;
                            updateItem.localScanType = curScanType;

                            rebuildSource();
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onAction(Callback.ACTION_REFRESH, null);
                            }
                        }
                        return curConfigVal;
                    }
                }

                // The row still has room. For scan types other than 1, a positive canAddSn result
                // is handled as for new rows: 5 records the serial and counts the scan, and any
                // positive value is returned.
                if (!TextUtils.equals(curScanType, "1")) {
                    int curConfigVal = updateItem.canAddSn(scanWaybillNum, scanModel);
                    if (curConfigVal > 0) {
                        if (curConfigVal == 5) {
                            updateItem.addSn(scanWaybillNum);
                            updateItem.setScanCount(scanModel ? updateItem.getCanScanCount() : updateItem.getScanCount() + 1);
                            curPosition = index;
                            updateItem.localScanType = curScanType;
                            rebuildSource();
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onAction(Callback.ACTION_REFRESH, null);
                            }
                        }
                        return curConfigVal;
                    } else {
                        updateItem.addSn(scanWaybillNum);
                    }
                } else {
                    // For scan type 1 the serial check runs only on a row with no scans yet, or on
                    // one that already tracks serial numbers or sub-items. A row counted so far
                    // without serials keeps being counted without recording one.
                    if (updateItem.getScanCount() == 0 || !updateItem.scanSnList.isEmpty() || !updateItem.scanSubList.isEmpty()) {
                        int curConfigVal = updateItem.canAddSn(scanWaybillNum, scanModel);
                        if (curConfigVal > 0) {
                            if (curConfigVal == 5) {
                                updateItem.addSn(scanWaybillNum);
                                updateItem.setScanCount(scanModel ? updateItem.getCanScanCount() : updateItem.getScanCount() + 1);
                                curPosition = index;
                                updateItem.localScanType = curScanType;
                                rebuildSource();
                                notifyDataSetChanged();
                                if (listener != null) {
                                    listener.onAction(Callback.ACTION_REFRESH, null);
                                }
                            }
                            return curConfigVal;
                        } else {
                            updateItem.addSn(scanWaybillNum);
                        }
                    }
                }
                // Whole-waybill mode fills the row to canScanCount; single-piece mode adds one.
                updateItem.setScanCount(scanModel ? updateItem.getCanScanCount() : updateItem.getScanCount() + 1);

                // 非本单次数更新
                if (updateItem.errType == 1 && !scanModel) {
                    updateItem.abnCount = updateItem.getScanCount();
                }
                // The updated row keeps its place in the list but becomes the marked row.
                curPosition = index;
                updateItem.localScanType = curScanType;

                rebuildSource();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAction(Callback.ACTION_REFRESH, null);
                }
            }
        }
        return 0;
    }

    /**
     * Takes back one scan from the first row with the same odLinkId. Returns 1 when no row
     * matches, 2 when its count is already zero, and 3 when the row tracks serials but
     * scanWaybillNum is not among them. Returns 0 after a change.
     */
    public int unscanItem(ScanVehicleData item, String scanWaybillNum) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            ScanVehicleData scanItem = items.get(i);
            if (TextUtils.equals(scanItem.getOdLinkId(), item.getOdLinkId())) {
                index = i;
                break;
            }
        }

        if (index == -1)
            return 1;

        ScanVehicleData updateItem = items.get(index);

        int curCount = updateItem.getScanCount();
        if (curCount == 0)
            return 2;

        // Rows counted without serial numbers are just decremented. For not-in-stock rows abnCount
        // drops with the count, but never below zero.
        if (updateItem.scanSnList.isEmpty() && updateItem.scanSubList.isEmpty()) {
            updateItem.setScanCount(curCount - 1);
            if (updateItem.errType == 1 && updateItem.abnCount > 0) updateItem.abnCount--;
            // In MODE_REMOVE a row that reaches zero leaves the list; in MODE_CLEAR it stays with
            // a zero count. Either way, at zero its scan type goes back to scanLoadType.
            if (mode == MODE_REMOVE && updateItem.getScanCount() == 0) {
                items.remove(index);
            }
            if (updateItem.getScanCount() == 0) {
                updateItem.localScanType = updateItem.scanLoadType;
            }

            rebuildSource();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAction(Callback.ACTION_REFRESH, null);
            }
        } else {
            if (!updateItem.removeSn(scanWaybillNum)) {
                return 3;
            } else {
                updateItem.setScanCount(curCount - 1);
                if (updateItem.errType == 1 && updateItem.abnCount > 0) updateItem.abnCount--;
                if (mode == MODE_REMOVE && updateItem.getScanCount() == 0) {
                    items.remove(index);
                }
                if (updateItem.getScanCount() == 0) {
                    updateItem.localScanType = updateItem.scanLoadType;
                }
                // 非本单次数更新
                if (updateItem.errType == 1 && updateItem.getScanCount() <= updateItem.getCanScanCount()) {
                    // Once the count is back within canScanCount, the not-in-stock mark and its
                    // reason are cleared. Example: with canScanCount 2, a count of 3 drops to 2,
                    // so errType becomes 0.
                    updateItem.errType = 0;
                    updateItem.setErrorReason("");
                }
                rebuildSource();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAction(Callback.ACTION_REFRESH, null);
                }
            }
        }
        return 0;
    }

    /**
     * Fills one row from items and wires its clicks. ACTION_ITEM_UPDATE goes to the listener on
     * every bind, so it fires again on each redraw.
     */
    @Override
    public void onBindViewHolder(final ScanVehicleAdapter.ViewHolder holder, final int position) {
        final ScanVehicleData data = items.get(position);

        holder.mTvOrderNum.setText(data.getOrderNum());

        // Only the first goods name is shown, cut to five characters plus an ellipsis. A
        // seven-character name shows its first five characters followed by "...", and a row with
        // no names shows "--".
        if (data.gName != null && data.gName.size() > 0) {
            String gName = data.gName.get(0);
            if (gName.length() > 5) {
                gName = gName.substring(0, 5) + "...";
            }
            holder.mTvGName.setText(gName);
        } else {
            holder.mTvGName.setText("--");
        }

        holder.mTvScanCount.setText(String.valueOf(data.getScanCount()));
        holder.mTvAbnCount.setText(String.valueOf(data.abnCount));

        listener.onAction(Callback.ACTION_ITEM_UPDATE, data);

        // Rows with errNo 2, set by error-mode scans, show a total of 0 and are coloured as danger
        // in all three columns.
        if (data.errNo == 2) {
            holder.mTvTotalCount.setText("0");
        } else {
            holder.mTvTotalCount.setText(String.valueOf(data.getCanScanCount()));
        }

        if (data.errNo == 1) {
            holder.mTvOrderNum.setTextColor(context.getResources().getColor(R.color.ass_status_danger));
            holder.mTvScanCount.setTextColor(context.getResources().getColor(R.color.ass_status_danger));
        } else if (data.errNo == 2) {
            holder.mTvOrderNum.setTextColor(context.getResources().getColor(R.color.ass_status_danger));
            holder.mTvScanCount.setTextColor(context.getResources().getColor(R.color.ass_status_danger));
            holder.mTvTotalCount.setTextColor(context.getResources().getColor(R.color.ass_status_danger));
        } else {
            holder.mTvOrderNum.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
            holder.mTvScanCount.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
            holder.mTvTotalCount.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
        }

        if (TextUtils.isEmpty(data.getErrorReason())) {
            holder.mTvErrorReason.setVisibility(View.GONE);
        } else {
            holder.mTvErrorReason.setVisibility(View.VISIBLE);
            holder.mTvErrorReason.setText(data.getErrorReason());
        }

        // The row reports a click only when it has an error reason; rows without one ignore taps.
        holder.mLlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getErrorReason())) {
                    if (listener != null) {
                        listener.onAction(Callback.ACTION_ERROR_CLICK, data);
                    }
                }
            }
        });

        // errType 1 gets one background colour, errType 2 to 4 share a second, and every other
        // value gets the plain one.
        if (data.errType == 1) {
            holder.mLlLoad.setBackgroundColor(context.getResources().getColor(R.color.ass_color_fedddc));
        } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
            holder.mLlLoad.setBackgroundColor(context.getResources().getColor(R.color.ass_color_fff1e3));
        } else {
            holder.mLlLoad.setBackgroundColor(context.getResources().getColor(R.color.ass_text_white));
        }

        // Only the row at curPosition shows the marker; no row shows it when curPosition is -1 or
        // past the end.
        holder.mVCurFlag.setVisibility(position == curPosition ? View.VISIBLE : View.GONE);

        // Result rows show a status icon chosen by errType and ignore taps on it. Other rows show
        // a remove or clear icon depending on mode.
        if (data.isResult) {
            if (data.errType == 1) {
                holder.mIvAction.setImageResource(R.drawable.icon_scan_result_tip_not_order);
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.mIvAction.setImageResource(R.drawable.icon_scan_result_tip_unload);
            } else {
                holder.mIvAction.setImageResource(R.drawable.icon_scan_result_tip_success);
            }
        } else {
            holder.mIvAction.setImageResource(this.mode == MODE_REMOVE ? R.drawable.ass_scan_remove : R.drawable.ass_scan_clear);
        }

        holder.mIvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isResult) {
                    return;
                }
                // The row is deleted at the position captured when it was bound, and the marker is
                // cleared if it pointed there.
                if (mode == MODE_REMOVE) {
                    items.remove(position);
                    rebuildSource();
                    if (curPosition == position) {
                        curPosition = -1;
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAction(Callback.ACTION_REFRESH, null);
                    }
                } else {
                    // A scanned row is reset to zero, with its serials, sub-items and errCount
                    // cleared. errNo 1 goes back to 0, while other errNo values stay. A row
                    // already at zero is left as it is.
                    if (data.getScanCount() != 0) {
                        if (data.errNo == 1) {
                            data.errNo = 0;
                        }
                        data.setScanCount(0);
                        data.errCount = 0;
                        data.scanSnList.clear();
                        data.scanSubList.clear();
                        curPosition = position;
                        data.localScanType = data.scanLoadType;
                        rebuildSource();
                        notifyDataSetChanged();

                        if (listener != null) {
                            listener.onAction(Callback.ACTION_REFRESH, null);
                        }

                    }
                }
                // Sent after every tap on a non-result row, including a clear of a row already at
                // zero.
                listener.onAction(Callback.ACTION_ITEM_UPDATE, data);
            }
        });

        holder.mLlLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(Callback.ACTION_LOAD_CLICK, data);
                }
            }
        });
    }


    /**
     * The one channel from the adapter to its host. Each event carries an action code and, for row
     * events, the row; ACTION_REFRESH always passes null.
     */
    public interface Callback {
        int ACTION_ERROR_CLICK = 1;  // 点击item ,点击非本单理由
        int ACTION_LOAD_CLICK = 2;  // 点击装车按钮
        /**
         * Sent with the row each time it is bound and after each action-icon tap.
         */
        int ACTION_ITEM_UPDATE = 3;
        /**
         * Sent with null after the adapter rebuilds and redraws its list.
         */
        int ACTION_REFRESH = 4;

        @IntDef({ACTION_ERROR_CLICK, ACTION_LOAD_CLICK, ACTION_ITEM_UPDATE, ACTION_REFRESH})
        @Retention(RetentionPolicy.SOURCE)
        @interface ActionType {
        }

        void onAction(@ActionType int action, ScanVehicleData data);
    }

    /**
     * Holds the views of one row; ButterKnife fills the annotated fields from the inflated layout
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_order)
        View mLlOrder;

        /**
         * Shown only on the row at curPosition.
         */
        @BindView(R.id.v_cur_flag)
        View mVCurFlag;

        /**
         * Gets the errType background and sends ACTION_LOAD_CLICK with the row when tapped.
         */
        @BindView(R.id.ll_load)
        LinearLayout mLlLoad;

        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;

        @BindView(R.id.tv_g_name)
        TextView mTvGName;

        @BindView(R.id.tv_error_reason)
        TextView mTvErrorReason;

        @BindView(R.id.tv_scan_count)
        TextView mTvScanCount;

        @BindView(R.id.tv_abn_count)
        TextView mTvAbnCount;

        @BindView(R.id.tv_total_count)
        TextView mTvTotalCount;

        @BindView(R.id.iv_action)
        ImageView mIvAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

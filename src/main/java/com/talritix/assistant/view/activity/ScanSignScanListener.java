/*
 * Handles delete, click and abnormal actions on rows of the sign scan list, keeping the activity's
 * scanned sub-orders and each row's scan lists in step. A row's scan code is the keyword itself
 * when the row has goodSn entries; otherwise it is the row sn, a dash and the keyword. Delete and
 * click build that code the same way, and every delete ends by redrawing the row through
 * updateScanItem.
 */
package com.talritix.assistant.view.activity;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import java.util.Iterator;

class ScanSignScanListener implements ScanOpBaseActivity.OnScanItemListener {
    final ScanSignActivity.SubOrderAdapter host;

    ScanSignScanListener(ScanSignActivity.SubOrderAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onDelete(final int position, ScanVehicleData data, String keyword) {
        // With a keyword, sub-orders whose orderNum equals the row's code are removed. For
        // example, a row with sn "W1", keyword "3" and no goodSn targets "W1-3".
        if (!TextUtils.isEmpty(keyword)) {
            // Iterator.remove lets entries drop out during the walk without a
            // ConcurrentModificationException.
            Iterator<SubOrderItem> it = host.activity.subOrderItems.iterator();
            while (it.hasNext()) {
                SubOrderItem item = it.next();
                if (data.goodSn != null && data.goodSn.size() > 0) {
                    if (TextUtils.equals(item.orderNum, keyword)) {
                        it.remove();
                        host.activity.scanVehicleList.get(position).scanSnList.remove(keyword);
                        host.activity.scanVehicleList.get(position).scanSubList.remove(keyword);
                    }
                } else if (TextUtils.equals(item.orderNum, data.getSn() + "-" + keyword)) {
                    it.remove();
                    host.activity.scanVehicleList.get(position).scanSnList.remove(keyword);
                    host.activity.scanVehicleList.get(position).scanSubList.remove(keyword);
                }
            }

            // The same match is applied to scannedSubOrders, so both lists lose the deleted code.
            Iterator<SubOrderItem> it2 = host.activity.scannedSubOrders.iterator();
            while (it2.hasNext()) {
                SubOrderItem item = it2.next();
                if (data.goodSn != null && data.goodSn.size() > 0) {
                    if (TextUtils.equals(item.orderNum, keyword)) {
                        it2.remove();
                    }
                } else if (TextUtils.equals(item.orderNum, data.getSn() + "-" + keyword)) {
                    it2.remove();
                }
            }
        } else {
            // With no keyword, the first entry of each list is dropped and the row's scan count
            // goes down by one.
            if (host.activity.subOrderItems.size() > 0) {
                host.activity.subOrderItems.remove(0);
            }

            if (host.activity.scannedSubOrders.size() > 0) {
                host.activity.scannedSubOrders.remove(0);
            }

            host.activity.scanVehicleList.get(position).setScanCount(host.activity.scanVehicleList.get(position).getScanCount() - 1);
            host.activity.scanVehicleList.get(position).scanSnList.remove(0);
        }

        // The third argument is true only when the activity's countType is 1.
        host.activity.updateScanItem(position, host.activity.scanVehicleList.get(position), host.activity.countType == 1);
    }

    @Override
    public void onItemClick(int position, ScanVehicleData data, String keyword) {
        // A click re-submits the row's code to onScanCode as if it had just been scanned.
        if (TextUtils.isEmpty(keyword)) {
            host.activity.onScanCode(data.getSn());
        } else if (data.goodSn != null && data.goodSn.size() > 0) {
            host.activity.onScanCode(keyword);
        } else {
            host.activity.onScanCode(data.getSn() + "-" + keyword);
        }
    }

    @Override
    public void onAbnormal(int position, ScanVehicleData data) {
        host.activity.handleAbnormal(position);
    }
}

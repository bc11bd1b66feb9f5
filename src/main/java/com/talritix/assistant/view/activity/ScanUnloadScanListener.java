/*
 * Handles delete, click and abnormal actions on rows of the unload scan list, keeping the
 * activity's sub-order lists and each row's scan lists in step. A row's code is the keyword alone
 * when goodSn has entries; otherwise it is the sn, a dash and the keyword. Both delete and click
 * use this rule, and every delete ends by redrawing the row.
 */
package com.talritix.assistant.view.activity;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import java.util.Iterator;

class ScanUnloadScanListener implements ScanOpBaseActivity.OnScanItemListener {
    final ScanUnloadActivity.ScanContentAdapter host;

    ScanUnloadScanListener(ScanUnloadActivity.ScanContentAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onDelete(final int position, ScanVehicleData data, String keyword) {
        // With a keyword, every sub-order whose orderNum equals the code is removed, along with
        // the keyword in the row's scan lists. For example, sn "U7" with keyword "2" and no goodSn
        // matches "U7-2".
        if (!TextUtils.isEmpty(keyword)) {
            // The walk uses Iterator.remove, so items can be dropped mid-loop without a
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

            // scannedSubOrders gets the same matching, so the code leaves both lists.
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
            // Without a keyword, the head of each list is removed and the row's scan count drops
            // by one.
            if (host.activity.subOrderItems.size() > 0) {
                host.activity.subOrderItems.remove(0);
            }

            if (host.activity.scannedSubOrders.size() > 0) {
                host.activity.scannedSubOrders.remove(0);
            }

            host.activity.scanVehicleList.get(position).setScanCount(
                    host.activity.scanVehicleList.get(position).getScanCount() - 1);

            host.activity.scanVehicleList.get(position).scanSnList.remove(0);
        }

        // The final flag is true only when countUnit is 1.
        host.activity.updateScanItem(position, host.activity.scanVehicleList.get(position),
                host.activity.countUnit == 1);
    }

    @Override
    public void onItemClick(int position, ScanVehicleData data, String keyword) {
        // A click feeds the row's code back into onScanCode, just like a fresh scan.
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

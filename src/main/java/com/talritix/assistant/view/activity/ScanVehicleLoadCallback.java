/*
 * After an abnormal operation succeeds on the vehicle load screen, rebuilds each given row's
 * pending scan lists and count from its canScanCount, then reloads the vehicle data. A failure
 * closes the dialog and shows the message as a tip.
 */
package com.talritix.assistant.view.activity;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.Iterator;
import java.util.List;

class ScanVehicleLoadCallback implements OpAbnormalApi.View2 {
    final ScanVehicleLoadActivity activity;
    final List list;

    ScanVehicleLoadCallback(ScanVehicleLoadActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onOperateSuccess(int errorType, ApiResponse asyncResult) {
        activity.dismissProgressDialog();
        Iterator<ScanVehicleData> it = list.iterator();
        while (it.hasNext()) {
            ScanVehicleData scanVehicleData = it.next();
            if (scanVehicleData.goodSn.isEmpty()) {
                scanVehicleData.scanSnList.clear();
                // Serial numbers from 1 to canScanCount that are not yet in scannedSerialNum
                // become pending. With canScanCount 4 and scannedSerialNum ["2"], scanSnList
                // becomes ["1","3","4"].
                for (int i = 1; i <= scanVehicleData.getCanScanCount(); i++) {
                    if (!scanVehicleData.scannedSerialNum.contains(String.valueOf(i))) {
                        scanVehicleData.scanSnList.add(String.valueOf(i));
                    }
                }
            } else {
                // Rows with goodSn take those codes as their sub list instead of numbered serials.
                scanVehicleData.scanSubList.clear();
                scanVehicleData.scanSubList.addAll(scanVehicleData.goodSn);
            }

            // The count is reset to canScanCount whichever branch ran.
            scanVehicleData.setScanCount(scanVehicleData.getCanScanCount());
        }
        activity.showProgressDialog("");
        // The flags are (true, false) here, while ScanVehicleLoadRetryListener passes (true,
        // true).
        activity.loadVehicleData(true, false);
    }

    @Override
    public void showMessage(int type, String message) {
        activity.dismissProgressDialog();
        activity.showTips(message);
    }
}

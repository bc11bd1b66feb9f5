/*
 * After an abnormal operation succeeds on the vehicle load screen, swaps in a fresh progress
 * dialog and reloads vehicle data with both flags true. A failure closes the dialog and shows the
 * message.
 */
package com.talritix.assistant.view.activity;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;

class ScanVehicleLoadRetryListener implements OpAbnormalApi.View2 {
    final ScanVehicleLoadActivity activity;

    ScanVehicleLoadRetryListener(ScanVehicleLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperateSuccess(int errorType, ApiResponse asyncResult) {
        activity.dismissProgressDialog();
        activity.showProgressDialog("");
        activity.loadVehicleData(true, true);
    }

    @Override
    public void showMessage(int type, String message) {
        activity.dismissProgressDialog();
        activity.showTips(message);
    }
}

/*
 * Clears the stash saved under "key_keep_wh_order" in a background job. Once the clear has run, it
 * shows a tip on the vehicle-leave scan screen and closes that screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;

import app.util.task.BackgroundJob;

class ClearKeepWhOrderStashTask extends BackgroundJob<Object, Object> {
    final ScanVehicleLeaveOrderActivity activity;

    ClearKeepWhOrderStashTask(ScanVehicleLeaveOrderActivity activity, Object param) {
        super(param);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object param) {
        DBStashInfo.clearData("key_keep_wh_order");

        return null;
    }

    @Override
    public void onPostExecute(Object param, Object result) {
        activity.showTips("已清空暂存");
        // The screen is finished only here, after doInBackground has already cleared the stash.
        activity.finish();
    }
}

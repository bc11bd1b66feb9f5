/*
 * Saves the vehicle-leave screen's sub-order list as a JSON array string under "key_keep_wh_order"
 * in a background job, then shows a tip and closes the screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import org.json.JSONArray;

class SaveKeepWhOrderStashTask extends BackgroundJob<Object, Object> {
    final ScanVehicleLeaveOrderActivity activity;

    SaveKeepWhOrderStashTask(ScanVehicleLeaveOrderActivity activity, Object obj) {
        super(obj);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object obj) {
        JSONArray array = new JSONArray();
        for (SubOrderItem item : activity.subOrderList) {
            // Each item is turned into a JSON object by its own toJSONObject, so an empty list is
            // stored as "[]".
            array.put(item.toJSONObject());
        }
        DBStashInfo.saveLocalData("key_keep_wh_order", array.toString());

        return null;
    }

    @Override
    public void onPostExecute(Object obj, Object result) {
        activity.showTips("暂存成功");
        activity.finish();
    }
}

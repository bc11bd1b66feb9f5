/*
 * Stashes the unload screen's sub-order items as a JSON array string under "key_unload". In one
 * scan mode it also saves the local scan record, and then it shows a tip and closes the screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import org.json.JSONArray;

class SaveUnloadStashTask extends BackgroundJob<Object, Object> {
    final ScanUnloadActivity activity;

    SaveUnloadStashTask(ScanUnloadActivity activity, Object obj) {
        super(obj);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object obj) {
        JSONArray array = new JSONArray();
        for (SubOrderItem item : activity.subOrderItems) {
            array.put(item.toJSONObject());
        }
        DBStashInfo.saveLocalData("key_unload", array.toString());

        // The local order record is saved only when scanMode is 1. It is keyed by companyId and
        // scanType and also holds the count unit, input mode and vehicle scan list.
        if (activity.scanMode == 1) {
            LocalSaveOrder.saveLocalData(activity.companyId, activity.scanType, activity.countUnit, activity.inputMode, activity.scanVehicleList, "");
        }

        return null;
    }

    @Override
    public void onPostExecute(Object obj, Object result) {
        activity.showTips("暂存成功");
        activity.finish();
    }
}

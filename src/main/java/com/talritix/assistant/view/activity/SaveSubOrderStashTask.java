/*
 * Stashes the sub-order screen's scanned items as a JSON array string under "key_sub_order". It
 * shows a tip and closes the screen only after the save has run.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import org.json.JSONArray;

class SaveSubOrderStashTask extends BackgroundJob<Object, Object> {
    final ScanSubOrderActivity activity;

    SaveSubOrderStashTask(ScanSubOrderActivity activity, Object obj) {
        super(obj);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object obj) {
        JSONArray array = new JSONArray();
        for (SubOrderItem item : activity.scanItems) {
            array.put(item.toJSONObject());
        }
        // ClearSubOrderStashTask clears this same key.
        DBStashInfo.saveLocalData("key_sub_order", array.toString());

        return null;
    }

    @Override
    public void onPostExecute(Object obj, Object result) {
        activity.showTips("暂存成功");
        activity.finish();
    }
}

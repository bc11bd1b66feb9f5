/*
 * Saves the in-storage screen's sub-order items to the local stash under "key_in_storage", then
 * shows a tip and closes the screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import java.util.Iterator;

import org.json.JSONArray;

class SaveInStorageTask extends BackgroundJob<Object, Object> {

    final ScanInStorageActivity activity;

    SaveInStorageTask(ScanInStorageActivity scanInStorageActivity, Object param) {
        super(param);
        this.activity = scanInStorageActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        JSONArray items = new JSONArray();
        // The stash holds a plain JSON array with one object per item in list order. An empty list
        // stores "[]".
        Iterator iterator = this.activity.subOrderItems.iterator();
        while (iterator.hasNext()) {
            items.put(((SubOrderItem) iterator.next()).toJSONObject());
        }
        DBStashInfo.saveLocalData("key_in_storage", items.toString());
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("暂存成功");
        this.activity.finish();
    }
}

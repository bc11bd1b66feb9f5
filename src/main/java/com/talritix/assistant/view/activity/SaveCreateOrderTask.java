/*
 * Saves the create-order screen's state to the local stash under "key_create_order", then shows a
 * tip and closes the screen. It writes one JSON object whose "show_data" array holds each order
 * item's JSON and whose "req_data" array holds the request map.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaveCreateOrderTask extends BackgroundJob<Object, Object> {

    final ScanCreateOrderActivity activity;

    SaveCreateOrderTask(ScanCreateOrderActivity scanCreateOrderActivity, Object param) {
        super(param);
        this.activity = scanCreateOrderActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        JSONObject stash = new JSONObject();
        JSONArray showData = new JSONArray();
        JSONArray reqData = new JSONArray();
        Iterator iterator = this.activity.orderItems.iterator();
        while (iterator.hasNext()) {
            showData.put(((SubOrderItem) iterator.next()).toJSONObject());
        }
        // Each map entry becomes its own object. For example, a map {a=1, b=2} gives
        // [{"key":"a","value":1},{"key":"b","value":2}], in the map's keySet order.
        for (String key : this.activity.requestDataMap.keySet()) {
            JSONObject entry = new JSONObject();
            try {
                entry.put("key", key);
                entry.put("value", this.activity.requestDataMap.get(key));
                reqData.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            stash.put("show_data", showData);
            stash.put("req_data", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DBStashInfo.saveLocalData("key_create_order", stash.toString());
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("暂存成功");
        this.activity.finish();
    }
}

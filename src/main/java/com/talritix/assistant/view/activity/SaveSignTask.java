/*
 * Saves the sign screen's sub-order items to the stash under "key_scan_sign", then shows a tip,
 * plays a popup prompt and closes the screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;

import app.util.task.BackgroundJob;

import java.util.Iterator;

import org.json.JSONArray;

class SaveSignTask extends BackgroundJob<Object, Object> {

    final ScanSignActivity activity;

    SaveSignTask(ScanSignActivity scanSignActivity, Object param) {
        super(param);
        this.activity = scanSignActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        JSONArray items = new JSONArray();
        Iterator iterator = this.activity.subOrderItems.iterator();
        while (iterator.hasNext()) {
            items.put(((SubOrderItem) iterator.next()).toJSONObject());
        }
        DBStashInfo.saveLocalData("key_scan_sign", items.toString());
        // Only in order mode 1 are the scanned orders also saved through LocalSaveOrder. That save
        // is keyed by funcId and pageKey and carries countType, inputType and an empty final
        // argument. ClearSignTask clears that store in every mode.
        if (this.activity.orderMode == 1) {
            ScanSignActivity scanSignActivity = this.activity;
            LocalSaveOrder.saveLocalData(scanSignActivity.funcId, scanSignActivity.pageKey, scanSignActivity.countType, this.activity.inputType, this.activity.scanOrders, "");
        }
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("暂存成功");
        MessagePopup.getInstance().prompt("暂存成功", R.raw.error_msg);
        this.activity.finish();
    }
}

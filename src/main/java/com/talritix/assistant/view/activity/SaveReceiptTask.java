/*
 * Saves the receipt screen's receipt numbers to the stash, then shows a tip, plays a popup prompt
 * and closes the screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;

import app.util.task.BackgroundJob;

import java.util.Iterator;

import org.json.JSONArray;

class SaveReceiptTask extends BackgroundJob<Object, Object> {

    final ScanReceiptActivity activity;

    SaveReceiptTask(ScanReceiptActivity scanReceiptActivity, Object param) {
        super(param);
        this.activity = scanReceiptActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        JSONArray items = new JSONArray();
        Iterator iterator = this.activity.receiptNums.iterator();
        while (iterator.hasNext()) {
            items.put(((ScanReceiptData.ReceiptNums) iterator.next()).toJSONObject());
        }
        // Uses the activity's stashKey, the same key ClearReceiptTask deletes. The value is a JSON
        // array with one object per ReceiptNums entry.
        DBStashInfo.saveLocalData(this.activity.stashKey, items.toString());
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("暂存成功");
        // Besides the toast-style tip, this plays the "暂存成功" prompt with the error_msg raw
        // resource.
        MessagePopup.getInstance().prompt("暂存成功", R.raw.error_msg);
        this.activity.finish();
    }
}

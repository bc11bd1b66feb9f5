/*
 * Background job that deletes the receipt stash, then shows the stash-cleared tip and closes the
 * receipt screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;

import app.util.task.BackgroundJob;

class ClearReceiptTask extends BackgroundJob<Object, Object> {

    final ScanReceiptActivity activity;

    ClearReceiptTask(ScanReceiptActivity scanReceiptActivity, Object param) {
        super(param);
        this.activity = scanReceiptActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        // The key is whatever the activity holds in stashKey, so it must be set before the job
        // runs. SaveReceiptTask writes under the same key.
        DBStashInfo.clearData(this.activity.stashKey);
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("已清空暂存");
        this.activity.finish();
    }
}

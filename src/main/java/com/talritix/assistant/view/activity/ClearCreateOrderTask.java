/*
 * Background job that deletes the stashed create-order data under "key_create_order", then shows
 * the stash-cleared tip and closes the scanning screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;

import app.util.task.BackgroundJob;

class ClearCreateOrderTask extends BackgroundJob<Object, Object> {

    final ScanCreateOrderActivity activity;

    ClearCreateOrderTask(ScanCreateOrderActivity scanCreateOrderActivity, Object param) {
        super(param);
        this.activity = scanCreateOrderActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        DBStashInfo.clearData("key_create_order");
        // Returns null because onSuccess never reads the result.
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("已清空暂存");
        this.activity.finish();
    }
}

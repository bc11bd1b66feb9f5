/*
 * Background job that deletes the stashed in-storage data under "key_in_storage", then shows the
 * stash-cleared tip and closes the scanning screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;

import app.util.task.BackgroundJob;

class ClearInStorageTask extends BackgroundJob<Object, Object> {

    final ScanInStorageActivity activity;

    ClearInStorageTask(ScanInStorageActivity scanInStorageActivity, Object param) {
        super(param);
        this.activity = scanInStorageActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        DBStashInfo.clearData("key_in_storage");
        // Returns null because onSuccess never reads the result.
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("已清空暂存");
        this.activity.finish();
    }
}

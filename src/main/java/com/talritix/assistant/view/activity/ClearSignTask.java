/*
 * Background job that clears two stores for the sign screen, then shows the stash-cleared tip and
 * closes it.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;

import app.util.task.BackgroundJob;

class ClearSignTask extends BackgroundJob<Object, Object> {

    final ScanSignActivity activity;

    ClearSignTask(ScanSignActivity scanSignActivity, Object param) {
        super(param);
        this.activity = scanSignActivity;
    }

    @Override
    public Object doInBackground(Object param) {
        // The first store is the DBStashInfo entry under "key_scan_sign".
        DBStashInfo.clearData("key_scan_sign");
        ScanSignActivity scanOpActivity = this.activity;
        // The second store is the LocalSaveOrder entry for this funcId and pageKey. It is cleared
        // whatever orderMode is, although SaveSignTask writes it only when orderMode is 1.
        LocalSaveOrder.clearData(scanOpActivity.funcId, scanOpActivity.pageKey);
        return null;
    }

    @Override
    public void onSuccess(Object param, Object result) {
        this.activity.showTips("已清空暂存");
        this.activity.finish();
    }
}

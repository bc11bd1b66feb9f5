/*
 * Clears two unload stores in a background job: the JSON list under "key_unload" and the local
 * order record for the screen's company and scan type. It then shows a tip and closes the scan
 * screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;

import app.util.task.BackgroundJob;

class ClearUnloadStashTask extends BackgroundJob<Object, Object> {
    final ScanUnloadActivity activity;

    ClearUnloadStashTask(ScanUnloadActivity activity, Object param) {
        super(param);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object param) {
        // Both stores are cleared whatever the scanMode is, while SaveUnloadStashTask writes the
        // local order only when scanMode is 1.
        DBStashInfo.clearData("key_unload");

        // Cleared by companyId and scanType, the same pair used when saving.
        LocalSaveOrder.clearData(activity.companyId, activity.scanType);

        return null;
    }

    @Override
    public void onPostExecute(Object param, Object result) {
        activity.showTips("已清空暂存");
        activity.finish();
    }
}

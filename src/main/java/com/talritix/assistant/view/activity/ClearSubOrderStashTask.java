/*
 * Clears the stash saved under "key_sub_order" in a background job, then shows a tip on the
 * sub-order scan screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.common.DBStashInfo;

import app.util.task.BackgroundJob;

class ClearSubOrderStashTask extends BackgroundJob<Object, Object> {
    final ScanSubOrderActivity activity;

    ClearSubOrderStashTask(ScanSubOrderActivity activity, Object param) {
        super(param);

        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object param) {
        DBStashInfo.clearData("key_sub_order");

        return null;
    }

    @Override
    public void onPostExecute(Object param, Object result) {
        // Unlike the other clear tasks, this one leaves the screen open after showing the tip.
        activity.showTips("已清空暂存");
    }
}

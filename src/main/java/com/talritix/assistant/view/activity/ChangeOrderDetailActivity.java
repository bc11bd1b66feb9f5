/*
 * Opens the change-order detail screen for an id passed as the "id" extra. It tells the shared
 * detail base class to run in "detail" mode.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

public class ChangeOrderDetailActivity extends ChangeOrderBaseDetailActivity {

    public static void start(Activity activity, String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(activity, ChangeOrderDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getOperateMode() {
        return "detail";
    }
}

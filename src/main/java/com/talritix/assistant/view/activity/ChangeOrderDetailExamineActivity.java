/*
 * Opens the change-order detail screen for the id passed as the "id" extra. It has the shared base
 * class run in "examine" mode.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

public class ChangeOrderDetailExamineActivity extends ChangeOrderBaseDetailActivity {

    public static void start(Activity activity, String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(activity, ChangeOrderDetailExamineActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getOperateMode() {
        return "examine";
    }

}

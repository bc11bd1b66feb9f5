/*
 * Change-order list screen that reports the "app_om_list" page type to its base class. start opens
 * it with no extras.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

public class ChangeOrderLogActivity extends ChangeOrderBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangeOrderLogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getPageType() {
        return "app_om_list";
    }

}

/*
 * Opens the change-order detail screen in "commit" mode with an already built detail object under
 * the "data" extra. The request JSON goes under "requestData" as a string, so requestData must not
 * be null, since toString is called on it.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;

import org.json.JSONObject;

public class ChangeOrderDetailCommitActivity extends ChangeOrderBaseDetailActivity {

    public static void start(Activity activity, ChangeOrderDetail changeOrderDetail,JSONObject requestData){
        Intent intent = new Intent();
        intent.putExtra("data", changeOrderDetail);
        intent.putExtra("requestData", requestData.toString());
        intent.setClass(activity, ChangeOrderDetailCommitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getOperateMode() {
        return "commit";
    }
}

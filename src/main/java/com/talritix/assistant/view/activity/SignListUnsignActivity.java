/*
 * Lists unsigned waybills and hands up to 100 selected ones to SignMultiActivity. The selection
 * travels through PreferenceStore as JSON rather than in the intent.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.widget.alert.DialogHelper;

import assistant.common.utility.gson.GsonUtil;
import app.config.AnalyticsUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;

public class SignListUnsignActivity extends SignListBaseActivity {
    @Override
    protected String getTitleText() {
        return "签收";
    }

    @Override // com.talritix.assistant.view.activity.SignListBaseActivity
    void clickActionBtn() {
        ArrayList<WaybillInfo> selectedItems = getSelectedItems();
        if (selectedItems == null || selectedItems.isEmpty()) {
            showTips("请选择运单");
        } else if (selectedItems.size() > 100) {
            new DialogHelper(this).setMessage("最多可签收 100 个运单，已超过限制请重新选择").setPositiveButton("确定", null).show();
        } else {
            // Written before startActivity. The intent itself carries only an empty bundle under
            // default_bundle_key.
            PreferenceStore.put("152e071200d0435c", "b49428c3fbd0d268", GsonUtil.getGson().toJson(selectedItems), new int[0]);
            Intent intent = new Intent(this, SignMultiActivity.class);
            intent.putExtra("default_bundle_key", new Bundle());
            startActivity(intent);
            AnalyticsUtils.logEvent(this, "sign_006");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyState("unsign");
    }
}

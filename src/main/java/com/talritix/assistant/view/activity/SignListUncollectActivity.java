/*
 * Lists waybills awaiting payment and starts collection for up to 100 selected ones. With the
 * scanPay permission it sends a JSON request to the detail presenter. Otherwise it settles the ids
 * directly through the batch-sign presenter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.alert.DialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.config.AnalyticsUtils;

import java.util.ArrayList;

public class SignListUncollectActivity extends SignListBaseActivity {
    @Override
    protected String getTitleText() {
        return "收款";
    }

    @Override // com.talritix.assistant.view.activity.SignListBaseActivity
    void clickActionBtn() {
        ArrayList<WaybillInfo> selectedItems = getSelectedItems();
        if (selectedItems == null || selectedItems.isEmpty()) {
            showTips("请选择运单");
            return;
        }
        // The cap is inclusive: 100 items proceed, while 101 show the limit dialog and nothing is
        // sent.
        if (selectedItems.size() > 100) {
            new DialogHelper(this).setMessage("最多可对 100 个运单进行收款，已超过限制请重新选择").setPositiveButton("确定", null).show();
            return;
        }
        // The action button is disabled before either request is made, so it takes no further taps
        // while this one is handled.
        this.mTvActionBtn.setEnabled(false);
        if (AppSession.getInstance().hasPermission("scanPay")) {
            // With two selected items and pageType as set in onCreate, the body reads
            // {"ids":[id1,id2],"check":"1","page_type":"4"}.
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            for (WaybillInfo info : selectedItems) {
                jsonArray.add(info.orderLinkId);
            }
            jsonObject.add("ids", jsonArray);
            jsonObject.addProperty("check", "1");
            jsonObject.addProperty("page_type", this.pageType);
            detailPresenter.request(jsonObject.toString());
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (WaybillInfo info : selectedItems) {
                ids.add(info.orderLinkId);
            }
            batchSignPresenter.onSettled(ids);
        }
        AnalyticsUtils.logEvent(this, "sign_010");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyState("unreceipt");
        // Set after applyState runs; clickActionBtn reads it later into the request body.
        this.pageType = "4";
    }
}

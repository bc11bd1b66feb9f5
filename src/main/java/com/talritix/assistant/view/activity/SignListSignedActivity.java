/*
 * Lists signed waybills and lets the user cancel the signing of the selected ones after a
 * confirmation dialog. Their order link ids are handed to the batch-sign presenter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.widget.alert.DialogHelper;

import java.util.ArrayList;

public class SignListSignedActivity extends SignListBaseActivity {
    @Override
    protected String getTitleText() {
        return "已签收运单";
    }

    @Override // com.talritix.assistant.view.activity.SignListBaseActivity
    void clickActionBtn() {
        final ArrayList<WaybillInfo> selectedItems = getSelectedItems();
        // A null or empty selection stops here with a tip. Unlike the sign and collect screens,
        // there is no 100-item cap.
        if (selectedItems == null || selectedItems.isEmpty()) {
            showTips("请选择运单");
            return;
        }
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.setMessage("您确定要取消签收吗？").setPositiveButton("确认", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Ids are collected only once the user confirms. The progress dialog is shown before
            // the cancel request goes out.
            ArrayList<String> ids = new ArrayList<>();
            for (WaybillInfo info : selectedItems) {
                ids.add(info.orderLinkId);
            }
            showProgressDialog("");
            batchSignPresenter.onCancelled(ids);
        }).setNeutralButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyState("signed");
    }
}

/*
 * Lists waybills whose delivery slip is not yet printed and prints slips for the selected ones.
 * Printing only starts if the printer template check passes. The printed ids are then reported to
 * the batch-sign presenter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.util.PrintManager;

import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class SignListUnprintActivity extends SignListBaseActivity {
    @Override
    protected String getTitleText() {
        return "打印提货单";
    }

    @Override // com.talritix.assistant.view.activity.SignListBaseActivity
    void clickActionBtn() {
        List<WaybillInfo> list = getSelectedItems();
        if (list == null || list.isEmpty()) {
            showTips("请选择运单");
            return;
        }
        ArrayList<String> orderNoList = new ArrayList<>();
        // If the template check fails, nothing else runs: no print, no analytics event and no
        // onPrinted report.
        if (PrintManager.getInstance().checkPrinterTemplate(this, 4, this.printSettings)) {
            for (WaybillInfo info : list) {
                // Each item's receivable is overwritten with its should-receive amount before
                // handleDataForPrint runs on it.
                info.accountReceivable = info.shouldReceivable;
                info.handleDataForPrint();
                orderNoList.add(info.orderLinkId);
            }
            PrintManager.getInstance().setPrintObjects(list).setOrderNoList(orderNoList).startPrint("app_delivery");
            AnalyticsUtils.logEvent(this, "sign_002");
            // Called right after startPrint returns, with the same order ids that were handed to
            // the print manager.
            batchSignPresenter.onPrinted(orderNoList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyState("unprint");
    }
}

/*
 * Handles a pick from the company action sheet on the BI report fragment: it shows the chosen
 * name, stores that company's id as the report id, and schedules a refresh.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.report.CompanyBean;
import com.talritix.library.widget.picker.ActionSheet;

class CompanyPickListener implements ActionSheet.ActionSheetListener {
    final BIReportCommFragment fragment;

    CompanyPickListener(BIReportCommFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        fragment.mCompanyName.setText(fragment.orgNames.get(index));
        // orgNames and orgList are read with the same sheet index, so they must list companies in
        // the same order.
        fragment.reportId = ((CompanyBean) fragment.orgList.get(index)).id;
        // needReload and reportId are set before delayRefresh(500L), so the scheduled refresh sees
        // the new company.
        fragment.needReload = true;
        fragment.delayRefresh(500L);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

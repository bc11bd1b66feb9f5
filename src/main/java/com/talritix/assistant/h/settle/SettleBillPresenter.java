/*
 * Submits, in a single call, a handover of what one manager collected for a company within a date
 * range. The view gets the raw reply through onSubmitSuccess or onSubmitFailed.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAccountTotalContract;

/**
 * Hands over everything a manager collected in the date range at once.
 */
public class SettleBillPresenter implements EmployeeAccountTotalContract.Callback2 {

    private final EmployeeAccountTotalContract.Listener view;
    private final EmployeeAccountTotalContract.Handler model = new AppRequestImpl();

    public SettleBillPresenter(EmployeeAccountTotalContract.Listener view) {
        this.view = view;
    }

    @Override
    public void onResult(String comId, String mgrId, String startTime, String endTime) {
        // No waybill ids are sent, only company, manager and the two range bounds, so the call
        // covers the whole range rather than picked rows.
        String req = new JsonBuilder().put("com_id", comId).put("mgr_id", mgrId).put("start_time", startTime).put("end_time", endTime).toJsonString();
        model.requestAccountTotal(req, Replies.to(view::onSubmitSuccess, view::onSubmitFailed));
    }
}

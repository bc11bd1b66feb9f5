/*
 * Loads one page of handover bills through the generic request call, filtered by company, user,
 * account number, audit status and time range. Replies splits a good answer into bill rows, three
 * name maps ("summary", "user_name", "extra") and a totals object for the view. A failed call goes
 * to onSettleListError.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.SettleListContract;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;

/**
 * Handover bills by status (to review, to settle, all), a page at a time.
 */
public class SettleAccountPresenter implements SettleListContract.Presenter {

    private final SettleListContract.Listener view;
    private final SettleListContract.Handler model = new AppRequestImpl();

    public SettleAccountPresenter(SettleListContract.Listener view) {
        this.view = view;
    }

    @Override
    public void onResult(int page, int pageSize, String comId, String userName, String acNo, String status, String startTime, String endTime) {
        // model.request is a generic call, so the fixed category "EmployeeAcBill" goes with every
        // request alongside the filters, which are sent as given.
        String req = new JsonBuilder().put("category", "EmployeeAcBill").put("page_num", page).put("page_size", pageSize)
                .put("com_id", comId).put("user_name", userName).put("em_ac_no", acNo).put("audit_status", status)
                .put("start_time", startTime).put("end_time", endTime).toJsonString();
        model.request(req, Replies.to(this::show, view::onSettleListError));
    }

    private void show(ApiResponse response) {
        Replies reply = new Replies(response);
        view.onSuccess(reply.list("data", EmployeeAccount.class), reply.map("summary"), reply.map("user_name"), reply.map("extra"),
                reply.object("total_info", EmployeeAccountTotal.class));
    }
}

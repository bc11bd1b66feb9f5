/*
 * Two entry points build different request keys and share request, which adds the date range and
 * sends one list query. A successful reply is unpacked by show into the four values view.onSuccess
 * takes, while a failure goes to onAccountListFailed as it arrives.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAccountListContract;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;

/**
 * Amounts a manager has collected and not yet handed over, for a date range (and a branch).
 */
public class EmployeeAccountPresenter implements EmployeeAccountListContract.Callback2 {

    private final EmployeeAccountListContract.Listener view;
    private final EmployeeAccountListContract.Handler model = new AppRequestImpl();

    public EmployeeAccountPresenter(EmployeeAccountListContract.Listener view) {
        this.view = view;
    }

    @Override
    public void fetchAccountList(String mgrId, String startTime, String endTime) {
        // Keyed by mgr_id; no company id or user name is sent.
        request(new JsonBuilder().put("mgr_id", mgrId), startTime, endTime);
    }

    @Override
    public void onResultWithTotal(String comId, String userName, String startTime, String endTime) {
        // Keyed by company id and user name instead of mgr_id.
        request(new JsonBuilder().put("com_id", comId).put("user_name", userName), startTime, endTime);
    }

    private void request(JsonBuilder req, String startTime, String endTime) {
        // The dates are added after the caller's keys, so every query from either entry point
        // carries start_time and end_time.
        model.requestEmployeeAccountList(req.put("start_time", startTime).put("end_time", endTime).toJsonString(),
                Replies.to(this::show, view::onAccountListFailed));
    }

    private void show(ApiResponse response) {
        Replies reply = new Replies(response);
        // Argument order: the list under data as EmployeeAccount items, the maps under summary and
        // user_name, then total_info as one EmployeeAccountTotal.
        view.onSuccess(reply.list("data", EmployeeAccount.class), reply.map("summary"), reply.map("user_name"),
                reply.object("total_info", EmployeeAccountTotal.class));
    }
}

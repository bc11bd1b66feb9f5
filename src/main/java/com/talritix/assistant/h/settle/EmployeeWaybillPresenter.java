/*
 * Fetches one page of a manager's waybill amounts, filtered by keyword and time range. onResult
 * packs its six arguments into a JSON request. show uses Replies to split a good answer into rows
 * from "data", a name map from "expense" and a totals object from "total_info". A failed call goes
 * to the view's onError.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAcWaybillContract;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;

/**
 * The waybill amounts a manager collected and has not handed over yet, a page at a time.
 */
public class EmployeeWaybillPresenter implements EmployeeAcWaybillContract.Callback2 {

    private final EmployeeAcWaybillContract.Listener view;
    private final EmployeeAcWaybillContract.Handler model = new AppRequestImpl();

    public EmployeeWaybillPresenter(EmployeeAcWaybillContract.Listener view) {
        this.view = view;
    }

    @Override
    public void onResult(String mgrId, String keyword, String startTime, String endTime, int page, int pageSize) {
        // page and pageSize are sent unchecked under page_num and page_size. The presenter keeps
        // no paging state, so each call fetches exactly the page it names.
        String req = new JsonBuilder().put("mgr_id", mgrId).put("keyword", keyword).put("start_time", startTime)
                .put("end_time", endTime).put("page_num", page).put("page_size", pageSize).toJsonString();
        model.requestEmployeeAcWaybills(req, Replies.to(this::show, view::onError));
    }

    private void show(ApiResponse response) {
        Replies reply = new Replies(response);
        view.onSuccess(reply.list("data", EmployeeACWaybillInfo.class), reply.map("expense"),
                reply.object("total_info", EmployeeACWaybillTotal.class));
    }
}

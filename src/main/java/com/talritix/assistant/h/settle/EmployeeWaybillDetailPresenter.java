/*
 * Requests the waybill rows of one submitted bill, sending the bill id and keyword as JSON. A good
 * answer is unpacked with Replies: the rows under "data" and the name map under "expense" go to
 * onSuccess. A failed call goes to onBillDetailError.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAcBillDetailContract;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;

/**
 * The waybill amounts of a handover bill already submitted, optionally narrowed by a keyword.
 */
public class EmployeeWaybillDetailPresenter implements EmployeeAcBillDetailContract.Callback2 {

    private final EmployeeAcBillDetailContract.Listener view;
    private final EmployeeAcBillDetailContract.Handler model = new AppRequestImpl();

    public EmployeeWaybillDetailPresenter(EmployeeAcBillDetailContract.Listener view) {
        this.view = view;
    }

    @Override
    public void onResult(String billId, String keyword) {
        model.requestBillDetail(new JsonBuilder().put("bill_id", billId).put("keyword", keyword).toJsonString(),
                Replies.to(this::show, view::onBillDetailError));
    }

    private void show(ApiResponse response) {
        Replies reply = new Replies(response);
        // If either key is missing from the answer, the view still gets an empty list or an empty
        // map, because Replies puts those in its place.
        view.onSuccess(reply.list("data", EmployeeACWaybillInfo.class), reply.map("expense"));
    }
}

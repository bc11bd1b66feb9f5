/*
 * Fetches one bill by id and, on success, splits the reply into the bill and the user's
 * permissions for it before calling view.onSuccess; failures go to onBillDetailFailed as they
 * arrive.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAcBillContract;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeePermission;

/**
 * One handover bill and what the user may do with it (review, reject, settle).
 */
public class EmployeePermissionPresenter implements EmployeeAcBillContract.Callback2 {

    private final EmployeeAcBillContract.Listener view;
    private final EmployeeAcBillContract.Handler model = new AppRequestImpl();

    public EmployeePermissionPresenter(EmployeeAcBillContract.Listener view) {
        this.view = view;
    }

    @Override
    public void fetchBill(String billId) {
        model.requestEmployeeAcBill(new JsonBuilder().put("bill_id", billId).toJsonString(), Replies.to(this::show, view::onBillDetailFailed));
    }

    private void show(ApiResponse response) {
        Replies reply = new Replies(response);
        // bill is read as an EmployeeAccount, the same type the account list rows use, and
        // permission as an EmployeePermission.
        view.onSuccess(reply.object("bill", EmployeeAccount.class), reply.object("permission", EmployeePermission.class));
    }
}

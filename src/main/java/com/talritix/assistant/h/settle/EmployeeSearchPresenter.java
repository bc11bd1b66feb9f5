/*
 * Passes a request string from the screen to the employee-account call and sends the raw reply
 * back to the view.
 */
package com.talritix.assistant.h.settle;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.EmployeeAccountContract;

/**
 * Hands over the chosen waybill amounts (the request the screen built).
 */
public class EmployeeSearchPresenter implements EmployeeAccountContract.Callback2 {

    private final EmployeeAccountContract.Listener view;
    private final EmployeeAccountContract.Handler model = new AppRequestImpl();

    public EmployeeSearchPresenter(EmployeeAccountContract.Listener view) {
        this.view = view;
    }

    @Override
    public void onError(String req) {
        // The string goes out unchanged; Replies.to wires success to onEmployeeAccountSucceed and
        // failure to onEmployeeAccountFailed, with no parsing here.
        model.requestEmployeeAccount(req, Replies.to(view::onEmployeeAccountSucceed, view::onEmployeeAccountFailed));
    }
}

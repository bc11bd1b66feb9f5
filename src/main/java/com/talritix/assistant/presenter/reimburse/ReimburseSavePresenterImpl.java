package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.CreateExpenseApi;
import com.talritix.assistant.mvp.reimburse.ReimburseSaveMVP;

/**
 * Creates a reimbursement bill from the form.
 */
public class ReimburseSavePresenterImpl implements ReimburseSaveMVP.Presenter {

    private final ReimburseSaveMVP.View view;

    public ReimburseSavePresenterImpl(ReimburseSaveMVP.View view) {
        this.view = view;
    }

    @Override
    public void saveBalance(String req) {
        ReimburseCalls.send(ReimburseCalls.service(CreateExpenseApi.Service.class).submitCreate(req), (ok, response) -> {
            if (ok) {
                view.saveBalanceSuccess(response);
            } else {
                view.saveBalanceError(response);
            }
        });
    }
}

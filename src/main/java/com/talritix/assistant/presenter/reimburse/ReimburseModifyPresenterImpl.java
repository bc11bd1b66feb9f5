/*
 * Submits an edited bill whose JSON body the caller builds, through ReimburseCalls. Both outcomes
 * reach the view with the full ApiResponse, delivered on the main thread.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.ModifyExpenseApi;
import com.talritix.assistant.mvp.reimburse.ReimburseModifyMVP;

/**
 * Saves the edited form over the existing bill.
 */
public class ReimburseModifyPresenterImpl implements ReimburseModifyMVP.Presenter {

    private final ReimburseModifyMVP.View view;

    public ReimburseModifyPresenterImpl(ReimburseModifyMVP.View view) {
        this.view = view;
    }

    @Override
    public void modifyBalance(String req) {
        ReimburseCalls.send(ReimburseCalls.service(ModifyExpenseApi.Service.class).submitModify(req), (ok, response) -> {
            if (ok) {
                view.modifyBalanceSuccess(response);
            } else {
                view.modifyBalanceError(response);
            }
        });
    }
}

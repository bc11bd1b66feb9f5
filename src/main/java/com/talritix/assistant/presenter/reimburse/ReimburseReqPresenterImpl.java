/*
 * Builds a small JSON request from a bill id and an action and fetches the form through
 * ReimburseCalls. The full ApiResponse goes to the view on success or failure.
 */
package com.talritix.assistant.presenter.reimburse;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.reimburse.OnReceiptApi;
import com.talritix.assistant.mvp.reimburse.ReimburseReqMVP;

/**
 * Loads the reimbursement form for a new bill or for the bill being edited.
 */
public class ReimburseReqPresenterImpl implements ReimburseReqMVP.Presenter {

    private final ReimburseReqMVP.View view;

    public ReimburseReqPresenterImpl(ReimburseReqMVP.View view) {
        this.view = view;
    }

    @Override
    public void requestBalanceBuilding(String billId, String action) {
        JsonObject req = new JsonObject();
        // A null billId is sent as an empty string, not as JSON null; for example, billId null
        // gives {"bill_id":"",...}.
        req.addProperty("bill_id", billId == null ? "" : billId);
        req.addProperty("action", action);
        ReimburseCalls.send(ReimburseCalls.service(OnReceiptApi.Service.class).fetchOnReceipt(req.toString(), "1"), (ok, response) -> {
            if (ok) {
                view.onBalanceBuildingSuccess(response);
            } else {
                view.onBalanceBuildingError(response);
            }
        });
    }
}

/*
 * Sends a pre-save check and gives the view two results: whether saving may continue and the
 * parsed list of failures. When the call fails, the view gets only the error text.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.SaveCheckApi;
import com.talritix.assistant.mvp.reimburse.ReimburseCheckMVP;
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;

import app.util.JsonUtils;

/**
 * Checks the bill before saving; the server lists the failures and says whether saving may go on.
 */
public class ReimburseCheckPresenterImpl implements ReimburseCheckMVP.Presenter {

    private final ReimburseCheckMVP.View view;

    public ReimburseCheckPresenterImpl(ReimburseCheckMVP.View view) {
        this.view = view;
    }

    @Override
    public void saveCheck(int type, String req) {
        ReimburseCalls.send(ReimburseCalls.service(SaveCheckApi.Service.class).submitCheck(req), (ok, response) -> {
            if (ok) {
                // A missing can_continue key counts as true. type is passed back unchanged, so the
                // view knows which save started the check.
                boolean canContinue = JsonUtils.toJsonObject(response.getData()).optBoolean("can_continue", true);
                view.onSuccessSaveCheck(type, canContinue, ReimburseFailedDetail.parseFailedDetails(response.getData()));
            } else {
                view.onErrorSaveCheck(response.getErrmsg());
            }
        });
    }
}

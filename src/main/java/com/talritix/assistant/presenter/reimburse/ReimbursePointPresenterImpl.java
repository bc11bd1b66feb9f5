/*
 * Forwards a caller-built request to the org suggestion endpoint through ReimburseCalls. The view
 * gets the full ApiResponse on either outcome, on the main thread.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.OrgSugApi;
import com.talritix.assistant.mvp.reimburse.ReimbursePointMvp;

/**
 * Suggests the points where an expense can be booked.
 */
public class ReimbursePointPresenterImpl implements ReimbursePointMvp.Presenter {

    private final ReimbursePointMvp.View view;

    public ReimbursePointPresenterImpl(ReimbursePointMvp.View view) {
        this.view = view;
    }

    @Override
    public void getPointOrgSug(String req) {
        ReimburseCalls.send(ReimburseCalls.service(OrgSugApi.Service.class).fetchOrgSug(req), (ok, response) -> {
            if (ok) {
                view.onSuccessPointOrgSug(response);
            } else {
                view.onErrorPointOrgSug(response);
            }
        });
    }
}

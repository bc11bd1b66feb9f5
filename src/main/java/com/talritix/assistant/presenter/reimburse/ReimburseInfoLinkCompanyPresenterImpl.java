/*
 * Sends the caller-built request body, unchanged, to the link-company endpoint through
 * ReimburseCalls. The view gets the whole ApiResponse on success or failure, on the main thread.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.LinkCompanyApi;
import com.talritix.assistant.mvp.reimburse.ReimburseInfoLinkCompanyMVP;

/**
 * Reads the pay modes, bill number and flags of the company a bill belongs to.
 */
public class ReimburseInfoLinkCompanyPresenterImpl implements ReimburseInfoLinkCompanyMVP.Presenter {

    private final ReimburseInfoLinkCompanyMVP.View view;

    public ReimburseInfoLinkCompanyPresenterImpl(ReimburseInfoLinkCompanyMVP.View view) {
        this.view = view;
    }

    @Override
    public void getInfoLinkCompany(String req) {
        ReimburseCalls.send(ReimburseCalls.service(LinkCompanyApi.Service.class).fetchInfoLink(req), (ok, response) -> {
            if (ok) {
                view.onSuccessInfoLlinkCompany(response);
            } else {
                view.onErrorInfoLlinkCompany(response);
            }
        });
    }
}

/*
 * Sends the given string to the repository's checkDealCompany call and tells the view the result:
 * the error message if the check fails, the full response if it passes. The argument, named
 * companyId here, is passed unchanged as the Repository's params string.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.CheckDealCompanyApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class CheckDealCompanyPresenterImpl implements CheckDealCompanyApi.Presenter {

    private final CheckDealCompanyApi.View2 view;
    private final CheckDealCompanyApi.Repository repository;

    public CheckDealCompanyPresenterImpl(final CheckDealCompanyApi.View2 view) {
        this.view = view;
        repository = new AbnormalApiClient();
    }

    @Override
    public void check(final String companyId) {
        repository.checkDealCompany(companyId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                // The view receives the whole response, so any data returned with a pass stays
                // available to it.
                view.showCheckPassed(responseSuccess);
            }
        });
    }
}

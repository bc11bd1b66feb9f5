/*
 * Sends a change to a link's arrival, billing and receipt fees for one company, passing the five
 * values straight to the ApiRepository without building a body. An anonymous listener reports
 * success to the view as a bare signal and failure as the error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.ModifyArrFeeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckPlanPresenter implements ModifyArrFeeApi.Callback2 {
    private final ModifyArrFeeApi.View2 view;
    private final ModifyArrFeeApi.Listener model;

    public TruckPlanPresenter(ModifyArrFeeApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestModifyArrFee(String linkId, String arrFee, String billingFee,
                                    String companyId, String rcpFee) {

        model.modifyArrFee(linkId, arrFee, billingFee, companyId, rcpFee, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // fail.
                view.showModifyError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showModifySuccess();
            }
        });
    }
}

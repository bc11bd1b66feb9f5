/*
 * Loads role suggestions for one id by calling getRoleSug and hands the outcome to the view.
 * Success passes the ApiResponse to showRoleSug, while failure passes only its error message to
 * showMessage.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.RoleSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalDetailPresenter implements RoleSugApi.Presenter {

    private final RoleSugApi.Repository model;

    private final RoleSugApi.View2 view;

    public AbnormalDetailPresenter(RoleSugApi.View2 view) {
        this.view = view;
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String waybillId) {
        model.getRoleSug(waybillId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Only getErrmsg() reaches the view, so the other fields of a failed response are
                // dropped here.
                view.showMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showRoleSug(response);
            }
        });
    }
}

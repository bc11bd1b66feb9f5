/*
 * Posts a prepared reply params string through AbnormalApiClient and relays the outcome to the
 * view. It hands the whole ApiResponse to the view on failure as well as on success, so the view
 * reads the error fields itself.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.ReplyAbnormalApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class ReplyAbnormalPresenterImpl implements ReplyAbnormalApi.Presenter {

    private final ReplyAbnormalApi.View2 view;
    private final ReplyAbnormalApi.Repository repository;

    public ReplyAbnormalPresenterImpl(ReplyAbnormalApi.View2 view) {
        this.view = view;
        repository = new AbnormalApiClient();
    }

    @Override
    public void reply(String params) {
        // params is sent unchanged; building its JSON is left to the caller.
        repository.replyAbnormal(params, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showError(responseError);
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                view.showReplied(responseSuccess);
            }
        });
    }
}

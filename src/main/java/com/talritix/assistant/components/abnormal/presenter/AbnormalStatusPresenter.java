/*
 * Retrieves common suggestions by passing a caller-built JSON string to getCommonSug and reports
 * back through the view. Both showCommonSug and showCommonSugError receive the complete
 * ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.CommonSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalStatusPresenter implements CommonSugApi.Presenter {

    private final CommonSugApi.Repository model;

    private final CommonSugApi.View2 view;

    public AbnormalStatusPresenter(CommonSugApi.View2 view) {
        this.view = view;
        // Only the view is injected; the repository is always a new AbnormalApiClient built here.
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String params) {
        // The JSON body is handed straight to getCommonSug.
        model.getCommonSug(params, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Errors go to their own view method rather than a generic message call, and they
                // carry the whole response, not just its text.
                view.showCommonSugError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showCommonSug(response);
            }
        });
    }
}

/*
 * Builds a request from a company id, sends it through the abnormal-record API client and passes
 * the outcome to the view: the whole response on success, only the error message on failure.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

/**
 * Loads the downstream lines of a company and hands the raw reply to the view.
 */
public class SegmentSugPresenter {

    private final SegmentSugApi.Repository model = new AbnormalApiClient();
    private final SegmentSugApi.View view;

    public SegmentSugPresenter(SegmentSugApi.View view) {
        this.view = view;
    }

    public void load(String companyId) {
        JsonBuilder jb = new JsonBuilder();
        // The search key is always sent, empty, alongside company_id.
        jb.put("company_id", companyId).put("search", "");
        model.getSegmentSug(jb.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // The view gets just getErrmsg(), not the failed response itself.
                view.onError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onSuccess(response);
            }
        });
    }
}

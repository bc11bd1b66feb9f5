/*
 * Fetches segment suggestions by building a small JSON body from the given id and posting it
 * through getSegmentSug. It then shows the segments, or the error message, on the view.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalListPresenter implements SegmentSugApi.Presenter {

    private final SegmentSugApi.Repository model;

    private final SegmentSugApi.View2 view;

    public AbnormalListPresenter(SegmentSugApi.View2 view) {
        this.view = view;
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String waybillId) {
        //入参
        JsonBuilder jb = new JsonBuilder();
        // The argument is sent under company_id, and search is always an empty string, so this
        // call never passes a search term.
        jb.put("company_id", waybillId).put("search", "");
        model.getSegmentSug(jb.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showSegments(response);
            }
        });
    }
}

/*
 * Sends an audit-refuse request for an id pair through OrderRequestService and reports back to the
 * view. Each onSelect call builds its own anonymous listener, so concurrent requests share no
 * state, and on success the view receives the raw ApiResponse rather than a parsed bean.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.AuditRefuseApi.AuditRefuseCallback;
import com.talritix.assistant.api.order.AuditRefuseApi.AuditRefuseListener;
import com.talritix.assistant.api.order.AuditRefuseApi.AuditRefuseResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class DetailPresenter implements AuditRefuseCallback {
    private AuditRefuseListener view;
    /**
     * The service is created per presenter when the field is initialised; only the view is
     * injected.
     */
    private AuditRefuseResponder model = new OrderRequestService();

    public DetailPresenter(AuditRefuseListener view) {
        this.view = view;
    }

    @Override
    public void onSelect(String id, String odBasicId) {
        // The success response is routed to view.onAuditRefuseSuccess and a failure message to view.onError.
        model.requestAuditRefuse(id, odBasicId, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onAuditRefuseSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onError(response.getErrmsg());
            }
        });
    }

}

/*
 * Sends an audit-pass request for an id pair through OrderRequestService and relays the outcome to
 * the view. Each onSelect call makes a fresh request with its own anonymous listener, so
 * overlapping calls each report back separately.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.AuditPassApi.AuditPassCallback;
import com.talritix.assistant.api.order.AuditPassApi.AuditPassListener;
import com.talritix.assistant.api.order.AuditPassApi.AuditPassResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class AuditPassPresenter implements AuditPassCallback {
    private AuditPassListener view;
    /**
     * The service is created when the field is initialised, so every presenter owns its own
     * instance and only the view comes from outside.
     */
    private AuditPassResponder model = new OrderRequestService();

    public AuditPassPresenter(AuditPassListener view) {
        this.view = view;
    }

    @Override
    public void onSelect(String id, String odBasicId) {
        model.requestAuditPass(id, odBasicId, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onAuditPassSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onAuditPassFailed(response.getErrmsg());
            }
        });
    }
}

package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.order.PayOptionsApi.PayOptionsFailureListener;

/** Scan-to-pay check for waybills: the pay-options request under the name callers use. */
public class DetailPresenter2 extends PayOptionsPresenter {

    public DetailPresenter2(PayOptionsFailureListener view) {
        super(view);
    }

    public void request(String chargeJson) {
        onResult(chargeJson);
    }
}

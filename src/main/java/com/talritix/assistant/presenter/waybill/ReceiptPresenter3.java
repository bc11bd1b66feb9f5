package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.order.ArrivalHandleApi.ArrivalHandleFailureListener;

/** Adds an arrival station. */
public class ReceiptPresenter3 extends ArrivalHandlePresenter {

    public ReceiptPresenter3(ArrivalHandleFailureListener view) {
        super(view);
    }
}

/*
 * Gives the delete presenter a named entry point for the waybill detail screen.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.order.OrderDeleteApi.OrderDeleteFailureListener;

/** Deletes a waybill from its detail screen. */
public class TrackPresenter2 extends OrderDeletePresenter {

    public TrackPresenter2(OrderDeleteFailureListener view) {
        super(view);
    }

    /**
     * Passes the waybill id straight to the onResult inherited from OrderDeletePresenter.
     */
    public void deleteOrder(String odBasicId) {
        onResult(odBasicId);
    }
}

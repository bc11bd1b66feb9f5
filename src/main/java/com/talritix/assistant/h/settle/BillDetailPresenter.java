/*
 * Turns a bill id into one reject request on AppRequestImpl; Replies.to is given the view's
 * onRejectSuccess and onRejectFailed for the reply.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.AccountBillRejectContract;

/**
 * Sends a handover bill back to its manager.
 */
public class BillDetailPresenter implements AccountBillRejectContract.Callback2 {

    private final AccountBillRejectContract.Listener view;
    private final AccountBillRejectContract.Handler model = new AppRequestImpl();

    public BillDetailPresenter(AccountBillRejectContract.Listener view) {
        this.view = view;
    }

    @Override
    public void rejectBill(String billId) {
        // The request carries only bill_id.
        model.requestRejectBill(new JsonBuilder().put("bill_id", billId).toJsonString(), Replies.to(view::onRejectSuccess, view::onRejectFailed));
    }
}

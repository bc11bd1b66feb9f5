/*
 * Turns a bill id into one review request on AppRequestImpl; Replies.to is given the view's
 * onReviewSuccess and onReviewFailed for the reply.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.employeefinance.AccountBillReviewContract;

/**
 * Accepts a handover bill.
 */
public class BillStatusPresenter implements AccountBillReviewContract.Callback2 {

    private final AccountBillReviewContract.Listener view;
    private final AccountBillReviewContract.Handler model = new AppRequestImpl();

    public BillStatusPresenter(AccountBillReviewContract.Listener view) {
        this.view = view;
    }

    @Override
    public void reviewBill(String billId) {
        // The request carries only bill_id.
        model.requestReviewBill(new JsonBuilder().put("bill_id", billId).toJsonString(), Replies.to(view::onReviewSuccess, view::onReviewFailed));
    }
}

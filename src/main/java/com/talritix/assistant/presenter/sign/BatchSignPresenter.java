/*
 * Sends batch cancel, print and settle requests for a list of sign ids through an
 * OrderRequestService and reports each outcome to the view with the matching ACTION_* code. Each
 * public method creates its own anonymous ResponseListener, so several requests can be in flight
 * at once and they share nothing but the two final fields. On success the presenter first posts a
 * SignBusEvent on the default RxBus and then notifies the view. On failure it only notifies the
 * view, passing the response's error message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * Runs the batch actions. The codes passed to the view are SignActionApi's ACTION_* and must stay
 * in step with the view.
 */
public class BatchSignPresenter implements SignActionApi.Callback2 {

    /**
     * The request side, typed as the interface so the presenter sees only the three batch calls it
     * uses.
     */
    private final SignActionApi.ResponseCallback model;
    private final SignActionApi.Listener view;

    /**
     * The model is built here rather than passed in, so each presenter gets its own
     * OrderRequestService.
     */
    public BatchSignPresenter(SignActionApi.Listener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onCancelled(ArrayList<String> signList) {
        // The list is passed to the model as given; an empty list is not filtered here.
        model.onCancelResponse(signList, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Cancel reports ACTION_CANCEL, both on failure and on success.
                view.onActionResult(SignActionApi.Listener.ACTION_CANCEL, response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The event is posted before the view call, so bus subscribers get it even if the
                // view call throws.
                RxBus.getDefault().post(new SignBusEvent());
                // On success the view gets only the action code, with no message.
                view.onActionError(SignActionApi.Listener.ACTION_CANCEL);
            }
        });
    }

    @Override
    public void onPrinted(ArrayList<String> signList) {
        model.onPrintResponse(signList, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Print reports ACTION_PRINT.
                view.onActionResult(SignActionApi.Listener.ACTION_PRINT, response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                RxBus.getDefault().post(new SignBusEvent());
                view.onActionError(SignActionApi.Listener.ACTION_PRINT);
            }
        });
    }

    @Override
    public void onSettled(ArrayList<String> signList) {
        model.onSettleResponse(signList, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Settle reports ACTION_SETTLE.
                view.onActionResult(SignActionApi.Listener.ACTION_SETTLE, response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                RxBus.getDefault().post(new SignBusEvent());
                view.onActionError(SignActionApi.Listener.ACTION_SETTLE);
            }
        });
    }

}

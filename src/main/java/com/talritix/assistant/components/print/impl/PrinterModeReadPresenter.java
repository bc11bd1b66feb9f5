/*
 * Sends a printer-mode read request through PrintRequestHandler and reports the response to a
 * PrinterModeReadView; readMode passes the request body on unchanged.
 */
package com.talritix.assistant.components.print.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrinterModeReadContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;

public class PrinterModeReadPresenter implements PrinterModeReadContract.PrinterModeReader {

    private PrinterModeReadContract.PrinterModeReadView view;
    private PrinterModeReadContract.PrinterModeReadRequester requester;

    public PrinterModeReadPresenter(PrinterModeReadContract.PrinterModeReadView view) {
        this.view = view;
        requester = new PrintRequestHandler();
    }

    @Override
    public void readMode(String deviceInfo) {
        // Each call creates its own listener, so several reads may be in flight at once, each
        // reporting to the same view.
        requester.requestMode(deviceInfo, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse error) {
                view.onModeLoaded(error);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.onModeLoadFailed(data);
            }
        });
    }
}

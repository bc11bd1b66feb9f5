/*
 * Saves a printer mode by sending the given request body through PrintRequestHandler, reporting
 * success to onModeSaved and failure to onModeSaveFailed on the view.
 */
package com.talritix.assistant.components.print.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrinterModeWriteContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;

public class PrinterModeWritePresenter implements PrinterModeWriteContract.PrinterModeWriter {

    private PrinterModeWriteContract.PrinterModeWriteView view;
    private PrinterModeWriteContract.PrinterModeWriteRequester requester;

    public PrinterModeWritePresenter(PrinterModeWriteContract.PrinterModeWriteView view) {
        this.view = view;
        requester = new PrintRequestHandler();
    }

    @Override
    public void writeMode(String savePrinterModeBody) {
        // The body is passed on as is, so building it is up to the caller, and each call sends its
        // own request.
        requester.requestSave(savePrinterModeBody, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse error) {
                view.onModeSaveFailed(error);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.onModeSaved(data);
            }
        });
    }
}

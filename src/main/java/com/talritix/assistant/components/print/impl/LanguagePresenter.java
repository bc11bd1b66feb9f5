/*
 * Fetches the print language when told to and forwards the outcome to a view: onDone starts a
 * request through PrintRequestHandler, success hands the response to onLanguageLoaded, and failure
 * only calls onFinished.
 */
package com.talritix.assistant.components.print.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintLanguageContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;

/**
 * 获取打印语言协调器
 */
public class LanguagePresenter implements PrintLanguageContract.LanguageLoadListener {

    private PrintLanguageContract.LanguageView view;
    private PrintLanguageContract.LanguageRequester requester;

    public LanguagePresenter(PrintLanguageContract.LanguageView view) {
        this.view = view;
        requester = new PrintRequestHandler();
    }

    @Override
    public void onDone() {
        // A failure passes no error details on; the view learns only that loading ended.
        requester.requestLanguage(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse error) {
                view.onFinished();
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.onLanguageLoaded(data);
            }
        });
    }
}

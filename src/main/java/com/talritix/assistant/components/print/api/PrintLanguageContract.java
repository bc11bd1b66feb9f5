/*
 * Declares the parts for fetching the print language: a GET service with no parameters, a
 * requester that reports through ResponseListener, a view that gets the loaded response or a
 * finish signal, and a listener whose onDone starts the request.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * 打印语言契约
 */
public interface PrintLanguageContract {

    /** 加载打印语言 */
    public interface LanguageLoadListener {
        void onDone();
    }

    public interface LanguageView {
        void onLanguageLoaded(ApiResponse settings);

        void onFinished();
    }

    public interface LanguageRequester {
        void requestLanguage(ResponseListener listener);
    }

    public interface LanguageService {
        @retrofit2.http.GET("/api/Basic/Print/getPrintLan")
        rx.Observable<String> fetchLanguage();
    }
}

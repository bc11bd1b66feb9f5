/*
 * Declares reading a printer's mode: PrinterModeReader takes a request body,
 * PrinterModeReadRequester sends it, PrinterModeReadService posts it form-encoded as the req
 * field, and PrinterModeReadView receives the loaded or failed response.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.POST;

/**
 * 打印机模式查询契约
 */
public interface PrinterModeReadContract {

    public interface PrinterModeReadView {
        void onModeLoaded(ApiResponse data);

        void onModeLoadFailed(ApiResponse error);
    }

    public interface PrinterModeReader {
        void readMode(String requestBody);
    }

    public interface PrinterModeReadRequester {
        void requestMode(String requestBody, ResponseListener listener);
    }

    public interface PrinterModeReadService {
        @POST("/api/Client/Print/getPrinterMode")
        @retrofit2.http.FormUrlEncoded
        rx.Observable<String> fetchPrinterMode(@retrofit2.http.Field("req") String request);
    }
}

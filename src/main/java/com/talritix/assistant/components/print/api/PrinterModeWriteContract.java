/*
 * Declares saving a printer's mode in the same shape as the read contract: PrinterModeWriter takes
 * a request body, PrinterModeWriteRequester sends it, PrinterModeWriteService posts it
 * form-encoded as the req field, and PrinterModeWriteView hears whether the save succeeded or
 * failed.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.POST;

/**
 * 打印机模式保存契约
 */
public interface PrinterModeWriteContract {

    public interface PrinterModeWriteView {
        void onModeSaved(ApiResponse data);

        void onModeSaveFailed(ApiResponse error);
    }

    public interface PrinterModeWriter {
        void writeMode(String requestBody);
    }

    public interface PrinterModeWriteRequester {
        void requestSave(String requestBody, ResponseListener listener);
    }

    public interface PrinterModeWriteService {
        @POST("/api/Client/Print/setPrinterMode")
        @retrofit2.http.FormUrlEncoded
        rx.Observable<String> savePrinterMode(@retrofit2.http.Field("req") String request);
    }
}

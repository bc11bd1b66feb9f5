/*
 * Declares print-log reporting: PrintLogger takes the printed order ids and template details,
 * PrintLogRequester sends the built JSON text, and PrintLogService carries it to the log endpoint
 * as the req query parameter.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ResponseListener;

import java.util.List;

import retrofit2.http.Query;

/**
 * 打印日志上报契约
 */
public interface PrintLogContract {

    /** 日志服务 */
    public interface PrintLogger {
        void logPrint(List<String> orderIds, String tplId, String tplName, String printerTag, String printType);
    }

    public interface PrintLogRequester {
        void requestLog(String req, ResponseListener listener);
    }

    public interface PrintLogService {
        @retrofit2.http.GET("/api/Basic/Print/addPrintLog")
        rx.Observable<String> addPrintLog(@Query("req") String request);
    }
}

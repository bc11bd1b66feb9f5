package com.talritix.assistant.components.print.api;

import assistant.common.internet.ResponseListener;

import java.util.List;

import n.z.t;

/**
 * 打印日志上报契约
 */
public interface PrintLogContract {

    /** 日志服务 */
    public interface PrintLogger {
        /**
         * orderIds must be non-null; each id becomes an element of the logged id array.
         */
        void logPrint(List<String> orderIds, String tplId, String tplName, String printerTag, String printType);
    }

    public interface PrintLogRequester {
        /**
         * Fire-and-forget: the caller decides whether the listener does anything.
         */
        void requestLog(String req, ResponseListener listener);
    }

    public interface PrintLogService {
        /**
         * The log request JSON travels in the "req" query parameter.
         */
        @n.z.f_2("/api/Basic/Print/addPrintLog")
        o.g_2<String> addPrintLog(@t("req") String request);
    }
}

package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Contract for suggesting abnormal records from a scan.
 */
public interface ScanAbnSugApi {

    interface Repository {
        void submit(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    interface View2 {
        void showError(ApiResponse response);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * Form-encoded POST with the body in the "req" field.
     */
    interface Service2 {

        @n.z.e_2
        @n.z.o_2("/api/Table/Suggest/scanAbnSug")
        o.g_2<String> scanAbnSug(@n.z.c("req") String str);
    }

}

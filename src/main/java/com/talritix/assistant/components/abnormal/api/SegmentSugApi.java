package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.t;

/**
 * Contract for suggesting road segments; the params string is passed through unchanged.
 */
public interface SegmentSugApi {

    interface Repository {
        void submit7(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    interface View2 {
        void showMessage(String message);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * GET request with the body in the "req" query parameter.
     */
    interface Service2 {

        // 获取异动路段
        @n.z.f_2("/api/Order/Abnormal/segmentSug")
        o.g_2<String> segmentSug(@t("req") String map);
    }

}

/*
 * Groups the interfaces for loading print info: a loader sends the request, a GET service carries
 * it in the req query parameter, and a callback gets the parsed maps or the error. In
 * PrintInfoPresenter the request goes out through PrintInfoLoader.saveSetting.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.Map;

import retrofit2.http.Query;

/**
 * 打印信息契约
 */
public interface PrintInfoContract {

    /**
     * 打印信息回调：成功时携带模板映射，失败时携带错误详情
     */
    public interface PrintInfoCallback {
        void onError(ApiResponse error);

        void onLoaded(Map<String, Map<String, String>> templates,
                      Map<String, Map<String, String>> customSettings);
    }

    /**
     * 加载打印信息
     */
    public interface PrintDataLoader {
        /**
         * extraTplIds may be empty; PrintInfoPresenter then sends an empty ids array.
         */
        void loadTemplates(String printerType, String defaultTplId, String... extraTplIds);
    }

    /**
     * 打印信息接口
     */
    public interface PrintInfoService {
        @retrofit2.http.GET("/api/Basic/Print/appGetPrintInfo")
        rx.Observable<String> fetchPrintInfo(@Query("req") String request);
    }

    /**
     * 数据层：请求打印信息
     */
    public interface PrintInfoLoader {
        void saveSetting(String req, ResponseListener listener);
    }
}

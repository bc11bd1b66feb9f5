/*
 * Declares template handling: TplManager resolves template ids to JSON text, fetches or prefetches
 * them, and fills a template with values; TplRequester and TplApi carry the request, a JSON text,
 * as the req query parameter.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.dispatch.model.PrintSettings;

import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

/**
 * 打印模板管理契约
 */
public interface PrintTplContract {

    /** 模板获取结果回调 */
    public interface TplResultCallback {
        /**
         * Maps template id to template JSON text; called once per request, with every id.
         */
        void onResult(Map<String, String> templateContents);

        void onError(String message);
    }

    public interface TplManager {
        /**
         * 根据模板 ID 列表获取模板内容，优先使用本地缓存
         */
        void resolveTemplates(String[] tplIds, TplResultCallback callback);

        void fetchTemplates(List<String> tplIds, ResponseListener listener);

        /**
         * In TplPresenter, only templates marked custom are fetched here, and the results are
         * cached rather than returned.
         */
        void prefetchTpls(PrintSettings settings);

        /**
         * Returns an empty string when tplJson is empty or not valid JSON.
         */
        String fillTemplate(int entryType, String printerName, String tplJson, Map<Object, Object> params);
    }

    /** 模板请求 */
    public interface TplRequester {
        void requestTemplate(String req, ResponseListener listener);
    }

    public interface TplApi {
        @retrofit2.http.GET("/api/Client/Print/getPrintTpl")
        rx.Observable<String> fetchPrintTpl(@Query("req") String request);
    }
}

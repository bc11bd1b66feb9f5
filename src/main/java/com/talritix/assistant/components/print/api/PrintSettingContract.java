/*
 * Declares how print settings are loaded: PrintSettingLoader either hands back a PrintConfig
 * through SettingCallback or refreshes and reports the raw response to SettingView. Both paths
 * reach the server through SettingRequester, whose service is a GET with no parameters.
 */
package com.talritix.assistant.components.print.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.dispatch.model.PrintConfig;

/**
 * 打印设置契约
 */
public interface PrintSettingContract {

    /** 打印设置结果回调 */
    public interface SettingCallback {
        void onLoaded(PrintConfig config);

        /**
         * PrintSettingPresenter.load calls this when no stored config exists and the request
         * fails.
         */
        void onEmpty();
    }

    /** 打印设置加载方法 */
    public interface PrintSettingLoader {
        void load(SettingCallback callback);

        void refresh();
    }

    /** 打印设置回调 */
    public interface SettingView {
        void onSettingFailed(ApiResponse error);

        void onSettingLoaded(ApiResponse data);
    }

    public interface SettingRequester {
        void requestSetting(ResponseListener listener);
    }

    public interface SettingService {
        @retrofit2.http.GET("/api/Client/Print/getPrintSetting")
        rx.Observable<String> fetchPrintSetting();
    }
}

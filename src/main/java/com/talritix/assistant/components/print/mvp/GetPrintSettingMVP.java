/*
 * Adapts the shared print-setting callbacks to this screen's own method names: a View implements
 * the two GetPrintSetting methods, and the default methods forward loaded and failed replies to
 * them.
 */
package com.talritix.assistant.components.print.mvp;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.print.api.PrintSettingContract;

/**
 * 打印设置页：设置读取结果回调
 */
public interface GetPrintSettingMVP {

    interface View extends PrintSettingContract.SettingView {
        void onSuccessGetPrintSetting(ApiResponse response);

        void onErrorGetPrintSetting(ApiResponse response);

        @Override
        default void onSettingLoaded(ApiResponse data) {
            onSuccessGetPrintSetting(data);
        }

        @Override
        default void onSettingFailed(ApiResponse error) {
            onErrorGetPrintSetting(error);
        }
    }
}

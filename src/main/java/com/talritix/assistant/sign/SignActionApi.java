/*
 * Three sign actions, settle, cancel sign and print pick order, each take a list of selected id
 * keys. Callback2 and ResponseCallback have one method per action. Listener reports all three
 * through one result method and one error method, told apart by an action code.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 签收动作 API 抽象：结算、取消签收、打印提货单。
 */
public interface SignActionApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onSettleResponse(ArrayList<String> selectedIdKeys, ResponseListener listener);

        void onCancelResponse(ArrayList<String> selectedIdKeys, ResponseListener listener);

        void onPrintResponse(ArrayList<String> selectedIdKeys, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        /** action：见下方动作码 */
        void onActionResult(int action, String data);

        /**
         * Codes are not in declaration order: settle is 1, print is 2 and cancel is 3. A failed
         * print arrives here as ACTION_PRINT, 2, so compare against the constants.
         */
        void onActionError(int action);

        /** 动作码：结算 */
        int ACTION_SETTLE = 1;

        /** 动作码：取消签收 */
        int ACTION_CANCEL = 3;

        /** 动作码：打印提货单 */
        int ACTION_PRINT = 2;
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onSettled(ArrayList<String> selectedIdKeys);

        void onCancelled(ArrayList<String> selectedIdKeys);

        void onPrinted(ArrayList<String> selectedIdKeys);
    }

    /** 网络接口 */
    interface Api {
        /**
         * Each action has its own GET route, all taking a single req query parameter.
         */
        @GET("/api/Order/Sign/settle")
        Observable<String> settleSign(@Query("req") String body);

        @GET("/api/Order/Sign/cancelSign")
        Observable<String> cancelSign(@Query("req") String body);

        @GET("/api/Order/Sign/printPickOrder")
        Observable<String> printPickOrder(@Query("req") String body);
    }
}

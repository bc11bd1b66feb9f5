/*
 * Contracts for searching fee types for abnormal records: the Presenter takes a keyword and a
 * type, the Repository sends a params string, and View2 receives a parsed list of FeeTypeInfo or
 * the error response.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import java.util.ArrayList;

import retrofit2.http.Query;

public interface FeeSuggestApi {

    interface Repository {
        void getFeeSug(String params, ResponseListener listener);
    }

    interface Presenter {
        void search(String keyword, String type);
    }

    interface View2 {

        void showFeeTypes(ArrayList<FeeTypeInfo> feeTypeInfo);

        void showFeeTypesError(ApiResponse responseError);
    }

    interface Service2 {

        // 接口说明: 获取异动费用类型
        @retrofit2.http.GET("/api/Basic/Fee/feeSug")
        rx.Observable<String> feeSug(@Query("req") String req);
    }
}

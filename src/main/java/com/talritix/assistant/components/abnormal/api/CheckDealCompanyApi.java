/*
 * Contracts for validating the handling company of an abnormal record: a params string goes from
 * Presenter.check through the Repository, and View2 shows an error message or gets the passing
 * response.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface CheckDealCompanyApi {

    interface Repository {
        void checkDealCompany(String params, ResponseListener listener);
    }

    interface Presenter {
        void check(String params);
    }

    interface View2 {
        void showMessage(String message);

        void showCheckPassed(ApiResponse response);
    }

    interface Service2 {

        // 校验处理公司
        @retrofit2.http.GET("/api/Order/Abnormal/checkDealCompany")
        rx.Observable<String> checkDealCompany(@Query("req") String req);
    }
}

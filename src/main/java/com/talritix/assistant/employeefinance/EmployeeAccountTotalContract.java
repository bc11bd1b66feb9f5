/*
 * Declares the account-total fetch: Api sends req on a GET to employeeAccountTotal, Callback2
 * takes four strings, and Listener receives an ApiResponse through onSubmitFailed or
 * onSubmitSuccess.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeAccountTotalContract {

    public interface Handler {
        void requestAccountTotal(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * This endpoint is a GET, so req is visible in the URL query string.
         */
        @GET("/api/Finance/EmployeeAccount/employeeAccountTotal")
        Observable<String> fetchAccountTotal(@Query("req") String req);
    }

    public interface Callback2 {
        void onResult(String first, String second, String third, String fourth);
    }

    public interface Listener {
        void onSubmitFailed(ApiResponse response);

        void onSubmitSuccess(ApiResponse response);
    }
}

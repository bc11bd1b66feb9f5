/*
 * Declares the employee-account submission, which posts the request string as a form-encoded req
 * field to employeeAccount; Listener receives the ApiResponse for the failed or succeeded outcome.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EmployeeAccountContract {

    public interface Handler {
        void requestEmployeeAccount(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * The req value goes in the body, so it does not appear in the request URL.
         */
        @FormUrlEncoded
        @POST("/api/Finance/EmployeeAccount/employeeAccount")
        Observable<String> submitAccount(@Field("req") String req);
    }

    public interface Callback2 {
        void onError(String value);
    }

    public interface Listener {
        void onEmployeeAccountFailed(ApiResponse response);

        void onEmployeeAccountSucceed(ApiResponse response);
    }
}

/*
 * Declares the bill-detail search: Api sends req on a GET to employeeAcBillDetail, and on success
 * Listener receives a list of EmployeeACWaybillInfo together with a string-to-string map.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeAcBillDetailContract {

    public interface Handler {
        void requestBillDetail(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/employeeAcBillDetail")
        Observable<String> fetchBillDetail(@Query("req") String req);
    }

    public interface Callback2 {
        void onResult(String first, String second);
    }

    public interface Listener {
        void onBillDetailError(ApiResponse response);

        /**
         * The parameters are typed as ArrayList and HashMap, so callers must pass those classes
         * rather than any List or Map.
         */
        void onSuccess(ArrayList<EmployeeACWaybillInfo> list, HashMap<String, String> map);
    }
}

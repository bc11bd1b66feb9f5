/*
 * Declares the waybill search: Api sends req on a GET to employeeACDetailApp, Callback2 takes four
 * strings and two ints, and on success Listener receives the waybill list, a string map and an
 * EmployeeACWaybillTotal in one call.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeAcWaybillContract {

    public interface Handler {
        void requestEmployeeAcWaybills(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/employeeACDetailApp")
        Observable<String> searchWaybills(@Query("req") String req);
    }

    public interface Callback2 {
        void onResult(String first, String second, String third, String fourth, int firstValue, int secondValue);
    }

    public interface Listener {
        /**
         * Errors carry the whole ApiResponse rather than a message string, unlike the customerbill
         * contracts.
         */
        void onError(ApiResponse response);

        void onSuccess(ArrayList<EmployeeACWaybillInfo> list, HashMap<String, String> map, EmployeeACWaybillTotal total);
    }
}

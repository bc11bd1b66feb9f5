/*
 * Declares the account-list search: Api sends both req and tpl as query parameters on a GET to
 * employeeACListApp, Callback2 offers a three-string fetch and a four-string variant with totals,
 * and on success Listener gets the account list, two string maps and an EmployeeAccountTotal.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeAccountListContract {

    public interface Handler {
        void requestEmployeeAccountList(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/employeeACListApp")
        Observable<String> searchAccounts(@Query("req") String req, @Query("tpl") String tpl);
    }

    public interface Callback2 {
        void fetchAccountList(String first, String second, String third);

        void onResultWithTotal(String first, String second, String third, String fourth);
    }

    public interface Listener {
        void onAccountListFailed(ApiResponse response);

        void onSuccess(ArrayList<EmployeeAccount> list, HashMap<String, String> map, HashMap<String, String> secondMap, EmployeeAccountTotal total);
    }
}

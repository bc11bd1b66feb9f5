/*
 * Declares the settle-list search: Api sends req and tpl as query parameters on a GET to
 * SettleList, Presenter takes two ints and six strings, and on success Listener gets the account
 * list, three string maps and an EmployeeAccountTotal.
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

public interface SettleListContract {

    public interface Handler {
        void request(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * A null tpl is left out of the URL by Retrofit, leaving only req.
         */
        @GET("/api/Table/Search/SettleList")
        Observable<String> searchSettle(@Query("req") String req, @Query("tpl") String tpl);
    }

    public interface Presenter {
        void onResult(int firstValue, int secondValue, String first, String second, String third, String fourth, String fifth, String sixth);
    }

    public interface Listener {
        void onSettleListError(ApiResponse response);

        void onSuccess(ArrayList<EmployeeAccount> list, HashMap<String, String> map, HashMap<String, String> secondMap, HashMap<String, String> thirdMap, EmployeeAccountTotal total);
    }
}

/*
 * Declares the employee account bill search: Api sends req on a GET to the employeeAcBill search
 * endpoint, and Listener receives an ApiResponse on failure or an EmployeeAccount with an
 * EmployeePermission on success.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeePermission;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeAcBillContract {

    public interface Handler {
        void requestEmployeeAcBill(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/employeeAcBill")
        Observable<String> fetchBills(@Query("req") String req);
    }

    public interface Callback2 {
        void fetchBill(String value);
    }

    public interface Listener {
        void onBillDetailFailed(ApiResponse response);

        /**
         * Both objects arrive together in this one call.
         */
        void onSuccess(EmployeeAccount account, EmployeePermission permission);
    }
}

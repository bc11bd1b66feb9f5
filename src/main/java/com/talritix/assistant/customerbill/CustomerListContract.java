/*
 * Declares the customer-list search: Api binds a GET whose req query parameter carries the request
 * string, Handler takes that string with a ResponseListener, and Listener gets an error message or
 * a CustomerListInfo.
 */
package com.talritix.assistant.customerbill;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.ebill.CustomerListInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CustomerListContract {

    public interface Handler {
        void requestCustomerList(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/customerList")
        Observable<String> search(@Query("req") String req);
    }

    public interface Callback {
        void onResult(int firstValue, int secondValue, String first, String second);
    }

    public interface Listener {
        void onCustomerListError(String message);

        void onSuccess(CustomerListInfo info);
    }
}

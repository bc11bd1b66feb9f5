/*
 * Fetches a list of ExpenseInfo from the accounts endpoint, sending the request JSON as query
 * parameter req. Callback receives that list with an order string, or an ApiResponse error.
 * Listener and ResultListener carry a chosen uid, name and type.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface AssistListApi {

    interface Service {
        /**
         * The path begins with a slash, so Retrofit keeps only the host of the base URL and drops
         * any path it has.
         */
        @GET("/api//Accounts/Account/sugAssistList")
        Observable<String> fetchAssistList(@Query("req") String requestJson);
    }

    interface Callback {
        void onAssistLoaded(ArrayList<ExpenseInfo> assistList, String order);
        void onError(ApiResponse error);
    }

    interface Listener {
        void onSelected(String uid, String name, String type);
    }

    interface ResultListener {
        void onResult(String uid, String name, String type, ResponseListener listener);
    }
}

/*
 * Groups the line-account query, a GET with req in the query string. On success the request
 * callback receives a list of LineListBean, and on failure the raw ApiResponse.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.account.LineListBean;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface LineAccountApi {

    interface LineAccountService {

        @GET("/api/Trade/Account/virLineAcc")
        rx.Observable<String> queryLineAccount(@Query("req") String req);
    }

    interface LineAccountRequestCallback {

        void onLineListLoaded(List<LineListBean> list);

        void onLineListFailed(ApiResponse response);
    }

    interface LineAccountPresenter {

        /**
         * The caller supplies req ready-built, and it is passed to the service as given.
         */
        void queryLineAccount(String req, ResponseListener listener);
    }

    interface LineAccountCallback {

        void onResult(String response);
    }
}

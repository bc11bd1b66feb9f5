/*
 * Groups the transfer-info query, a GET with req in the query string. On success the request
 * callback receives a parsed AccountTransInfo, and on failure only a String; the result callback
 * receives the raw response.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.account.AccountTransInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TransferInfoApi {

    interface TransferInfoService {

        @GET("/api/Trade/Transfer/virTransferInfo")
        rx.Observable<String> queryTransferInfo(@Query("req") String req);
    }

    interface TransferInfoRequestCallback {

        void onTransferInfoLoaded(AccountTransInfo info);

        void onTransferInfoFailed(String failure);
    }

    interface TransferInfoPresenter {

        void queryTransferInfo(String req, ResponseListener listener);
    }

    interface TransferInfoCallback {

        void onResult(String response);
    }
}

/*
 * Groups the suggested-transfer query, a GET on a path next to the transfer-info one. Its
 * callbacks have the same shapes: AccountTransInfo on success, a String on failure, and the raw
 * response for the result callback.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.account.AccountTransInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TransferSuggestApi {

    interface TransferSuggestService {

        @GET("/api/Trade/Transfer/virTransferInfoSug")
        rx.Observable<String> queryTransferSuggest(@Query("req") String req);
    }

    interface TransferSuggestRequestCallback {

        void onAccountSuggestLoaded(AccountTransInfo info);

        void onAccountSuggestFailed(String failure);
    }

    interface TransferSuggestPresenter {

        void queryTransferSuggest(String req, ResponseListener listener);
    }

    interface TransferSuggestCallback {

        void onResult(String response);
    }
}

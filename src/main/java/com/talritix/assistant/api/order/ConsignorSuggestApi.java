/*
 * Declares the consignor suggestion lookup, the counterpart of the consignee one. Suggestions
 * arrive as an untyped Object, and a selection reports name, compantID and mobile.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConsignorSuggestApi {

    interface ConsignorSuggestService {
        @GET("/api/Table/Suggest/consignor")
        Observable<String> consignor(@Query("req") String req);
    }

    interface ConsignorSuggestListener {

        void onConsignorSugSuccess(Object suggestions);

        void onConsignorSugFailed(String message);
    }

    interface ConsignorSuggestCallback {

        void onSelect(String name, String compantID, String mobile);
    }

    interface ConsignorSuggestResponder {

        /**
         * The input, the remove string and companyID can reach the server only inside the
         * service's single req parameter.
         */
        void requestConsignorSuggest(String inputString, String removeString, String companyID, ResponseListener listener);
    }

}

/*
 * Declares the consignee suggestion lookup. The responder takes three strings (the input, a string
 * to remove and a name to search for), but the service sends a single req, so all three can reach
 * the server only inside it.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConsigneeSuggestApi {

    interface ConsigneeSuggestService {
        @GET("/api/Table/Suggest/consignee")
        Observable<String> consignee(@Query("req") String req);
    }

    interface ConsigneeSuggestListener {

        void onConsigneeSugSuccess(Object suggestions);

        void onConsigneeSugFailed(String message);
    }

    interface ConsigneeSuggestCallback {

        void onSelect(String name, String mobile, String id);
    }

    interface ConsigneeSuggestResponder {

        void requestConsigneeSuggest(String inputString, String removeString, String searchForName, ResponseListener listener);
    }

}

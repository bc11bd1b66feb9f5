/*
 * Declares the line suggestion contract. A success callback takes JSON, a GET sends it as query
 * parameter req, and a handler hands the response to a ResponseListener. The listener receives
 * either a failure message or a list of LineSugInfo already parsed.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.LineSugInfo;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LineSuggest {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onFailure(String message);

        void onLineSuggest(ArrayList<LineSugInfo> lines);
    }

    interface Api {
        @GET("/api/Basic/Line/lineSug")
        Observable<String> fetchLineSuggest(@Query("req") String req);
    }

    interface ResultHandler {
        void handleLineSuggest(String json, ResponseListener listener);
    }
}

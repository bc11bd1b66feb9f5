/*
 * Suggests organisations that match typed input within an area, with an option to include lower
 * areas. View2 gets an ApiResponse on both success and failure, and Callback2 can also clear the
 * current suggestions.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrgSuggestApi {

    interface Service2 {
        @GET("/api/Basic/Org/orgSug")
        rx.Observable<String> orgSug(@Query("req") String req);
    }

    interface View2 {

        void showOrgSuggest(ApiResponse response);

        void showOrgSuggestError(ApiResponse response);
    }

    interface Listener {

        /**
         * The three area values must travel inside req, because the GET sends nothing else.
         */
        void onOrgSuggestResult(String req, String areaBool, String areaId, String lowerAreaBool, ResponseListener listener);

        void onOrgSuggestDone(ResponseListener listener);

        void onOrgSuggestFailure(String req, ResponseListener listener);
    }

    interface Callback2 {

        void clearOrgSuggest();

        void requestOrgSuggest(String areaBool, String areaId, String lowerAreaBool, String input);
        void requestOrgSuggestAlt(String areaBool, String areaId, String lowerAreaBool, String input);

        /**
         * Here lowerAreaBool is a boolean, while the other request methods and Listener take it as
         * a String.
         */
        void requestOrgSuggestByFlag(boolean lowerAreaBool, String areaId, String input);
    }
}

/*
 * Declares the user suggestion lookup. A req string is sent as the query parameter of a Retrofit
 * GET, and the listener receives either a failure message or a list of UserSugInfo entries.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.user.UserSugInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserSuggestionContract {

    interface UserSuggestionResultCallback {
        void onResult(String uaID, ResponseListener callback);
    }

    interface UserSuggestionApi {
        /**
         * The Java parameter is named uaID, but on the wire Retrofit sends the value under the
         * query name req.
         */
        @GET("/api/Basic/Org/userSug")
        Observable<String> userSug(@Query("req") String uaID);
    }

    interface UserSuggestionCallback {
        void onSuccess(String token);
        void onSuccessDetailed(String last_tab, String tab_order);
    }

    interface UserSuggestionListener {
        void onLoadFailed(String msg);
        void onLoaded(List<UserSugInfo> sugInfoList);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void userSuggestion(String json, ResponseListener listener);
    }
}

/*
 * Declares a userSug lookup: req goes out as a query parameter, and the model reports to a
 * ResponseListener. The view gets a Map of ManagerInformation keyed by string, or the failed
 * response.
 */
package com.talritix.assistant.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sug.ManagerInformation;

import java.util.Map;

import retrofit2.http.GET;

import rx.Observable;

public interface UserSugContract {

    public interface Api {
        @GET("/api/Basic/Org/userSug")
        Observable<String> loadUserSug(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface ManagerInfoView {
        void showUserSug(Map<String, ManagerInformation> usersSug);

        void onFailure(ApiResponse union);
    }

    public interface ManagerInfoModel {
        void load(String params, ResponseListener listener);
    }

    public interface ManagerInfoPresenterContract {
        /**
         * There are three onResult overloads, and implementers must provide all of them, including
         * the one with no arguments.
         */
        void onResult(String params, String cname);
        void onResult(String params, String cname, String mobile);
        void onResult();
    }
}

/*
 * Contracts for suggesting staff by name: the Presenter offers a name-only load and a
 * type-plus-data load, the Repository sends a params string, and results reach either View or
 * View2, each given the full response on success and a message on failure.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface UserSugApi {

    interface Repository {
        void getUserSug(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String name);

        void load(String type, String data);
    }

    /** Screens that take the raw staff suggestion reply. */
    interface View {
        void onSuccess(ApiResponse response);

        void onError(String msg);
    }

    interface View2 {
        void showMessage(String message);

        void showUsers(ApiResponse response);
    }

    interface Service2 {

        // 员工姓名suggest
        @retrofit2.http.GET("/api/Basic/Org/userSug")
        rx.Observable<String> userSug(@Query("req") String req);
    }

}

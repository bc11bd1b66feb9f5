/*
 * Groups the permission query for the app: a GET with req in the query string, success and failure
 * callbacks on ApiResponse, and a result callback that receives a single int named totalPerm.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PermissionApi {

    interface PermissionService {

        @GET("/api/Trade/Account/permission4App")
        rx.Observable<String> queryPermission4App(@Query("req") String req);
    }

    interface PermissionRequestCallback {

        void onPermissionSuccess(ApiResponse response);

        void onPermissionFailure(ApiResponse response);
    }

    interface PermissionPresenter {

        /**
         * req is passed in ready-built by the caller.
         */
        void queryPermission4App(String req, ResponseListener listener);
    }

    interface PermissionCallback {

        void onResult(int totalPerm);
    }
}

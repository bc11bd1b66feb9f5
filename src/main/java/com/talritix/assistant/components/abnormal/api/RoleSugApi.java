/*
 * Contracts for suggesting job roles by name: Presenter.load takes a role name, the Repository
 * sends a params string, and View2 gets a message or the full response.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface RoleSugApi {

    interface Repository {
        void getRoleSug(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String role_name);
    }

    interface View2 {
        void showMessage(String message);

        void showRoleSug(ApiResponse response);
    }

    interface Service2 {
        // 获取岗位接口
        @retrofit2.http.GET("/api/Basic/Permission/roleSug")
        rx.Observable<String> roleSug(@Query("req") String req);
    }
}

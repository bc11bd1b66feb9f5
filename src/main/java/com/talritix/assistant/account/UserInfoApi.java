/*
 * Contracts for fetching user info: Model.getUserInfo and Presenter.onResult take no input, Api
 * exposes a GET with one req query value, and both Listener callbacks receive the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取用户信息
 */
public interface UserInfoApi {
	interface Model {
		void getUserInfo(ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/getUserInfo")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onUserInfoSuccess(ApiResponse res);
		void onUserInfoFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult();
	}
}

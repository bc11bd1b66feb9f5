/*
 * Contracts for one account request that fetches app share info: Model starts it with a
 * ResponseListener, Api sends a GET carrying one req query value and returns the body as a String
 * Observable, and Listener gets the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取应用分享相关信息
 */
public interface AppShareInfoApi {
	interface Model {
		void getAppShareInfo(ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/getAppShareInfo")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		/**
		 * Both the success and the failure callback receive the full ApiResponse.
		 */
		void onAppShareInfoSuccess(ApiResponse res);
		void onAppShareInfoFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult();
	}
}

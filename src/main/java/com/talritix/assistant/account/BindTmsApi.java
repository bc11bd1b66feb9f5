/*
 * Contracts for binding an enterprise: Presenter.onResult and Model.bindTms share the encrypt, ep
 * and first arguments in that order, Api exposes one GET req query value, and Listener gets an
 * ApiResponse either way.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 绑定企业
 */
public interface BindTmsApi {
	interface Model {
		void bindTms(String encrypt, String ep, String first, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/bindTms")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onBindTmsSuccess(ApiResponse res);
		void onBindTmsFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult(String encrypt, String ep, String first);
	}
}

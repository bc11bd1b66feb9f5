/*
 * Contracts for binding a phone number: Presenter.onResult and Model.bindPhone take the same
 * encrypt and ep pair, Api accepts only one req query value for the GET, and Listener reports the
 * outcome.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 绑定手机号
 */
public interface BindPhoneApi {
	interface Model {
		void bindPhone(String encrypt, String ep, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Basic/Index/bindPhoneV2")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		/**
		 * Success carries no payload, while the error callback receives the full ApiResponse.
		 */
		void onBindPhoneSuccess();
		void onBindPhoneError(ApiResponse res);
	}

	interface Presenter {
		void onResult(String encrypt, String ep);
	}
}

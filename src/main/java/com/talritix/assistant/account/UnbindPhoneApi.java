/*
 * Contracts for unbinding the phone number: Model.unbindPhone and Presenter.onResult take no
 * input, Api posts a form-encoded req field, and Listener reports success with no data or failure
 * with the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 解绑手机号
 */
public interface UnbindPhoneApi {
	interface Model {
		void unbindPhone(ResponseListener listener);
	}

	interface Api {
		@POST("/api/Login/Account/unbindPhone")
		@FormUrlEncoded
		rx.Observable<String> request(@Field("req") String req);
	}

	interface Listener {
		void onUnbindPhoneSuccess();
		void onUnbindPhoneFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult();
	}
}

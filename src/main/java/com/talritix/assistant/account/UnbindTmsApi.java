/*
 * Contracts for unbinding the enterprise: Model.unbindTms and Presenter.onResult take no input,
 * Api posts a form-encoded req field, and Listener reports success with no data or failure with
 * the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 解绑企业信息
 */
public interface UnbindTmsApi {
	interface Model {
		void unbindTms(ResponseListener listener);
	}

	interface Api {
		@POST("/api/Login/Account/unbindTms")
		@FormUrlEncoded
		rx.Observable<String> request(@Field("req") String req);
	}

	interface Listener {
		void onUnbindTmsSuccess();
		void onUnbindTmsFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult();
	}
}

/*
 * Contracts for changing the home page type: Presenter.onResult takes the type while
 * Model.updateHomeType takes an encrypt string, Api posts a form-encoded req field, and Listener
 * reports failure with an ApiResponse or bare success.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 更新首页类型
 */
public interface UpdateHomeTypeApi {
	interface Model {
		void updateHomeType(String encrypt, ResponseListener listener);
	}

	interface Api {
		@POST("/api/Login/Account/updateHomeType")
		@FormUrlEncoded
		rx.Observable<String> request(@Field("req") String req);
	}

	interface Listener {
		void onUpdateHomeTypeFailure(ApiResponse res);
		void onUpdateHomeTypeSuccess();
	}

	interface Presenter {
		void onResult(String type);
	}
}

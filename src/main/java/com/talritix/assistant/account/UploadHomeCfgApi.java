/*
 * Contracts for uploading the home page configuration: Presenter and Model both take an encrypt
 * string, Api exposes one GET req query value, and Listener reports bare success or failure with
 * the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 上传首页配置信息
 */
public interface UploadHomeCfgApi {
	interface Model {
		void uploadHomeCfg(String encrypt, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/uploadHomeCfg")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onUploadHomeCfgSuccess();
		void onUploadHomeCfgFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult(String encrypt);
	}
}

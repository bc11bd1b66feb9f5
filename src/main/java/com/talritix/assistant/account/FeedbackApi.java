/*
 * Contracts for sending feedback: Presenter.onResult takes the content while Model.sendFeedback
 * takes an encrypt string, Api exposes one GET req query value, and Listener reports failure with
 * an ApiResponse or success with nothing.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 发送反馈信息
 */
public interface FeedbackApi {
	interface Model {
		void sendFeedback(String encrypt, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/feedback")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onFeedbackFailure(ApiResponse res);
		void onFeedbackSuccess();
	}

	interface Presenter {
		void onResult(String content);
	}
}

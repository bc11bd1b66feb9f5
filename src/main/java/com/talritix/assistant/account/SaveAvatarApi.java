/*
 * Contracts for saving an avatar: Presenter and Model both take an ImageBean, Api sends a GET with
 * a single req query value, and Listener's success has no payload while failure gets the
 * ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.common.ImageBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 保存头像的访问接口
 */
public interface SaveAvatarApi {
	interface Model {
		void saveAvatar(ImageBean image, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/saveAvatar")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onSaveAvatarSuccess();
		void onSaveAvatarFailure(ApiResponse res);
	}

	interface Presenter {
		void onResult(ImageBean image);
	}
}

/*
 * Contracts for selecting roles: Presenter and Model take a list of entry strings, Api exposes one
 * GET req query value, and Listener signals success with no data or failure with the ApiResponse.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 选择角色信息
 */
public interface SelectRoleApi {
	interface Model {
		void selectRole(ArrayList<String> entrys, ResponseListener listener);
	}

	interface Api {
		@GET("/api/Login/Account/selectRole")
		rx.Observable<String> request(
				@Query("req") String req);
	}

	interface Listener {
		void onSelectRoleFailure(ApiResponse res);
		void onSelectRoleSuccess();
	}

	interface Presenter {
		void onResult(ArrayList<String> entrys);
	}
}

/*
 * Contracts for suggesting companies by short name: Model.suggestCompany passes a req string, Api
 * posts a req form field, and Listener gets either a list of CompanyModel or an error string.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.user.CompanyModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 根据企业简称进行企业建议，获取到企业简称和企业信息
 */
public interface CompanySuggestApi {
	interface Model {
		void suggestCompany(String req, ResponseListener listener);
	}

	interface Api {
		@POST("/api/Login/Account/comSug")
		@FormUrlEncoded
		rx.Observable<String> request(@Field("req") String req);
	}

	interface Listener {
		void onCompanySuggestSuccess(ArrayList<CompanyModel> data);
		void onCompanySuggestError(String res);
	}

	interface Presenter {
		void onResult(String res);
	}
}

/*
 * Contracts for saving a chosen company: Presenter.onResult takes a CompanyModel but
 * Model.selectCompany takes a req string, Api posts a form-encoded req field, and Listener reports
 * success or an error string.
 */
package com.talritix.assistant.account;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.user.CompanyModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 选择企业进行保存信息
 */
public interface SelectCompanyApi {
	interface Model {
		void selectCompany(String req, ResponseListener listener);
	}

	interface Api {
		@POST("/api/Login/Account/selectCom")
		@FormUrlEncoded
		rx.Observable<String> request(@Field("req") String req);
	}

	interface Listener {
		void onSelectCompanySuccess();
		void onSelectCompanyError(String res);
	}

	interface Presenter {
		void onResult(CompanyModel res);
	}
}

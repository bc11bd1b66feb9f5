/*
 * Fetches one customer's details: onData sends the customer id, operation type and tab through a
 * per-instance ExpenseRepositoryImpl. On success it decodes the response's "customer_info" and
 * "enum" members into a ContactCustomer and a ContactEnum and gives them together to
 * view.onCustomer. A failed request passes only its error message to view.onError.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.CustomerApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class CustomerInfoModel implements CustomerApi.Callback {

	private final CustomerApi.Listener view;
	private final CustomerApi.ResultListener client;

	public CustomerInfoModel(CustomerApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onData(String customerId, String tab, String opType) {

		JsonObject jsonoinfo = new JsonObject();
		jsonoinfo.addProperty("customer_id",customerId);
		jsonoinfo.addProperty("op_type",opType);
		// Unlike the carrier and driver lookups, this request also carries the tab chosen by the
		// caller.
		jsonoinfo.addProperty("tab",tab);
		client.requestCustomerInfo(jsonoinfo.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onError(rst.getErrmsg());


			}

			@Override
			public void onSuccess(ApiResponse rst) {
				JSONObject mRootJson = JsonUtils.parseJson(rst.getData());

				Gson gson = GsonUtil.getGson();
				// An absent member reads as an empty string through optString, which Gson decodes
				// to null, so either argument to onCustomer may be null.
				ContactCustomer contactCustomer = gson.fromJson(mRootJson.optString("customer_info"),ContactCustomer.class);
				ContactEnum contactEnum = gson.fromJson(mRootJson.optString("enum"),ContactEnum.class);
				view.onCustomer(contactCustomer,contactEnum);
			}
		});
	}
}

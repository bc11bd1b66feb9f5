/*
 * Sends a customer create or change: onOp nests the caller's customer JSON under "customer_info"
 * together with the id, a type and the operation type. It posts this through a per-instance
 * ExpenseRepositoryImpl and reports onSuccess with no payload, or onFailure with the error
 * message.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.contact.CustomerOpApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.google.gson.JsonObject;

public class CustomerSaveModel implements CustomerOpApi.Callback {

	private final CustomerOpApi.Listener view;
	private final CustomerOpApi.ResultListener client;

	public CustomerSaveModel(CustomerOpApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onOp(String customerId, JsonObject customer, String type, String opType) {
		JsonObject jsoninfo = new JsonObject();
		jsoninfo.addProperty("customer_id", customerId);
		jsoninfo.add("customer_info", customer);
		jsoninfo.addProperty("type", type);
		jsoninfo.addProperty("op_type", opType);

		// The body is serialized before the call, so the caller can reuse or edit the customer
		// object afterwards without changing this request.
		client.requestCustomerOp(jsoninfo.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onFailure(rst.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse rst) {
				view.onSuccess();
			}
		});
	}
}

/*
 * Fetches one carrier's details for a view: onData wraps the carrier id and operation type in a
 * JSON request and sends it through an ExpenseRepositoryImpl created per instance. On success the
 * response's "carrier_info" and "enum" members are decoded into a ContactCarrier and a ContactEnum
 * and handed together to view.onCarrier, while a failure passes only its error message to
 * view.onError.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.CarrierApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class CarrierInfoModel implements CarrierApi.Callback {

	private final CarrierApi.Listener view;
	private final CarrierApi.ResultListener client;

	public CarrierInfoModel(CarrierApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onData(String carrierId, String opType) {

		JsonObject jsoninfo = new JsonObject();
		jsoninfo.addProperty("carrier_id",carrierId);
		jsoninfo.addProperty("op_type",opType);

		client.requestCarrierInfo(jsoninfo.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onError(rst.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse rst) {
				JSONObject mRootJson = JsonUtils.parseJson(rst.getData());

				Gson gson = GsonUtil.getGson();
				// Each member is read with optString, so an absent key gives an empty string,
				// which Gson decodes to null; either argument to onCarrier may then be null.
				ContactCarrier contactCarrier = gson.fromJson(mRootJson.optString("carrier_info"),ContactCarrier.class);
				ContactEnum contactEnum = gson.fromJson(mRootJson.optString("enum"),ContactEnum.class);
				view.onCarrier(contactCarrier,contactEnum);
			}
		});
	}
}

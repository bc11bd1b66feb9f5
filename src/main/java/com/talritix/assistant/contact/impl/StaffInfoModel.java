/*
 * Fetches one staff member's organization record: onData sends the user id, the operation type and
 * a fixed type "Staff" through a per-instance ExpenseRepositoryImpl. On success it decodes
 * "org_info" into a ContactOrg and "enum_info" into a ContactEnum and gives both to view.onOrg,
 * and failures pass the message to view.onError.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.OrgApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class StaffInfoModel implements OrgApi.Callback {

	private final OrgApi.Listener view;
	private final OrgApi.ResultListener client;

	public StaffInfoModel(OrgApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onData(String userId, String opType) {
		JsonObject param = new JsonObject();
		param.addProperty("user_id",userId);
		param.addProperty("op_type",opType);
		param.addProperty("type","Staff");
		client.requestOrgInfo(param.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onError(rst.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse rst) {
				JSONObject mRootJson = JsonUtils.parseJson(rst.getData());

				Gson gson = GsonUtil.getGson();
				ContactOrg contactOrg = gson.fromJson(mRootJson.optString("org_info"),ContactOrg.class);
				// The enum block is read from "enum_info" here, not from "enum" as in the carrier,
				// customer and driver lookups. An absent key decodes to a null ContactEnum.
				ContactEnum contactEnum = gson.fromJson(mRootJson.optString("enum_info"),ContactEnum.class);
				view.onOrg(contactOrg,contactEnum);
			}
		});
	}
}

package com.talritix.assistant.components.abnormal;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
 * Fills the register screen's receivables staff picker with the staff the search found.
 */
class ReceivablesListCallback implements UserSugApi.View2 {

    final ExceptionRegisterActivity activity;

    ReceivablesListCallback(ExceptionRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String message) {
        activity.showTips(message);
    }

    @Override
    public void showUsers(ApiResponse response) {
        activity.receivablesUsers = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<StaffInfo>>(){}.getType());
        activity.receivablesUserDialog.setData(activity.receivablesUsers);
    }
}

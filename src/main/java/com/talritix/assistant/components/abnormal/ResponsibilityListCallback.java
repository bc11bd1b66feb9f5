package com.talritix.assistant.components.abnormal;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
 * Fills the register screen's responsibility staff picker with the staff the search found.
 */
class ResponsibilityListCallback implements UserSugApi.View2 {

    final ExceptionRegisterActivity activity;

    ResponsibilityListCallback(ExceptionRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String message) {
        activity.showTips(message);
    }

    @Override
    public void showUsers(ApiResponse response) {
        activity.responsibilityUsers = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<StaffInfo>>(){}.getType());
        activity.responsibilityUserDialog.setData(activity.responsibilityUsers);
    }
}

package com.talritix.assistant.components.abnormal;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
 * Fills the responsibility user dialog with the loaded user suggestions.
 */
class ExceptionApprovalListCallback implements UserSugApi.View2 {

    final ExceptionApprovalActivity activity;

    ExceptionApprovalListCallback(ExceptionApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String message) {
        // Ignored.
    }

    @Override
    public void showUsers(ApiResponse response) {
        // The response data is parsed as a
        // JSON array of staff entries and stored on the activity before filling the dialog.
        activity.responsibilityUsers = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<StaffInfo>>(){}.getType());
        // The dialog is given the same list instance the activity keeps, so both see one shared
        // list.
        activity.responsibilityUserDialog.setData(activity.responsibilityUsers);
    }

}

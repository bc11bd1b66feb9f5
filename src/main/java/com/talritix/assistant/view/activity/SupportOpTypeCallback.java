/*
 * Reads the support_op_type value from the settings response, clamps it to 0..2 and saves it in
 * the preference store for the main screen. A failure response changes nothing.
 */
package com.talritix.assistant.view.activity;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.components.settings.contract.GetSettingContract;

import app.util.PreferenceStore;

import org.json.JSONObject;

class SupportOpTypeCallback implements GetSettingContract.GetSettingView {
    final MainActivity activity;

    SupportOpTypeCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(ApiResponse asyncResult) {

    }

    @Override
    public void onSuccess(ApiResponse asyncResult) {
        int supportOpType = 0;

        try {
            // If the data is not JSON or support_op_type is missing, the exception is caught and
            // the value stays 0.
            JSONObject object = new JSONObject(asyncResult.getData());
            supportOpType = object.optJSONObject("support_op_type").optInt("value");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // only 0..2 are valid, anything else falls back to 0
        supportOpType = supportOpType < 0 ? 0 : supportOpType > 2 ? 0 : supportOpType;

        // The value is written even when parsing failed, so a bad response stores 0.
        PreferenceStore.putValue("152e071200d0435c",
                "a642a0a2d0995863",
                supportOpType,
                new int[0]);
    }
}

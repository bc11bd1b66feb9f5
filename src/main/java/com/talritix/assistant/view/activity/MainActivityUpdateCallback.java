/*
 * Receives the org-suggestion API result for the main screen and writes its data string into the
 * preference store; an error response is ignored.
 */
package com.talritix.assistant.view.activity;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract2.OrgSuggestApi;

import app.util.PreferenceStore;

class MainActivityUpdateCallback implements OrgSuggestApi.View2 {
    final MainActivity activity;

    MainActivityUpdateCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void showOrgSuggestError(ApiResponse asyncResult) {
    }

    @Override
    public void showOrgSuggest(ApiResponse asyncResult) {
        // The data string is stored as returned, without being parsed or checked first.
        PreferenceStore.putValue("152e071200d0435c", "5d5473e4533970e7", asyncResult.getData(), new int[0]);
    }
}

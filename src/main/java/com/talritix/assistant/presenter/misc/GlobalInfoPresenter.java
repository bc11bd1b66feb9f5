/*
 * Loads global settings. onLoaded sends a JSON body asking for the top search config and parses
 * the reply into a GlobalInfo. It caches the raw data and the time it was stored, and only then
 * reports the parsed object to the caller's callback. A network failure, a null parse result or an
 * exception each end in callback.onFailure with no argument.
 */
package com.talritix.assistant.presenter.misc;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.basic.GlobalInfoApi;
import com.talritix.assistant.api.impl.ServiceRequestImpl;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.google.gson.JsonObject;

import app.util.PreferenceStore;

public class GlobalInfoPresenter implements GlobalInfoApi.Callback{

    private final GlobalInfoApi.Listener model;

    public GlobalInfoPresenter() {
        model = new ServiceRequestImpl();
    }

    @Override
    public void onLoaded(final AppSession.GlobalInfoCallback callback) {
        // The body sent is {"top_search_config":true}, serialized to text before the call.
        JsonObject object = new JsonObject();
        object.addProperty("top_search_config", true);
        model.onResult(object.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                callback.onFailure();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    GlobalInfo globalInfo = GlobalInfo.fromJson(response.getData());
                    if (globalInfo != null) {
                        // Both entries use the same first key and last argument; the second stores
                        // System.currentTimeMillis() as text next to the raw response data.
                        PreferenceStore.put("152e071200d0435c", "604a7e209a275e83", response.getData(), 1);
                        PreferenceStore.put(
                                "152e071200d0435c",
                                "a7334049a42ff2fe",
                                String.valueOf(System.currentTimeMillis()),
                                1
                        );
                        callback.onSuccess(globalInfo);
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by callback.onSuccess itself, so a
                    // callback can receive onFailure after onSuccess.
                    callback.onFailure();
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Loads the price setting for the view, reading it first from PreferenceStore and calling the
 * remote settings repository only when nothing is stored. A successful remote response is written
 * back with the same arguments used for the read before it is parsed, so later onComplete calls
 * are served from the store without a request.
 */
package com.talritix.assistant.presenter.setting;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.remote.SettingRemoteRepository;
import com.talritix.assistant.settings.PriceSettingApi;
import com.talritix.assistant.model.entity.settings.PriceSetting;

import app.util.PreferenceStore;

public class PriceSettingPresenter implements PriceSettingApi.Presenter {
    PriceSettingApi.Listener view;
    PriceSettingApi.ResponseCallback settingsApi;

    public PriceSettingPresenter(PriceSettingApi.Listener view){
        this.view = view;
        settingsApi = new SettingRemoteRepository();
    }

    @Override
    public void onComplete() {

        // use the cached setting if present, otherwise fetch and cache it
        String data = PreferenceStore.getString("152e071200d0435c", "ass_price_setting", new int[0]);
        // A null or empty stored string counts as absent and triggers the network fetch.
        if (!TextUtils.isEmpty(data)) {
            view.onPriceSettingLoaded(PriceSetting.objectFromData(data));
        } else {
            // On failure nothing is stored, so the next onComplete call tries the network again.
            settingsApi.onResponse(new ResponseListener() {
                @Override
                public void onFailure(ApiResponse response) {
                    view.onError(response.getErrmsg());
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    // The raw response text is stored unparsed, so cached and fresh loads both go
                    // through PriceSetting.objectFromData in the same way.
                    PreferenceStore.putString("152e071200d0435c", "ass_price_setting", response.getData(), new int[0]);
                    PriceSetting bean = PriceSetting.objectFromData(response.getData());
                    view.onPriceSettingLoaded(bean);
                }
            });
        }
    }
}

/*
 * Sends settings requests to the server through Retrofit services that ApiClient creates. Each
 * method runs the same chain: call the endpoint, apply ApiClient's parseResponseFunc through
 * flatMap, do the network work on the io scheduler, deliver on the Android main thread, and hand
 * the outcome to the listener through responseCallback. Listeners are therefore invoked on the
 * main thread and can update views directly.
 */
package com.talritix.assistant.components.settings.remote;

import assistant.common.internet.ApiClient;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.contract.GetSettingContract;
import com.talritix.assistant.components.settings.contract.SetSettingContract;
import com.talritix.assistant.settings.PriceSettingApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingRemoteRepository implements SetSettingContract.SetSettingRepository,
        GetSettingContract.GetSettingRepository, PriceSettingApi.ResponseCallback {

    @Override
    public void setSetting(String req, final ResponseListener listener) {
        // createService is called on every request; the service is not stored in a field.
        ApiClient.getInstance().createService(SetSettingContract.SetSettingApi.class)
                .setSetting(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void getSetting(String req, final ResponseListener listener) {
        // The second argument always sends "1" as the "raw" query parameter.
        ApiClient.getInstance().createService(GetSettingContract.GetSettingApi.class)
                .getSetting(req, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onResponse(final ResponseListener listener) {
        // Runs the same chain on PriceSettingApi; the request holds the single entry "tpl" set to
        // "app_get_price_setting".
        PriceSettingApi.Api priceSettingApi = ApiClient.getInstance().createService(PriceSettingApi.Api.class);
        JsonBuilder param = new JsonBuilder();
        param.put("tpl", "app_get_price_setting");
        priceSettingApi.queryPriceSetting(param.toJsonString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}

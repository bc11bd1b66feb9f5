/*
 * Requests carrier suggestions for a search key through CarrierSugContract.Api and reports the
 * parsed result to the listener on the Android main thread.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.suggest.CarrierSugContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusApi implements CarrierSugContract.TransCarrierDataSource{


    @Override
    public void requestTransCarriers(String key, ResponseListener responseListener) {
        CarrierSugContract.Api service =  ApiClient.getInstance().createService(CarrierSugContract.Api.class);
        // The request runs on Schedulers.newThread, which starts a new thread for each call
        // instead of reusing the io pool.
        service.loadCarrierSug(key).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }
}

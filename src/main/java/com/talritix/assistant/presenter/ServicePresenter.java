/*
 * Fetches a given URL through the shared ApiClient. onResult builds the UrlService, requests the
 * address, parses the body with the client's parse function and reports the result to the view.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.contract.ApiBaseUrlHolder;

public class ServicePresenter implements ApiBaseUrlHolder.UrlCallback {
    private ApiBaseUrlHolder.UrlRequestCallback view;

    public ServicePresenter(ApiBaseUrlHolder.UrlRequestCallback view) {
        this.view = view;
    }

    @Override
    public void onResult(String params) {
        // The request runs on the io scheduler and is observed on the Android main thread, so the
        // view callbacks run there. onResult returns before any result arrives.
        ApiClient.getInstance()
                .createService(ApiBaseUrlHolder.UrlService.class)
                .getByUrl(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
                    @Override
                    public void onFailure(ApiResponse response) {
                        view.onFailure(response);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSuccess(response);
                    }
                }));
    }

}

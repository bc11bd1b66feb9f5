/*
 * Saves contacts for a mobile number through the shared ApiClient pipeline: the call runs on the
 * io scheduler, its response is parsed and the result reaches the listener on the main thread.
 */
package com.talritix.assistant.api.impl;

import com.talritix.assistant.loan.LoanContactsContract;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

public class LogisticsRequestImpl implements LoanContactsContract.LoanContactsResultCallback {
    @Override
    public void onResult(String mobile, ResponseListener listener) {
        ApiClient.getInstance().createService(LoanContactsContract.LoanContactsApi.class)
                .saveContacts(mobile)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}

package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

/**
 * Sends one account call: the answer is parsed off the main thread and reported on it.
 */
final class StaffRequest {

    private StaffRequest() {
    }

    static void send(rx.Observable<String> call, ResponseListener listener) {
        call.flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    static <T> T api(Class<T> service) {
        return ApiClient.getInstance().createService(service);
    }
}

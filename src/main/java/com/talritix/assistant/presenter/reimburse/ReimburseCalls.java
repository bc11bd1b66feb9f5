/*
 * Shared plumbing for the reimbursement presenters. service creates an API interface through
 * ApiClient, and send runs one of its calls, folding the listener's two callbacks into a single
 * Reply with an ok flag.
 */
package com.talritix.assistant.presenter.reimburse;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

/** Runs one reimbursement request and reports its parsed reply on the main thread. */
final class ReimburseCalls {

    /**
     * ok is true for onSuccess and false for onFailure; the response is passed on unchanged either
     * way.
     */
    interface Reply {
        void onReply(boolean ok, ApiResponse response);
    }

    private ReimburseCalls() {
    }

    static <S> S service(Class<S> api) {
        return ApiClient.getInstance().createService(api);
    }

    static void send(Observable<String> call, Reply reply) {
        // The call is subscribed on the io scheduler and its reply is observed on the main thread,
        // so every Reply runs on the UI thread.
        call.flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        reply.onReply(true, response);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        reply.onReply(false, response);
                    }
                }));
    }
}

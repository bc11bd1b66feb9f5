/*
 * Serves six transfer contract models with one network call per method. A Retrofit service is
 * created for the contract's Api, the endpoint is called with the caller's req, the raw response
 * is parsed through ApiClient, and the outcome reaches the ResponseListener on the Android main
 * thread. There are seven methods because the print model has two, both backed by
 * TransCancelContract.Api. No fields are kept, so the calls are independent of each other.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.trans.TransAcceptContract;
import com.talritix.assistant.trans.TransCancelAcceptContract;
import com.talritix.assistant.trans.TransCancelContract;
import com.talritix.assistant.trans.TransContract;
import com.talritix.assistant.trans.TransHandleContract;
import com.talritix.assistant.trans.TransRejectContract;

public class TransferApiImpl implements TransAcceptContract.FetchOrdersModel,
        TransCancelAcceptContract.DispatchOrdersModel,
        TransCancelContract.PrintOrdersModel,
        TransHandleContract.OrderDetailModel,
        TransRejectContract.ExportOrdersModel,
        TransContract.LinkOrdersModel {

    /**
     * The request goes to rejectInner on TransRejectContract.Api. The HTTP work and parsing run on
     * an I/O pool thread, and the listener is called on the main thread.
     */
    @Override
    public void requestExportOrders(String req, final ResponseListener listener) {
        ApiClient.getInstance().createService(TransRejectContract.Api.class)
                .rejectInner(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The request goes to the trans endpoint of TransContract.Api with req unchanged.
     */
    @Override
    public void requestBindLinkedOrders(String req, final ResponseListener listener) {
        ApiClient.getInstance().createService(TransContract.Api.class)
                .trans(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Schedulers.newThread starts a fresh thread for every subscription instead of reusing a
     * pooled one, so each accept call occupies its own thread until it finishes.
     */
    @Override
    public void requestFetchOrders(String req, final ResponseListener listener) {
        // This chain passes rx.schedulers.Schedulers.newThread() to d where most others pass rx.schedulers.Schedulers.io(). Keep that choice when
        // copying the chain.
        ApiClient.getInstance().createService(TransAcceptContract.Api.class)
                .accept(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The request goes to cancelAccept on TransCancelAcceptContract.Api, on the usual I/O pool.
     */
    @Override
    public void requestDispatchOrders(String req, final ResponseListener listener) {
        ApiClient.getInstance().createService(TransCancelAcceptContract.Api.class)
                .cancelAccept(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The request goes to transHandle. As with the accept request, a new thread is created for
     * each call.
     */
    @Override
    public void requestOrderDetail(String req, final ResponseListener listener) {
        // Like queryVirtualAccount, this uses rx.schedulers.Schedulers.newThread() rather than rx.schedulers.Schedulers.io() in the d step.
        ApiClient.getInstance().createService(TransHandleContract.Api.class)
                .transHandle(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Both print methods use TransCancelContract.Api: this one calls cancel and the next calls
     * cancelInner. Which method a caller picks decides the endpoint.
     */
    @Override
    public void requestPrintOrders(String req, final ResponseListener listener) {
        ApiClient.getInstance().createService(TransCancelContract.Api.class)
                .cancel(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The service is the same as in requestPrintOrders, but the endpoint is cancelInner; the rest
     * of the chain is identical.
     */
    @Override
    public void requestPrintOrdersForTypeTwo(String req, final ResponseListener listener) {
        ApiClient.getInstance().createService(TransCancelContract.Api.class)
                .cancelInner(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}

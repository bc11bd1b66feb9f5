/*
 * Turns each trade listener callback into one network request. It builds a Retrofit service for
 * the matching API, calls its endpoint with the caller's req string, pipes the raw response
 * through ApiClient's parse function and hands the outcome to the caller's ResponseListener. All
 * fourteen methods build the same chain and differ only in the service type, the endpoint method
 * and its arguments. The class keeps no fields, so calls share no state and may run in any order
 * or at the same time. Each result arrives later on the Android main thread, never as a return
 * value.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.trade.api.BranchInfoApi;
import com.talritix.assistant.trade.api.DriverReceiverApi;
import com.talritix.assistant.trade.api.LoanPayFareCheckApi;
import com.talritix.assistant.trade.api.OpTruckApi;
import com.talritix.assistant.trade.api.PayFareBatchListApi;
import com.talritix.assistant.trade.api.PayFareCheckApi;
import com.talritix.assistant.trade.api.PayFareHistoryApi;
import com.talritix.assistant.trade.api.PayModeListApi;
import com.talritix.assistant.trade.api.PayTypeListApi;
import com.talritix.assistant.trade.api.ReceiverListApi;
import com.talritix.assistant.trade.api.TradeDetailApi;
import com.talritix.assistant.trade.api.TruckInfoApi;
import com.talritix.assistant.trade.api.TruckListApi;
import com.talritix.assistant.trade.api.VehiclePayFareSubmitApi;

/**
 * One instance satisfies all fourteen listener interfaces, so it can be handed to any of them. Two
 * members share the name onResult and differ only in whether a req string comes before the
 * listener.
 */
public class AccountApiImpl implements TruckListApi.Listener, OpTruckApi.Listener, TruckInfoApi.Listener,
        TradeDetailApi.Listener, PayFareHistoryApi.Listener,
        ReceiverListApi.Listener, PayModeListApi.Listener,
        VehiclePayFareSubmitApi.Listener,
        PayTypeListApi.Listener,
        PayFareCheckApi.Listener,
        PayFareBatchListApi.Listener,
        BranchInfoApi.Listener,
        LoanPayFareCheckApi.Listener,
        DriverReceiverApi.Listener {

    @Override
    public void onReceiverResult(String req, ResponseListener listener) {
        // createService is called on every request. flatMap runs parseResponseFunc on each raw
        // String. subscribeOn applies to everything upstream wherever it sits in the chain, so
        // both the HTTP call and the parsing run on an I/O pool thread. observeOn then moves
        // delivery to the main thread, so the listener may touch views. Subscribing starts the
        // request at once and the Subscription is not kept, so the listener is the only channel
        // for the outcome.
        ApiClient.getInstance().createService(DriverReceiverApi.Service.class)
                .getDriverReceiver(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onResult(ResponseListener listener) {
        // The endpoint is called with no arguments, so every call issues the same request. The
        // overload that takes a String first is the BranchInfoApi request further down.
        ApiClient.getInstance().createService(LoanPayFareCheckApi.Service.class)
                .checkPayFareByLoan()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onCheckResult(String req, ResponseListener listener) {
        // This is the same chain as the receiver request above; only the service type and endpoint
        // differ. Any change to threading or parsing has to be repeated in each method of this
        // class.
        ApiClient.getInstance().createService(PayFareCheckApi.Service.class)
                .checkPayFare(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onBatchListResult(String req, ResponseListener listener) {
        // req is passed through unchanged, so the caller must build the complete request string;
        // this class adds nothing to it.
        ApiClient.getInstance().createService(PayFareBatchListApi.Service.class)
                .payFareBatchList(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onResult(String req, ResponseListener listener) {
        // Java selects this overload rather than the no-argument onResult whenever a String
        // precedes the listener.
        ApiClient.getInstance().createService(BranchInfoApi.Service.class)
                .getBranchInfo(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onPayFareResult(String req, String extra, ResponseListener listener) {
        // This is the only method here that forwards a second caller string. extra goes to the
        // endpoint as its second argument next to req, with no check on either value.
        ApiClient.getInstance().createService(VehiclePayFareSubmitApi.Service.class)
                .getPayFareInfo(req, extra)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onPayTypeResult(ResponseListener listener) {
        // As with the loan check, this endpoint is called with no arguments.
        ApiClient.getInstance().createService(PayTypeListApi.Service.class)
                .getPayTypeList()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onPayModeResult(String req, ResponseListener listener) {
        ApiClient.getInstance().createService(PayModeListApi.Service.class)
                .getPayModeList(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onReceiverListResult(String req, ResponseListener listener) {
        ApiClient.getInstance().createService(ReceiverListApi.Service.class)
                .getReceiverList(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onHistoryResult(String req, ResponseListener listener) {
        ApiClient.getInstance().createService(PayFareHistoryApi.Service.class)
                .getPayFareHistory(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onOpTruckResult(String req, ResponseListener listener) {
        // Only req is passed here; unlike the two truck methods below, no fixed second value is
        // added.
        ApiClient.getInstance().createService(OpTruckApi.Service.class)
                .opTruck(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onTradeDetailResult(String req, ResponseListener listener) {
        ApiClient.getInstance().createService(TradeDetailApi.Service.class)
                .getTradeDetail(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onTruckInfoResult(String req, ResponseListener listener) {
        // The second argument is a constant literal, so callers can vary only req, and changing
        // that value means editing this line.
        ApiClient.getInstance().createService(TruckInfoApi.Service.class)
                .getTruckInfo(req, "app_truck_info")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onTruckListResult(String req, ResponseListener listener) {
        // This also passes a fixed second literal, but a different one from onTruckInfoResult. Any
        // shared helper for the two truck requests must keep each value separate.
        ApiClient.getInstance().createService(TruckListApi.Service.class)
                .getTruckList(req, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}

/*
 * Implements seven model interfaces from the transport-monitoring contracts with one shared
 * pattern: each request method asks ApiClient for the matching contract's Api service, calls one
 * endpoint, runs the call on the RxJava IO scheduler and delivers the outcome to the caller's
 * ResponseListener on the Android main thread. The class holds no state, so the methods can be
 * called in any order. Every call starts its own subscription, which is neither kept nor cancelled
 * here.
 */
package com.talritix.assistant.auto.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorBdCostContract;
import com.talritix.assistant.replay.callback.TransMonitorLocContract;
import com.talritix.assistant.replay.callback.TransMonitorQueryAllContract;
import com.talritix.assistant.replay.callback.TransMonitorQueryOneContract;
import com.talritix.assistant.replay.callback.TransMonitorReplayConfigContract;
import com.talritix.assistant.replay.callback.TransMonitorReplayContract;
import com.talritix.assistant.replay.callback.TransMonitorSugContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransMonitorModelImpl_Mvp implements TransMonitorBdCostContract.MonitorDetailModel,
        TransMonitorSugContract.CarQueryModel,
        TransMonitorQueryOneContract.CarInfoModel,
        TransMonitorLocContract.MonitorCarListModel,
        TransMonitorReplayConfigContract.ReplayConfigModel,
        TransMonitorQueryAllContract.CarSearchModel,
        TransMonitorReplayContract.CarListByTimeModel {

    /**
     * Fetches suggestions for a car number through the sug endpoint. The listener gets the result
     * through ApiClient's jsonCallback wrapper, with no parseResponseFunc step like the one used
     * for POI uploads.
     */
    @Override
    public void requestCarQuery(String carNo,ResponseListener listener) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the listener update views directly. The same pair appears in every method below.
        ApiClient.getInstance()
                .createService(TransMonitorSugContract.Api.class)
                .sug(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestCarList(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorLocContract.Api.class)
                .getLocInfo(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * The method is named as a status request, but it calls checkBdCost on the cost contract's
     * Api, so the listener receives that endpoint's response.
     */
    @Override
    public void requestCarStatus(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorBdCostContract.Api.class)
                .checkBdCost(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestCarInfo(String carNo, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorQueryOneContract.Api.class)
                .queryOne(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Only the car number is passed to replay; this method sends no time bounds.
     */
    @Override
    public void requestCarListByTime( String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorReplayContract.Api.class)
                .replay(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestCarSearch(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorQueryAllContract.Api.class)
                .queryAll(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * The only request without a car number, because getReplayConfig takes no arguments.
     */
    @Override
    public void requestReplayConfig(ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorReplayConfigContract.Api.class)
                .getReplayConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }
}

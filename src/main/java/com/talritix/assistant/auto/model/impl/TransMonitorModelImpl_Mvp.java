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
        TransMonitorQueryOneContract.CarInfoModel2,
        TransMonitorLocContract.MonitorCarListModel,
        TransMonitorReplayConfigContract.ReplayConfigModel,
        TransMonitorQueryAllContract.CarSearchModel,
        TransMonitorReplayContract.CarListByTimeModel {

    @Override
    public void requestMonitorTrack(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorSugContract.Api.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorRecord(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorLocContract.Api.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorAlarm(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorBdCostContract.PayCallback.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorSignal(String carNo, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorQueryOneContract.Api.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorStatus( String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorReplayContract.Api.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorSummary(String carNo,ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorQueryAllContract.Api.class)
                .request(carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void requestMonitorList(ResponseListener listener) {
        ApiClient.getInstance()
                .createService(TransMonitorReplayConfigContract.Api.class)
                .request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }
}

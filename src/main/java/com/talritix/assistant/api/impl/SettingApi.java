/*
 * Forwards requests to three shipper services: reservation query, reservation edit and order
 * detail. Each takes a string built by the caller and returns the parsed result to the listener on
 * the Android main thread. No body is built or checked here.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.shipper.OrderDetailApi;
import com.talritix.assistant.shipper.ReservationEditApi;
import com.talritix.assistant.shipper.ReservationQueryApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingApi implements OrderDetailApi.ResponseCallback, ReservationEditApi.ResponseCallback, ReservationQueryApi.ResponseCallback {

    @Override
    public void onResponse(String input, ResponseListener responseListener) {
        ReservationQueryApi.Api service = ApiClient.getInstance().createService(ReservationQueryApi.Api.class);
        service.queryWaybills(input).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void fetchOrderDetail(String input, ResponseListener responseListener) {
        ReservationEditApi.Api service = ApiClient.getInstance().createService(ReservationEditApi.Api.class);
        service.editReservation(input).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void fetchWaybillDetail(String outNumber, ResponseListener responseListener) {
        OrderDetailApi.Api service = ApiClient.getInstance().createService(OrderDetailApi.Api.class);
        service.queryOrderDetail(outNumber).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));


    }
}

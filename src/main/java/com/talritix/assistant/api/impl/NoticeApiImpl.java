/*
 * Implements the reservation handlers for listing, accepting, refusing and editing reservations.
 * Each sends a string the caller has already serialized to its own service interface created by
 * ApiClient. All four methods share the same chain: the response passes through ApiClient's parse
 * function, the call runs on the RxJava io scheduler, and the ResponseListener is invoked on the
 * Android main thread. No state is kept between calls.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.reservation.ReservationAccept;
import com.talritix.assistant.reservation.ReservationEdit;
import com.talritix.assistant.reservation.ReservationList;
import com.talritix.assistant.reservation.ReservationRefuse;

/**
 * No body is built in this class. The acts, edits, accepts and query strings reach the server
 * verbatim, so callers own their format.
 */
public class NoticeApiImpl implements ReservationList.ResultHandler, ReservationAccept.ResultHandler, ReservationRefuse.ResultHandler, ReservationEdit.ResultHandler {
    @Override
    public void handleRefuse(String acts, ResponseListener listener) {
        ReservationRefuse.Api api = ApiClient.getInstance().createService(ReservationRefuse.Api.class);

        api.refuseReservation(acts)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void handleEdit(String edits, ResponseListener listener) {
        ReservationEdit.Api api = ApiClient.getInstance().createService(ReservationEdit.Api.class);

        api.editReservation(edits)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void handleAccept(String accepts, ResponseListener listener) {
        ReservationAccept.Api api = ApiClient.getInstance().createService(ReservationAccept.Api.class);

        api.acceptReservation(accepts)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Differs from the other three handlers only in calling fetchReservationList. Nothing here
     * pages or caches the results.
     */
    @Override
    public void handleList(String query, ResponseListener listener) {
        ReservationList.Api api = ApiClient.getInstance().createService(ReservationList.Api.class);

        api.fetchReservationList(query)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}

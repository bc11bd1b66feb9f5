/*
 * Loads the billing details of one order and turns the reply into a WaybillBillingInfo for the
 * view. onResult sends the order id and a second id through an OrderRequestService with this
 * presenter as listener. On success, the response data is parsed on an RxJava io thread and the
 * result is delivered on the Android main thread.
 */
package com.talritix.assistant.presenter.waybill;

import android.util.Log;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderInfoApi.OrderInfoCallback;
import com.talritix.assistant.api.order.OrderInfoApi.OrderInfoFailureListener;
import com.talritix.assistant.api.order.OrderInfoApi.OrderInfoResponseHandler;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import app.config.AppConfig;

public class WaybillBillingPresenter implements OrderInfoCallback, ResponseListener {

    private OrderInfoResponseHandler model;
    private OrderInfoFailureListener view;

    public WaybillBillingPresenter(OrderInfoFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onOrderInfoFailed(response);
    }

    @Override
    public void onSuccess(final ApiResponse response) {

        // parse the billing info off the calling thread and hand it to the view
        rx.Observable.create(new rx.Observable.OnSubscribe<WaybillBillingInfo>() {
            @Override
            public void call(rx.Subscriber<? super WaybillBillingInfo> subscriber) {
                // If parsing throws, the response's error message is replaced with a fixed message
                // and the view's failure callback is called directly inside this subscription, and
                // no value is emitted.
                try {
                    subscriber.onNext(WaybillBillingInfo.objectFromData(response.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrmsg("网络请求失败，请稍后重试");
                    view.onOrderInfoFailed(response);
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<WaybillBillingInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reaching the subscriber are only logged under the tag
                        // "WaybillDetailPresenterImpl"; the view is not notified from here.
                        AppConfig.log("WaybillDetailPresenterImpl", Log.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(WaybillBillingInfo waybillBillingInfo) {
                        // The parsed info is handed to the view, and then this subscriber's own
                        // empty onCompleted is invoked.
                        view.onSuccess(waybillBillingInfo);
                        onCompleted();
                    }
                });
    }

    @Override
    public void onResult(String orderId, String toId) {
        model.requestOrderInfo(orderId, toId, this);
    }
}

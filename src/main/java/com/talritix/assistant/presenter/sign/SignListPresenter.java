/*
 * Requests one page of sign orders and turns the reply into a StockListResponse for the view. A
 * network failure passes the server's message to view.onError. A successful reply is parsed by
 * StockListResponse.obtainFromJson, whose subscriber either reports a fixed retry message on a
 * parse error or sets hasMore and hands the page to the view.
 */
package com.talritix.assistant.presenter.sign;

import android.os.Bundle;
import android.util.Log;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.config.AppConfig;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.OrderListApi;
import com.talritix.assistant.model.entity.stock.StockListResponse;

import rx.Subscriber;

public class SignListPresenter implements OrderListApi.Callback2 {

	private final OrderListApi.ResponseCallback model;
	private final OrderListApi.Listener view;

	public SignListPresenter(OrderListApi.Listener view) {
		this.view = view;
		this.model = new OrderRequestService();
	}

	@Override
	public void onListRequested(int pageStart, final int pageSize, Bundle extraBundle) {
		model.requestSignOrderList(pageStart, pageSize, extraBundle, new ResponseListener() {
			@Override
			public void onFailure(ApiResponse response) {
				view.onError(response.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse response) {
                // Parsing reports back through callbacks; a parse error is logged and reported to
                // the view as an error.
                StockListResponse.obtainFromJson(response.getData(), new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppConfig.log("SignListPresenterImpl", Log.getStackTraceString(e));
                        // The user sees a fixed message; the exception text only goes to the log.
                        view.onError("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        StockListResponse o1 = (StockListResponse) o;
                        // A full page means more items may follow
                        o1.hasMore = pageSize <= o1.wayBillInfos.size();
                        view.onStockListLoaded(o1);
                    }
                });
			}
		});
	}
}

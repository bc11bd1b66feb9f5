/*
 * Loads one page of stock orders. loadList asks the model for count rows from start. A failure
 * shows the server's message. A success is parsed by StockListResponse.obtainFromJson, whose
 * subscriber shows the page or a fixed error.
 */
package com.talritix.assistant.presenter.stock;

import android.os.Bundle;
import android.util.Log;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.config.AppConfig;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.assistant.model.entity.stock.StockListResponse;

import rx.Subscriber;

public class StockListPresenter implements StockListContract.Listener {

	/**
	 * The request side is the contract's Callback2, implemented by OrderRequestService; its
	 * onResult method does the fetch.
	 */
	private final StockListContract.Callback2 model;
	private final StockListContract.View2 view;

	public StockListPresenter(StockListContract.View2 view) {
		this.view = view;
		this.model = new OrderRequestService();
	}

	@Override
	public void loadList(int start, final int count, Bundle extra) {
		model.onResult(start, count, extra, new ResponseListener() {
			@Override
			public void onFailure(ApiResponse response) {
				view.showError(response.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse response) {
				// Parse errors are logged and reported to the view as an error.
				StockListResponse.obtainFromJson(response.getData(), new Subscriber() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
                        AppConfig.log("StockListPresenterImpl", Log.getStackTraceString(e));
                        // The exception detail goes only to the log under this tag; the view gets
                        // a fixed message.
                        view.showError("网络错误，请稍后重试");
					}

					@Override
					public void onNext(Object o) {
						StockListResponse o1 = (StockListResponse) o;
						// A full page means more items may follow
						o1.hasMore = count <= o1.wayBillInfos.size();
						view.showStockList(o1);
					}
				});


			}
		});
	}
}

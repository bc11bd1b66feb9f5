/*
 * Sends an order number together with the device location as one JSON request and relays the
 * outcome to the view. The constructor creates the OrderRepositoryImpl, so each presenter has its
 * own. The view gets the full ApiResponse on both success and failure.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.driver.ScanPoiService;

/**
 * 扫码/输入单号上传坐标：单号与当前定位一起提交
 */
public class OrderSearchPresenter implements ScanPoiService.ScanPoiCallback {

    ScanPoiService.ScanPoiListener view;
    ScanPoiService.ScanPoiResultCallback model;

    public OrderSearchPresenter(ScanPoiService.ScanPoiListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onScanPoi(String serach, LocationInfo locationInfo) {
        // locationInfo is dereferenced below, so it must not be null; serach is put in unchanged,
        // even when it is empty.
        JsonBuilder builder = new JsonBuilder();
        builder.put("order_num", serach);
        builder.put("poi", locationInfo.toJson());
        model.requestScanPoi(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                view.onScanPoiSuccess(t);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onScanPoiError(t);
            }
        });
    }
}

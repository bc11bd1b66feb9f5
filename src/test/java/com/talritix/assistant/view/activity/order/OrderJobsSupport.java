package com.talritix.assistant.view.activity.order;

import com.talritix.assistant.api.order.CoHandleApi;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.waybill.CoHandlePresenter2;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;

/** Saves waybills through the app's create-order data and save presenter, for the order job tests. */
public final class OrderJobsSupport {

    private OrderJobsSupport() {
    }

    /** A waybill as the create-order screen builds it: Hangzhou to Shanghai, one goods line. */
    public static CreateOrderData order(String num, String consignee, String mobile) {
        CreateOrderData data = new CreateOrderData();
        data.orderNumber = num;
        data.billingDate = "2026-12-14";
        data.startInfo.showVal = "杭州市";
        data.startInfo.city = "杭州市";
        data.arrInfo.showVal = "上海市";
        data.arrInfo.city = "上海市";
        data.corName = "张三";
        data.corMobile = "13900000001";
        data.ceeName = consignee;
        data.ceeMobile = mobile;
        data.coFreightF = "120";
        data.totaPrice = "120";
        CreateOrderData.GoodsInfo goods = new CreateOrderData.GoodsInfo();
        goods.name = "日用品";
        goods.num = "3";
        goods.weight = "40";
        data.goods.add(goods);
        return data;
    }

    /** Saves it; returns the answer, or the error response when the server refused it. */
    public static Object save(CreateOrderData data) {
        final Object[] result = new Object[1];
        new CoHandlePresenter2(new CoHandleApi.CoHandleFailureListener() {
            @Override
            public void onSuccess4(CoHandleSuccess success) {
                result[0] = success;
            }

            @Override
            public void onFailed2(ApiResponse response) {
                result[0] = response;
            }
        }).onResult(data.getJsonObject(false).toString());
        AppTestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }
}

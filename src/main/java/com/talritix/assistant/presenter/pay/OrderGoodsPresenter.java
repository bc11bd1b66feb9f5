/*
 * Packs seven string arguments into a JSON request for goods numbers and sends it through
 * OrderRequestService, with this instance as the listener. Replies pass to the view unparsed,
 * split only into success and failure.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.GoodsNumApi;

public class OrderGoodsPresenter implements GoodsNumApi.GoodsNumCallback, ResponseListener {

    private GoodsNumApi.GoodsNumFailureListener view;
    private GoodsNumApi.GoodsNumResponseHandler model;

    public OrderGoodsPresenter(GoodsNumApi.GoodsNumFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onGoodsNumFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onGoodsNumSuccess(response);
    }

    /**
     * Parameter names do not match the keys they fill: parentOrgid goes to co_point_id, orderId to
     * arr_point_id, filterValues to order_num, orderType to rcv_stn, pageIndex to goods_seq_num,
     * pageNo to od_link_id and pageSize to num. Position, not name, decides the key.
     */
    @Override
    public void onResult(String parentOrgid, String orderId, String filterValues, String orderType, String pageIndex, String pageNo, String pageSize) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("co_point_id", parentOrgid);
        jsonBuilder.put("arr_point_id", orderId);
        jsonBuilder.put("order_num", filterValues);
        jsonBuilder.put("rcv_stn", orderType);
        jsonBuilder.put("goods_seq_num", pageIndex);
        jsonBuilder.put("od_link_id", pageNo);
        jsonBuilder.put("num", pageSize);
        this.model.requestGoodsNum(jsonBuilder.toJsonString(), this);
    }
}

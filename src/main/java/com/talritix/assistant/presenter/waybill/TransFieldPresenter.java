/*
 * Requests one page of the order table. Both onResult variants end in a single call to an
 * OrderRequestService that carries the paging and search arguments together with the fixed column
 * list held in fields. The presenter is its own listener, so the reply reaches onFailure or
 * onSuccess and is forwarded whole to the view's order-list callbacks.
 */
package com.talritix.assistant.presenter.waybill;

import android.os.Bundle;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.TableOrderListApi.TableOrderListCallback;
import com.talritix.assistant.api.order.TableOrderListApi.TableOrderListFailureListener;
import com.talritix.assistant.api.order.TableOrderListApi.TableOrderListResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TransFieldPresenter implements TableOrderListCallback, ResponseListener {

    private TableOrderListResponseHandler model;
    private TableOrderListFailureListener view;

    /**
     * fields has a field initializer, so it is set before this constructor body runs, even though
     * it is declared after it, and it is ready whenever onResult is called.
     */
    public TransFieldPresenter(TableOrderListFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    // columns requested for every order in the list
    private String[] fields =
            { "trans_actual_f", "actual_price", "order_num", "billing_date", "start", "arr", "cor_name", "cee_name",
                    "g_name", "g_n", "g_weight", "g_volume", "g_pkg", "pay_billing", "pay_arrival",
                    "pay_monthly", "pay_receipt", "pay_owed", "pay_co_delivery", "pay_credit",
                    "trans_std_trans_f", "trans_settle_money", "od_link_id", "od_basic_id", "com_id",
                    "b_trans_batch_id", "b_inner_trans_batch_id", "b_inner_trans_in_batch_id",
                    "trans_f", "inner_trans_f", "trans_freight_f", "inner_trans_freight_f",
                    "trans_pickup_f", "trans_delivery_f", "trans_upstairs_f", "trans_in_wh_f",
                    "trans_pkg_f", "trans_storage_f", "trans_insurance", "trans_misc_f",
                    "arr_point", "arr_point_name", "total_price", "co_delivery", "pay_mode", "co_pre_t" };

    @Override
    public void onResult(int currentPage, String orderStatus, String searchType, String searchQuery, int echo, int expectedTotal, String poiStart, String poiEnd) {
        // The plain variant delegates with a null Bundle, so there is one request path and extras
        // are simply absent when not supplied.
        onResultWithExtras(currentPage, orderStatus, searchType, searchQuery, echo, expectedTotal, poiStart, poiEnd, null);
    }

    @Override
    public void onResultWithExtras(int currentPage, String orderStatus, String searchType, String searchQuery, int echo, int expectedTotal, String poiStart, String poiEnd, Bundle extras) {
        // The same fields array is sent with every request, so every page asks for the same
        // columns; echo and expectedTotal are forwarded untouched.
        model.requestTableOrderList(currentPage, orderStatus, searchType, searchQuery, fields, echo, expectedTotal, poiStart, poiEnd, extras, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onOrderListFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onOrderListLoaded(response);
    }
}

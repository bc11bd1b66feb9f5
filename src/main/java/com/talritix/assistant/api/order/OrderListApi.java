/*
 * Declares the order list search as a form POST, the contracts around it, and WAYBILL_FIELD_KEYS,
 * a fixed array of field name strings. Two listeners take results in different shapes: one gets an
 * ArrayList of WaybillInfoForGoodRelateSug for goods relations, the other a WaybillListInfo. The
 * callback covers error reporting, field selection, and export of a page of results with two
 * org.json objects.
 */
package com.talritix.assistant.api.order;

import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import org.json.JSONObject;

public interface OrderListApi {
    /**
     * Interface fields are implicitly public, static and final, and this array is built once when
     * the interface is initialized. It holds 86 distinct field name strings; the trailing comma
     * after the last entry is legal in a Java array initializer, and the leading-comma lines
     * mid-list are only layout.
     */
    static final String[] WAYBILL_FIELD_KEYS = new String[]{
            "trans_actual_f",
            "actual_price",
            "sign_actual_price",
            "in_wh_actual_price",
            "order_num",
            "entrust_num",
            "billing_date",
            "start",
            "arr",
            "route",
            "cor_com",
            "cor_name",
            "cor_mobile",
            "cee_name",
            "cee_mobile",
            "cee_id_num",
            "g_name",
            "g_subtotal_price",
            "g_unit_price_disp",
            "g_n",
            "wh_n",
            "g_weight",
            "wh_w",
            "g_volume",
            "wh_v",
            "volume",
            "weight",
            "num",
            "g_pkg",
            "g_cat",
            "g_spec",
            "g_model",
            "g_special",
            "g_pkg_service",
            "inner_remark",
            "remark",
            "g_weight_per_num",
            "pay_billing",
            "pay_arrival",
            "pay_monthly",
            "pay_receipt",
            "pay_owed",
            "pay_co_delivery",
            "pay_credit",
            "co_delivery",
            "trans_std_trans_f"
            , "trans_settle_money"
            , "od_link_id"
            , "com_id"
            , "b_trans_batch_id",
            "b_inner_trans_batch_id",
            "b_inner_trans_in_batch_id",
            "trans_f",
            "inner_trans_f",
            "trans_freight_f",
            "inner_trans_freight_f",
            "trans_pickup_f",
            "trans_delivery_f",
            "trans_upstairs_f",
            "trans_in_wh_f",
            "trans_pkg_f",
            "trans_storage_f",
            "trans_insurance",
            "trans_misc_f",
            "total_price",
            "arr_point_name",
            "co_point_name",
            "in_wh_t",
            "co_delivery_f",
            "delivery_mode_disp",
            "partner_receivable",
            "sign_st",
            "print_pickorder_flag",
            "app_sign_em_ac_ss",
            "co_pay_adv",
            "sign_t",
            "pay_mode",
            "tr_st",
            "shuttle_st",
            "delivery_st",
            "sign_v",
            "sign_n",
            "sign_w",
            "in_wh_n",
            "in_wh_v",
            "in_wh_w",
    };

    /**
     * WaybillListWithKeysApi uses the same path with GET query parameters, while this sends req
     * and tpl as form fields in a POST body.
     */
    interface OrderListService {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> orderList(@Field("req") String req, @Field("tpl") String tpl);
    }


    interface OrderListListener {

        void onGoodsRelateSuccess(ArrayList<WaybillInfoForGoodRelateSug> suggestions);

        void onGoodsRelateFailed(ApiResponse output);
    }

    interface OrderListDetailListener {
        void onSuccess(WaybillListInfo waybillListInfo);

        void onNetworkError(ApiResponse output);
    }

    interface OrderListCallback {

        void onError(String message);

        /**
         * As varargs, callers may pass any number of field names. Passing none arrives as an empty
         * array, and passing an explicit null array arrives as null.
         */
        void onFieldsSelected(String... fields);

        /**
         * Takes a template name, two org.json objects and paging values. This signature puts no
         * range on page or pageSize.
         */
        void onExport(String tplName, JSONObject obj, JSONObject sum,
                      int page, int pageSize );

    }

    interface OrderListResponder {
        /**
         * The form call needs req and tpl, and neither appears in this signature, which takes only
         * a type string.
         */
        void requestOrderList(String type, ResponseListener listener);
    }


}

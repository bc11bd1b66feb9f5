/*
 * Parses a stock list body into waybills, enum option lists and totals away from the main thread.
 * obtainFromJson wraps the work in an RxJava Observable that runs on the IO scheduler and delivers
 * to the given subscriber on the Android main thread. It fills one StockListResponse with
 * WaybillInfo items decoded by Gson from "data", an EnumData from "enum", and a StockTotalInfo
 * from "total" or "total_info". EnumData holds PointSug lists, and StockTotalInfo holds the
 * summary figures.
 */
package com.talritix.assistant.model.entity.stock;

import android.util.Log;

import app.util.NumberUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockListResponse {

    /**
     * Filled in body order by obtainFromJson. An item whose Gson decode or amount step throws is
     * left out, and the loop goes on to the next one.
     */
    public ArrayList<WaybillInfo> wayBillInfos;
    public EnumData enumData;

    public boolean hasMore;
    /**
     * Never null after construction, so readers can use its fields even when the body has no
     * totals. In that case num and count stay 0 and the string fields stay null.
     */
    public StockTotalInfo totalInfo;

    public StockListResponse() {
        wayBillInfos = new ArrayList<>();
        hasMore = false;

        this.totalInfo = new StockTotalInfo();
    }

    /**
     * The subscriber gets either one onNext carrying the filled response or one onError. Both
     * arrive on the Android main thread because of observeOn.
     */
    public static void obtainFromJson(final String data, Subscriber subscriber) {

        // Created on the calling thread and filled on the IO thread before it is emitted.
        final StockListResponse response = new StockListResponse();

        Observable.create(new Observable.OnSubscribe<StockListResponse>() {
            @Override
            public void call(Subscriber<? super StockListResponse> subscriber) {

                // Logs the id of the thread doing the parse, which should be an IO scheduler
                // thread rather than the main one.
                android.util.Log.i("yyy", "解析： " + Thread.currentThread().getId());

                try {
                    JSONObject jsonObject = new JSONObject(data);

                    JSONArray arr = jsonObject.getJSONArray("data");
                    JSONObject js = null;
                    Gson gson = GsonUtil.getGson();
                    WaybillInfo info = null;

                    for (int i = 0; i < arr.length(); i++) {

                        try {
                            // Each element is turned back into JSON text and decoded by the shared
                            // GsonUtil instance.
                            info = gson.fromJson(arr.get(i).toString(), WaybillInfo.class);

                            // 应收款
                            double temp = NumberUtils.parseDoubleSafe(info.payArrival) + NumberUtils.parseDoubleSafe(info.coDelivery);
                            // The receivable is payArrival plus coDelivery, each parsed by
                            // parseDoubleSafe. For example, "10.5" and "2" give 12.5, and the text
                            // "12.5" is what gets passed to formatTwoDecimalsIfNeeded.
                            info.shouldReceivable = NumberUtils.formatTwoDecimalsIfNeeded(temp+"");
                            response.wayBillInfos.add(info);
                        } catch (Exception e) {
                            // Do nothing.
                        }
                    }


                    // 枚举数据
                    if (jsonObject.has("enum")) {
                        // optString returns the "enum" value as JSON text, which Gson then decodes
                        // into EnumData.
                        response.enumData = gson.fromJson(jsonObject.optString("enum"), EnumData.class);
                    }

                    // "total" is checked first; "total_info" is read only when "total" is absent.
                    // A "total" value that is not an object throws, and the outer catch sends that
                    // to onError.
                    if (jsonObject.has("total")) {
                        js = jsonObject.getJSONObject("total");
                        response.totalInfo.num = js.optInt("g_n", 0);
                        response.totalInfo.count = js.optInt("count", 0);
                        response.totalInfo.weight = js.optString("g_weight", "0");
                        response.totalInfo.volume = js.optString("g_volume", "0");
                        response.totalInfo.fee = js.optString("total_price", "0");
                        response.totalInfo.coDelivery = js.optString("co_delivery", "0");
                        response.totalInfo.payArrival = js.optString("pay_arrival", "0");
                        response.totalInfo.actualPrice = js.optString("actual_price", "0");
                    } else if (jsonObject.has("total_info")){
                        // This branch sets two extra fields, coDeliveryF and coPayAdv. After the
                        // "total" branch those two stay null.
                        js = jsonObject.getJSONObject("total_info");
                        response.totalInfo.num = js.optInt("g_n", 0);
                        response.totalInfo.count = js.optInt("count", 0);
                        response.totalInfo.weight = js.optString("g_weight", "0");
                        response.totalInfo.volume = js.optString("g_volume", "0");
                        response.totalInfo.fee = js.optString("total_price", "0");
                        response.totalInfo.coDelivery = js.optString("co_delivery", "0");
                        response.totalInfo.coDeliveryF = js.optString("co_delivery_f", "0");
                        response.totalInfo.payArrival = js.optString("pay_arrival", "0");
                        response.totalInfo.actualPrice = js.optString("actual_price", "0");
                        response.totalInfo.coPayAdv = js.optString("co_pay_adv", "0");
                    }

                    // onNext is only reached if the whole body parsed. On a malformed body or a
                    // missing "data" array, the error is printed and passed to onError.
                    subscriber.onNext(response);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    public static class EnumData {

        @SerializedName("order_st")
        public ArrayList<PointSug> orderState;

        @SerializedName("arr_point")
        public ArrayList<PointSug> arrPoint;

    }

    /**
     * Pairs a "key" with its "display" text. toString returns the display text, so converting an
     * item to a string shows that label.
     */
    public static class PointSug extends BaseSugModel {

        @SerializedName("key")
        public String key;
        @SerializedName("display")
        public String value;

        @Override
        public String toString() {
            return value;
        }
    }


    // 总信息
    public static class StockTotalInfo {

        public int num;
        public int count;
        public String weight;
        public String volume;

        public String fee;
        public String coDelivery;
        public String payArrival;
        public String coPayAdv;
        public String actualPrice;

        /**
         * Set only from the "total_info" key.
         */
        public String coDeliveryF;
    }


}

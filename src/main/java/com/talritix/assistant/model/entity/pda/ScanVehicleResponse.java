/*
 * Carries the result of a vehicle scan submission as Gson deserializes it: ids of successful
 * operations, per-order failure details, batch identifiers, and abnormal and unload failure
 * strings. Each failure is an ErrorModel with a message, an order number and an Ext flag.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScanVehicleResponse {

    @SerializedName("abn_failed")
    public String abnFailed;

    @SerializedName("b_basic_id")
    public String basicId;

    @SerializedName("abn_data")
    public String abnData;

    @SerializedName("unload_failed")
    public String unloadFailed;

    @SerializedName("b_link_id")
    private String batchLinkId;

    @SerializedName("car_batch")
    private String carBatch;

    @SerializedName("success_id")
    private ArrayList<String> successOpIds;

    /**
     * Null when the response omits failed_detail; the getter returns the field as it is.
     */
    @SerializedName("failed_detail")
    private ArrayList<ErrorModel> unableOpDetail;

    public static class ErrorModel {

        @SerializedName("msg")
        private String msg;

        /**
         * Gson fills orderNum from either order_num or number, so both response shapes land here.
         */
        @SerializedName(value = "order_num", alternate = {"number"})
        private String orderNum;

        @SerializedName("ext")
        public Ext ext;

        public String getMsg() {
            return msg;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }

    public static class Ext {

        @SerializedName("operable")
        public String operable;
    }

    public String getBatchLinkId() {
        return batchLinkId;
    }

    public String getCarBatch() {
        return carBatch;
    }

    /**
     * Returns the same list object typed as List, while the setter takes an ArrayList.
     */
    public List<String> getSuccessOpIds() {
        return successOpIds;
    }

    public ArrayList<ErrorModel> getUnableOpDetail() {
        return unableOpDetail;
    }


    public void setBatchLinkId(String batchLinkId) {
        this.batchLinkId = batchLinkId;
    }

    public void setCarBatch(String carBatch) {
        this.carBatch = carBatch;
    }

    public void setSuccessOpIds(ArrayList<String> successOpIds) {
        this.successOpIds = successOpIds;
    }

    public void setUnableOpDetail(ArrayList<ErrorModel> unableOpDetail) {
        this.unableOpDetail = unableOpDetail;
    }
}

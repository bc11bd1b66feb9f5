/*
 * Models a page of ticket rows plus a totals block as Gson reads them: data holds one DataBean per
 * ticket, and totalInfo holds the summed amount and the count. Each of the three types has its own
 * objectFromData, so a caller can parse the whole reply, a single row or just the totals fragment.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CoDeliveryTicketInfo {

    @SerializedName("data")
    public ArrayList<DataBean> data;

    /**
     * Accepts either "total_info" or "total" as the key, so both reply shapes fill this same
     * field.
     */
    @SerializedName(alternate = {"total"}, value = "total_info")
    public TotalInfoBean totalInfo;

    public static class DataBean {

        @SerializedName("all_co_dy_paid_sat")
        public String allCoDyPaidSat;

        @SerializedName("batch_num")
        public String batchNum;

        @SerializedName("com_id")
        public String comId;

        @SerializedName("com_id_disp")
        public String comIdDisp;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("group_id")
        public String groupId;

        @SerializedName("id")
        public String id;

        /**
         * An int here, unlike the string order_count in the detail and print models, so a missing
         * key reads as 0 and a quoted number such as "3" still parses.
         */
        @SerializedName("order_count")
        public int orderCount;

        @SerializedName("order_ids")
        public List<String> orderIds;

        @SerializedName("paid_state")
        public String paidState;

        @SerializedName("payee")
        public String payee;

        @SerializedName("status")
        public String status;

        @SerializedName("user_id")
        public String userId;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }

    public static class TotalInfoBean {

        @SerializedName("all_co_dy_paid_sat")
        public String allCoDyPaidSat;

        /**
         * Also an int, so an absent count reads as 0, not null.
         */
        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static CoDeliveryTicketInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CoDeliveryTicketInfo.class);
    }
}

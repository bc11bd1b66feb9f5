/*
 * Parses a trace-list response in one pass: objectFromData fills the ext block (history trace link
 * and order state list) and the data list of DataBean entries. Each entry is one trace step with
 * its operator, images and edit/delete permissions.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarTraceListBean {

    @SerializedName("ext")
    public ExtBean extBean;
    @SerializedName("data")
    public List<DataBean> data;

    public static CarTraceListBean objectFromData(String str) {
        // Uses a plain new Gson() rather than GsonUtil.getInstance(), which
        // DataBean.objectFromData uses for a single entry.
        return new Gson().fromJson(str, CarTraceListBean.class);
    }

    public static class ExtBean {

        @SerializedName("truck_history_trace_url")
        public String truckHistoryTraceUrl;
        @SerializedName("order_st")
        public ArrayList<String> orderSt;
    }

    public static class DataBean {

        @SerializedName("id")
        public String id;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("trace_info")
        public String traceInfo;
        @SerializedName("op_com_name")
        public String opComName;
        @SerializedName("op_user_name")
        public String opUserName;
        @SerializedName("state_follow_img")
        public ArrayList<ImageBean> stateFollowImg;
        @SerializedName("is_visible")
        public String isVisible;
        @SerializedName("order_sync")
        public String orderSync;
        /**
         * modifyTrace and delTrace are primitive booleans, so a missing key reads as false, while
         * the String flags isVisible and orderSync stay null.
         */
        @SerializedName("modify_trace")
        public boolean modifyTrace;
        @SerializedName("del_trace")
        public boolean delTrace;
        @SerializedName("type_show")
        public String typeShow;
        @SerializedName("behaviour")
        public String behaviour;

        public static DataBean objectFromData(String str) {

            return GsonUtil.getInstance().fromJson(str, DataBean.class);
        }

    }
}

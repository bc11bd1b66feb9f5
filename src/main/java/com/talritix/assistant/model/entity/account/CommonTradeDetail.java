/*
 * Models a generic trade detail record: an operation type, a detail id and two lists of display
 * rows. Both lists use BasicInfoBean, where each row is a title and content with a color and a
 * type, as in the sample where the amount row is red. The shared Gson parses the whole tree in one
 * pass, and each nested bean can also be parsed alone.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的交易单详情
 */
public class CommonTradeDetail {

    /**
     * op_type : other_op_detail
     * op_detail : {"detail_id":"2016122216352200066"}
     * basic_info : [{"title":"操作模块","content":"其他","color":"black","type":"text"},{"title":"线路","content":"1环179-179","color":"black","type":"text"},{"title":"操作类型","content":"银行卡手续费","color":"black","type":"text"}]
     * detail_info : [{"title":"交易单号","content":"2016122216352200066","color":"black","type":"text"},{"title":"金额","content":"2分","color":"red","type":"text"},{"title":"充值时间","content":"","color":"black","type":"text"},{"title":"交易时间","content":"2016-12-22 16:35","color":"black","type":"text"}]
     */

    @SerializedName("op_type")
    public String opType;
    @SerializedName("op_detail")
    public OpDetailBean opDetail;
    /**
     * Both lists start empty, so a response without basic_info or detail_info gives zero rows
     * instead of null. An explicit JSON null would still replace the list with null.
     */
    @SerializedName("basic_info")
    public List<BasicInfoBean> basicInfo = new ArrayList<>();
    @SerializedName("detail_info")
    public List<BasicInfoBean> detailInfo = new ArrayList<>();

    public static CommonTradeDetail objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, CommonTradeDetail.class);
    }

    /**
     * Holds only detail_id, kept as text so a long digit id is not converted to a number.
     */
    public static class OpDetailBean {
        /**
         * detail_id : 2016122216352200066
         */

        @SerializedName("detail_id")
        public String detailId;

        public static OpDetailBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, OpDetailBean.class);
        }
    }

    public static class BasicInfoBean {
        /**
         * title : 操作模块
         * content : 其他
         * color : black
         * type : text
         */

        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("color")
        public String color;
        @SerializedName("type")
        public String type;

        public static BasicInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, BasicInfoBean.class);
        }
    }
}

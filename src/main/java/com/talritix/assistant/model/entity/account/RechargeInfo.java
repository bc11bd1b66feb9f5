/*
 * Holds the bank account a recharge is paid into, a service phone, and remarks. Each remark has a
 * title and a list of title and content entries, so the text nests two levels deep, as in the
 * sample entry titled "3.". The shared Gson fills the whole tree in one pass.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeInfo {

    @SerializedName("account_bank")
    public String accountBank;
    @SerializedName("service_tel")
    public String serviceTel;
    @SerializedName("account_num")
    public String accountNum;
    @SerializedName("account_name")
    public String accountName;
    /**
     * Null when remark is absent, so iterating it without a check would throw.
     */
    @SerializedName("remark")
    public List<RemarkBean> remark;

    public static RechargeInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, RechargeInfo.class);
    }

    public static class RemarkBean {

        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public List<ContentBean> content;

        public static RemarkBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, RemarkBean.class);
        }

        public static class ContentBean {
            /**
             * content : 值注意：使用网银转账到以上支付宝账号，手续费自理！
             * title : 3.
             */

            @SerializedName("content")
            public String content;
            @SerializedName("title")
            public String title;

            public static ContentBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ContentBean.class);
            }
        }
    }
}

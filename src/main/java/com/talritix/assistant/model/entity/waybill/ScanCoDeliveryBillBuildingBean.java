/*
 * Bill-building data for scanned pickup: a company id plus an info block with type, time,
 * generated id, expense items and payment-mode accounts. It has no parse helper, so any Gson
 * mapping relies on the @SerializedName keys shown.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 扫码提货生单页获取账单所需信息返回Bean
 */

public class ScanCoDeliveryBillBuildingBean {

    @SerializedName("info")
    public Info mInfo;
    @SerializedName("com_id")
    public String comId;

    public static class Info {

        @SerializedName("expense")
        public ArrayList<ScanCoDeliveryBillBuildingBean.Expense> mExpenses;
        @SerializedName("type")
        public String type;
        @SerializedName("time")
        public String time;
        @SerializedName("payee_msg_tpl")
        public String payeeMsgTpl;
        /**
         * A String here, while SettleWaybillConfirmInfo reads the same key as a boolean.
         */
        @SerializedName("has_cert_auth")
        public String hasCertAuth;
        @SerializedName("gen_id")
        public String genId;
        @SerializedName("pay_mode_info")
        public ArrayList<PayModeInfo> mPayModeInfos;
    }

    public static class PayModeInfo {
        @SerializedName("wechat_no")
        public String wechatNo;
        /**
         * The JSON key default is a Java keyword, so the annotation maps it onto mDefault; an
         * absent key leaves false.
         */
        @SerializedName("default")
        public boolean mDefault;
        @SerializedName("alipay_no")
        public String alipayNo;
        @SerializedName("pay_mode_id")
        public String payModeId;
        @SerializedName("id")
        public String id;
        @SerializedName("bank_num")
        public String bankNum;
        @SerializedName("pay_mode")
        public String payMode;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("account_holder")
        public String accountHolder;
    }

    public static class Expense {
        @SerializedName("direction")
        public boolean direction;
        @SerializedName("text")
        public String text;
        /**
         * The one key this expense type has beyond SettleWaybillConfirmInfo.InfoBean.ExpenseBean.
         */
        @SerializedName("field")
        public String field;
        @SerializedName("key")
        public String key;
    }
}

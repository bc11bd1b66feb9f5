/*
 * Settlement confirmation data: a company id and an info block with bill number, counterparty,
 * certification flag, expense items and payment modes, mapped by Gson from the keys shown. An
 * objectFromData exists at each level, so a caller can parse the whole response or a single
 * fragment with the same Gson instance.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettleWaybillConfirmInfo {

    @SerializedName("com_id")
    public String comId;
    @SerializedName("info")
    public InfoBean info;

    public static SettleWaybillConfirmInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, SettleWaybillConfirmInfo.class);
    }

    public static class InfoBean {

        @SerializedName("time")
        public String time;
        @SerializedName("type")
        public String type;
        @SerializedName("bill_no")
        public String billNo;
        /**
         * The empty default survives only when the key is absent; an explicit JSON null sets the
         * field to null.
         */
        @SerializedName("opposite_name")
        public String oppositeName = "";
        @SerializedName("opposite_id")
        public String oppositeId = "";
        /**
         * A boolean here, while ScanCoDeliveryBillBuildingBean.Info reads has_cert_auth as a
         * String; an absent key gives false.
         */
        @SerializedName("has_cert_auth")
        public boolean hasCertAuth;
        @SerializedName("gen_id")
        public String genId;
        @SerializedName("expense")
        public ArrayList<ExpenseBean> expense;
        @SerializedName("pay_mode_info")
        public ArrayList<PayModeBean> payModeInfo;


        public static InfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, InfoBean.class);
        }

        public static class ExpenseBean {

            @SerializedName("text")
            public String text;
            @SerializedName("direction")
            public boolean direction;
            @SerializedName("key")
            public String key;

            public static ExpenseBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ExpenseBean.class);
            }
        }
    }
}

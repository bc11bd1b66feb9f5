/*
 * Maps consignor JSON onto public fields, including member, bank and payee details. The String
 * fields with defaults stay "" when their keys are missing, but an explicit JSON null still sets
 * them to null. isMonth turns the raw is_month string into a boolean.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class ConsignorBean {

    public String name; // 姓名
    @SerializedName("id_num")
    public String idNum;// 身份证号
    @SerializedName("address_remark")
    public String addressRemark;// 门牌
    /**
     * id, type and company_id are primitive ints, so missing keys give 0.
     */
    public int id; // 用户ID
    @SerializedName("is_month")
    public String isMonth; // 是否月结
    public int type;
    public String phone;
    public String telephone;
    public AddressBean address;
    public String company_name; // 公司名称
    public int company_id;
    @SerializedName("member_code")
    public String memberCode = "";
    @SerializedName("bank_name")
    public String bankName = "";
    /**
     * Reads bank_card and also accepts bank_card_num on input. When the bean is serialized, the
     * key is written as bank_card.
     */
    @SerializedName(alternate = {"bank_card_num"}, value = "bank_card")
    public String  bankCardNum = "";
    @SerializedName("account_holder")
    public String accountHolder = "";
    @SerializedName("account_holder_phone")
    public String accountHolderPhone = "";
    @SerializedName("payee_id_card")
    public String payeeIdCard = "";
    @SerializedName("industry")
    public String industry = "";
    @SerializedName("customer_cname")
    public String customerCname = "";
    @SerializedName("co_delivery_ratio")
    public String coDeliveryRatio = "";

    /**
     * True only when is_month is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isMonth() {
        return TextUtils.equals("1", isMonth);
    }

    public static class AddressBean {

        public String show_val;

        public static AddressBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AddressBean.class);
        }
    }

    public static ConsignorBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ConsignorBean.class);
    }
}

package com.talritix.assistant.model.entity.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import assistant.common.utility.gson.GsonUtil;

/**
 * The pay order the server prepares for a recharge or a freight payment: WeChat's pre-pay
 * fields, Alipay's signed order text, or the URL of a pay page.
 */
public class PayInfo implements Serializable {
    @SerializedName("appid")
    public String appid = "";
    @SerializedName("partnerid")
    public String partnerid = "";
    @SerializedName("prepayid")
    public String prepayid = "";
    @SerializedName("noncestr")
    public String noncestr = "";
    @SerializedName("timestamp")
    public String timestamp = "";
    @SerializedName("package")
    public String packageX = "";
    @SerializedName("sign")
    public String sign = "";
    @SerializedName("sign_string")
    public String signString = "";
    @SerializedName("sign_type")
    public String signType = "";
    @SerializedName("url")
    public String url = "";

    public static PayInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, PayInfo.class);
    }
}

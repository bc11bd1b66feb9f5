/*
 * One payment method on a bill: mode, amount and the account details that apply to it, from bank
 * card to cheque, draft, WeChat, Alipay and fuel-card numbers. objectFromData reads one entry
 * through GsonUtil.getGson(). getPayModeShowText turns the filled-in account details into a
 * display line, and clone returns a field-by-field copy.
 */
package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayModeBean implements Serializable, Cloneable {
    @SerializedName("pay_mode")
    public String payMode = "";

    @SerializedName("amount")
    public String amount = "";
    @SerializedName("bank_name")
    public String bankName = "";

    @SerializedName("bank_num")
    public String bankNum = "";
    @SerializedName("account_holder")
    public String accountHolder = "";

    // 支票号码
    @SerializedName("cheque_no")
    public String chequeNo = "";
    // 汇票号码
    @SerializedName("draft_no")
    public String draftNo = "";

    // 微信号
    @SerializedName("wechat_no")
    public String wechatNo = "";
    // 支付宝号
    @SerializedName("alipay_no")
    public String alipayNo = "";
    // 油卡号
    @SerializedName("oil_card")
    public String oilCard = "";
    // 参考
    @SerializedName("reference")
    public String reference = "";

    @SerializedName("id")
    public String id = "";

    /**
     * The JSON key default is a Java keyword, so the field is named defaultX; it is false when the
     * key is missing.
     */
    @SerializedName("default")
    public boolean defaultX;


    public static PayModeBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PayModeBean.class);
    }

    /**
     * Labels each non-empty account detail in fixed order and joins them with a full-width comma;
     * payMode, amount, reference, id and defaultX are never shown. Example: bankName "X" and
     * bankNum "123" give 银行名称(X)，银行卡号(123). If all details are empty, the result is an empty
     * string.
     */
    public String getPayModeShowText(){
        List<String> result = new ArrayList<>();
        if(!TextUtils.isEmpty(bankName)){
            result.add(String.format("银行名称(%s)", bankName));
        }
        if(!TextUtils.isEmpty(bankNum)){
            result.add(String.format("银行卡号(%s)", bankNum));
        }
        if(!TextUtils.isEmpty(accountHolder)){
            result.add(String.format("开户人(%s)", accountHolder));
        }
        if(!TextUtils.isEmpty(chequeNo)){
            result.add(String.format("支票号码(%s)", chequeNo));
        }
        if(!TextUtils.isEmpty(draftNo)){
            result.add(String.format("汇票号码(%s)", draftNo));
        }
        if(!TextUtils.isEmpty(wechatNo)){
            result.add(String.format("微信号(%s)", wechatNo));
        }
        if(!TextUtils.isEmpty(alipayNo)){
            result.add(String.format("支付宝号(%s)", alipayNo));
        }
        if(!TextUtils.isEmpty(oilCard)){
            result.add(String.format("油卡号(%s)", oilCard));
        }

        return TextUtils.join("，", result);
    }

    @Override
    public String toString() {
        return "PayModeBean{" +
                "payMode='" + payMode + '\'' +
                ", amount='" + amount + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankNum='" + bankNum + '\'' +
                ", accountHolder='" + accountHolder + '\'' +
                ", chequeNo='" + chequeNo + '\'' +
                ", draftNo='" + draftNo + '\'' +
                ", wechatNo='" + wechatNo + '\'' +
                ", alipayNo='" + alipayNo + '\'' +
                ", oilCard='" + oilCard + '\'' +
                ", reference='" + reference + '\'' +
                ", id='" + id + '\'' +
                ", defaultX=" + defaultX +
                '}';
    }

    /**
     * Object.clone copies the fields one by one, and they are all Strings and a boolean, so the
     * copy shares nothing mutable with the original. The class implements Cloneable, so
     * Object.clone does not throw here and the null path is not taken.
     */
    @Override
    public PayModeBean clone() {
        PayModeBean payModeBean = null;
        try {
            payModeBean = (PayModeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return payModeBean;
    }
}

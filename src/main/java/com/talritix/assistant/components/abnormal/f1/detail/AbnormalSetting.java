/*
 * Gson model of the settings section of an abnormal detail, giving the type, reject-operation,
 * multi-pay, payee-type and duty-type settings, each as a SettingItem.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbnormalSetting {

    /* 异常类型 */
    @SerializedName("abn_set")
    public SettingItem abnSet;

    /* 操作方式 */
    @SerializedName("reject_opr")
    public SettingItem rejectOpr;

    /* 是否支持多方支付 */
    @SerializedName("allow_mul_pay")
    public SettingItem allowMulPay;

    /* 付款对象 */
    @SerializedName("payee_types")
    public SettingItem payeeTypes;

    /* 责任对象 */
    @SerializedName("duty_types")
    public SettingItem dutyTypes;

    /**
     * Each setting has two flags that default to false when absent, and a select list of strings
     * that stays null when absent.
     */
    public static class SettingItem {
        @SerializedName("can_switch")
        public boolean canSwitch;
        @SerializedName("switch_set")
        public boolean switchSet;
        @SerializedName("select")
        public List<String> select;
    }
}

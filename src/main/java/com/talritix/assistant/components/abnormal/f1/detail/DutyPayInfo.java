/*
 * Gson model that pairs one responsible party with one paying party on an abnormal record. Each
 * side has its object, type, downstream and user id, and the pair also carries the dp_price amount
 * as a string. AbnormalInfo.dutyPayInfo holds a list of these.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DutyPayInfo implements Serializable{

    //责任对象
    @SerializedName("duty")
    public String duty;

    //责任指定的网点id
    @SerializedName("duty_downstream")
    public String dutyDownstream;

    //责任对象类型
    @SerializedName("duty_type")
    public String dutyType;

    //责任人员id
    @SerializedName("duty_user_id")
    public String dutyUserId;

    //付款对象
    @SerializedName("payee")
    public String payee;

    //付款网点
    @SerializedName("payee_downstream")
    public String payeeDownstream;

    //付款对象类型
    @SerializedName("payee_type")
    public String payeeType;

    //付款人员id
    @SerializedName("payee_user_id")
    public String payeeUserId;

    //费用金额
    @SerializedName("dp_price")
    public String dpPrice;

}

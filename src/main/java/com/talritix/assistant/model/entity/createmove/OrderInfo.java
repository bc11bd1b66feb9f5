package com.talritix.assistant.model.entity.createmove;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Waybill details, filled by Gson. Scalar fields are null when their key is missing.
 */
public class OrderInfo implements Serializable{
    /**
     * order_num 运单号
     * start 出发地
     * arr 目的地
     * pay_receipt 回单费
     * route 中转站
     * pay_billing 开单费
     * co_delivery 代收货款
     * cashreturn 返款
     * co_pay_adv 代付费
     * discount 扣点
     * pay_owed 撒漏费
     * pay_credit 装卸费
     * pay_arrival 到付
     * rebate 回扣
     * pay_mode 付款方式
     * cee_name 收件人
     * cor_name 托运人
     * co_delivery_fee 代收货款手续费
     * billing_date 开单时间
     * pay_co_delivery 付款方代收货款
     * pay_monthly 月结
     * od_basic_id 制单ID
     * od_link_id 关联运单ID
     * g_name 货物信息
     * g_weight 汇总重量
     * g_volume 汇总体积
     * od_id  开单制单ID
     */

    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("start")
    public String start;
    @SerializedName("arr")
    public String arr;
    @SerializedName("pay_receipt")
    public String payReceipt;
    @SerializedName("route")
    public String route;
    @SerializedName("pay_billing")
    public String payBilling;
    @SerializedName("co_delivery")
    public String coDelivery;
    @SerializedName("cashreturn")
    public String cashreturn;
    @SerializedName("co_pay_adv")
    public String coPayAdv;
    @SerializedName("discount")
    public String discount;
    @SerializedName("pay_owed")
    public String payOwed;
    @SerializedName("pay_credit")
    public String payCredit;
    @SerializedName("pay_arrival")
    public String payArrival;
    @SerializedName("rebate")
    public String rebate;
    @SerializedName("pay_mode")
    public String payMode;
    @SerializedName("cee_name")
    public String ceeName;
    @SerializedName("cor_name")
    public String corName;
    @SerializedName("co_delivery_fee")
    public String coDeliveryFee;
    @SerializedName("billing_date")
    public String billingDate;
    @SerializedName("pay_co_delivery")
    public String payCoDelivery;
    @SerializedName("pay_monthly")
    public String payMonthly;
    @SerializedName("od_id")
    public String odId;
    @SerializedName("od_basic_id")
    public String odBasicId;
    @SerializedName("od_link_id")
    public String odLinkId;
    @SerializedName("g_name")
    public ArrayList<String> gName;
    /**
     * g_n has no entry in the list above. The four g_ lists appear to be parallel per-goods
     * arrays, but nothing here checks that they have the same length.
     */
    @SerializedName("g_n")
    public ArrayList<String> gN;
    @SerializedName("g_volume")
    public ArrayList<String> gVolume;
    @SerializedName("g_weight")
    public ArrayList<String> gWeight;

    /**
     * Starts the goods lists empty so code built with new never sees null. Gson may skip this
     * constructor, and a key that is absent or null in the JSON can still leave a list null.
     */
    public OrderInfo() {
        gName = new ArrayList<>();
        gN = new ArrayList<>();
        gWeight = new ArrayList<>();
        gVolume = new ArrayList<>();
    }
}

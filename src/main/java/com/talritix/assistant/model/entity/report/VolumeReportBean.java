/*
 * Deserializes one node of a volume report, with further nodes of the same type under children. It
 * holds the goods count, weight, volume, price and payment figures, all as text. String fields
 * start as empty strings, so missing keys read as "", while children stays null when its key is
 * missing.
 */
package com.talritix.assistant.model.entity.report;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VolumeReportBean {

    @SerializedName("id")
    public String id = "";

    @SerializedName("name")
    public String name = "";

    @SerializedName("billing_month")
    public String billingMonth = "";

    @SerializedName("billing_day")
    public String billingDay = "";

    @SerializedName("route")
    public String route = "";

    @SerializedName("com_id")
    public String comId = "";

    @SerializedName("Order|g_n")
    public String goodsCount = "";

    @SerializedName("Order|g_weight")
    public String gWeight = "";

    @SerializedName("Order|g_volume")
    public String gVolume = "";

    @SerializedName("Order|total_price")
    public String totalPrice = "";

    @SerializedName("Order|cashreturn")
    public String cashreturn = "";

    @SerializedName("Order|discount")
    public String discount = "";

    @SerializedName("Order|co_delivery")
    public String coDelivery = "";

    @SerializedName("Order|pay_co_delivery")
    public String payCoDelivery = "";

    @SerializedName("Order|pay_credit")
    public String payCredit = "";

    @SerializedName("Order|pay_owed")
    public String payOwed = "";

    /**
     * Unlike the payment amounts around it, this key has no Order| prefix, so it matches only a
     * plain pay_monthly key.
     */
    @SerializedName("pay_monthly")
    public String payMonthly = "";

    @SerializedName("Order|pay_receipt")
    public String payReceipt = "";

    @SerializedName("owed_monthly_receipt")
    public String owedMonthlyReceipt = "";

    @SerializedName("cashreturn_discount")
    public String cashreturnDiscount = "";

    @SerializedName("children")
    public ArrayList<VolumeReportBean> children;
}

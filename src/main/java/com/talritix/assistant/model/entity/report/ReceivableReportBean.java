/*
 * Receives one node of a receivable report from JSON through Gson and nests further nodes of the
 * same type under children, so a whole report arrives as a tree. Each payment method carries two
 * amounts as text, a settle_am_t value and a re_bill_t value. Every String field starts as an
 * empty string, so a key missing from the JSON reads as "" rather than null, while children stays
 * null when its key is missing.
 */
package com.talritix.assistant.model.entity.report;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceivableReportBean {

    @SerializedName("id")
    public String id = "";

    @SerializedName("name")
    public String name = "";

    @SerializedName("route")
    public String route = "";

    @SerializedName("com_id")
    public String comId = "";

    /**
     * The whole string, bar and dots included, is one literal JSON key, and Gson does not treat
     * the dots as nesting, so the response must hold a flat key spelled exactly like this.
     */
    @SerializedName("Order|finance_disp.pay_billing.settle_am_t")
    public String payBilling = "";

    @SerializedName("Order|finance_disp.pay_arrival.settle_am_t")
    public String payArrival = "";

    @SerializedName("Order|finance_disp.pay_credit.settle_am_t")
    public String payCredit = "";

    @SerializedName("Order|finance_disp.pay_co_delivery.settle_am_t")
    public String payCoDelivery = "";

    @SerializedName("Order|finance_disp.pay_owed.settle_am_t")
    public String payOwed = "";

    @SerializedName("Order|finance_disp.pay_monthly.settle_am_t")
    public String payMonthly = "";

    @SerializedName("Order|finance_disp.pay_receipt.settle_am_t")
    public String payReceipt = "";

    @SerializedName("Order|finance_disp.pay_billing.re_bill_t")
    public String payBillingReBill = "";

    @SerializedName("Order|finance_disp.pay_arrival.re_bill_t")
    public String payArrivalReBill = "";

    @SerializedName("Order|finance_disp.pay_credit.re_bill_t")
    public String payCreditReBill = "";

    @SerializedName("Order|finance_disp.pay_co_delivery.re_bill_t")
    public String payCoDeliveryReBill = "";

    @SerializedName("Order|finance_disp.pay_owed.re_bill_t")
    public String payOwedReBill = "";

    @SerializedName("Order|finance_disp.pay_monthly.re_bill_t")
    public String payMonthlyReBill = "";

    @SerializedName("Order|finance_disp.pay_receipt.re_bill_t")
    public String payReceiptReBill = "";

    @SerializedName("owed_monthly_receipt")
    public String owedMonthlyReceipt = "";

    @SerializedName("total_receivable")
    public String totalReceivable = "";

    @SerializedName("children")
    public ArrayList<ReceivableReportBean> children;
}

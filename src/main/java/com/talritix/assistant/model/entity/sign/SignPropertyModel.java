/*
 * Gives twelve of SignInfoModel's keys each a Property holding a display flag and an editable
 * flag, so the server can state each field's visibility and editability. Both flags are primitives
 * that default to false. A key absent from the JSON leaves its Property null.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 描述  签单信息 控件权限属性
 */
public class SignPropertyModel {

    @SerializedName("co_delivery")
    public Property coDelivery;
    @SerializedName("add_amount")
    public Property addAmount;
    @SerializedName("cut_amount")
    public Property cutAmount;
    @SerializedName("pay_arrival")
    public Property payArrival;
    @SerializedName("move_pay_arrival")
    public Property movePayArrival;
    @SerializedName("co_delivery_flag")
    public Property coDeliveryFlag;
    @SerializedName("add_amount_flag")
    public Property addAmountFlag;
    @SerializedName("cut_amount_flag")
    public Property cutAmountFlag;
    @SerializedName("pay_arrival_flag")
    public Property payArrivalFlag;
    @SerializedName("move_pay_arrival_flag")
    public Property movePayArrivalFlag;
    @SerializedName("change_reason")
    public Property changeReason;
    @SerializedName("receipt_rcp_st")
    public Property receiptRcpSt;

    public static class Property{
        public boolean display;
        public boolean editable;
    }
}

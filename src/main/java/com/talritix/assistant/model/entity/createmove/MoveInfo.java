/*
 * Gson data holder for the fee amounts of one move record, each kept as a string exactly as sent,
 * plus three order identifiers. Keys missing from the JSON leave their fields null, so readers
 * must check before parsing amounts. Field names map to the snake_case keys through the
 * annotations.
 */
package com.talritix.assistant.model.entity.createmove;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so one instance can be passed whole between components; all amount fields are
 * strings, so any numeric parsing and its failure handling fall to the reader.
 */
public class MoveInfo implements Serializable {
    /**
     * od_link_id 关联运单ID
     * move_cashreturn 返款金额
     * move_co_delivery 代收货款
     * move_co_delivery_fee 代收货款手续费
     * move_co_pay_adv 代付运费
     * move_pay_arrival 付款方到付金额
     * move_pay_co_delivery 代收货款金额
     * move_pay_receipt 回单处理费
     * move_rebate 回扣
     * move_discount 扣点
     * move_pay_credit 卸载费
     * move_pay_owed 撒漏费
     * move_pay_billing 开单费
     * move_pay_monthly 月结
     * od_id       开单制单id
     * od_basic_id 制单id
     */

    @SerializedName("move_cashreturn")
    public String moveCashreturn;
    @SerializedName("move_co_delivery")
    public String moveCoDelivery;
    @SerializedName("move_co_delivery_fee")
    public String moveCoDeliveryFee;
    @SerializedName("move_co_pay_adv")
    public String moveCoPayAdv;
    @SerializedName("move_pay_arrival")
    public String movePayArrival;
    @SerializedName("move_pay_co_delivery")
    public String movePayCoDelivery;
    @SerializedName("move_pay_receipt")
    public String movePayReceipt;
    @SerializedName("move_rebate")
    public String moveRebate;
    @SerializedName("move_discount")
    public String moveDiscount;
    /**
     * od_id, od_basic_id and od_link_id are three separate identifiers; none is derived from
     * another here.
     */
    @SerializedName("od_id")
    public String odId;
    @SerializedName("od_basic_id")
    public String odBasicId;
    @SerializedName("move_pay_credit")
    public String movePayCredit;
    @SerializedName("move_pay_owed")
    public String movePayOwed;
    @SerializedName("move_pay_billing")
    public String movePayBilling;
    @SerializedName("move_pay_monthly")
    public String movePayMonthly;
    @SerializedName("od_link_id")
    public String odLinkId;


}

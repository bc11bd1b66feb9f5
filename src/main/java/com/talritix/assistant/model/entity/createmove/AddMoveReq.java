package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;

/**
 * Request body for adding a move voucher. The money fields are kept as Strings, so the numeric
 * format is passed through unchanged. The fields carry no SerializedName, so the wire keys in the
 * list below must be mapped by whoever builds the request.
 */
public class AddMoveReq implements Serializable {

    /***
     * od_link_id 关联运单ID
     * crease_time 凭证时间
     * crease_settle_comid 结算公司ID
     * move_rebate 回扣
     * move_discount 扣点
     * move_pay_arrival 付款方到付金额
     * move_co_delivery 代收货款
     * move_co_delivery_fee 代收货款手续费
     * move_co_pay_adv 代付运费
     * move_pay_receipt 回单处理费
     * move_pay_credit 卸载费
     * move_pay_owed 撒漏费
     * move_pay_billing 开单费
     * move_pay_monthly 月结
     * move_pay_co_delivery 代收货款金额
     * move_cashreturn 返款金额
     * crease_reason 凭证原因
     */
    public String odLinkId;
    public String creaseTime;
    public String creaseSettleComid;
    public String moveRebate;
    public String moveDiscount;
    public String movePayArrival;
    public String moveCoDelivery;
    public String moveCoDeliveryFee;
    public String moveCoPayAdv;
    public String movePayReceipt;
    public String movePayCredit;
    public String movePayOwed;
    public String movePayBilling;
    public String movePayMonthly;
    public String movePayCoDelivery;
    public String moveCashreturn;
    public String creaseReason;
}

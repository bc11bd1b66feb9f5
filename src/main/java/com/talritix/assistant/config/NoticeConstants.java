/*
 * Holds notification constants: numeric-looking type codes kept as strings, Chinese display
 * titles, and an AuditType enum. The codes run from -1 to 10051. Because they are strings, they
 * match only through string equality, not numeric comparison. Several titles share the same text
 * under different constant names. Every field is public static final with a literal value, so the
 * value is inlined into the classes that reference it.
 */
package com.talritix.assistant.config;

/**
 * 通知相关常量
 */
public class NoticeConstants {

    /**
     * codeMinus1 is the only negative code; as the string "-1" it never equals an integer -1 and
     * must be compared with equals.
     */
    public static final String codeMinus1 = "-1";
    public static final String code1 = "1";
    public static final String code2 = "2";
    public static final String code3 = "3";
    public static final String code4 = "4";
    public static final String code5 = "5";
    public static final String code6 = "6";
    public static final String code7 = "7";
    public static final String code12 = "12";
    public static final String code13 = "13";
    public static final String code14 = "14";
    public static final String code15 = "15";
    public static final String code18 = "18";
    public static final String code19 = "19";

    public static final String code20 = "20";
    public static final String code21 = "21";
    public static final String code22 = "22";
    public static final String code23 = "23";
    public static final String code24 = "24";
    public static final String code41 = "41";
    public static final String code50 = "50";
    public static final String code51 = "51";
    public static final String code52 = "52";
    public static final String code60 = "60";
    public static final String code80 = "80";
    public static final String code81 = "81";
    public static final String code82 = "82";

    /**
     * Since the codes are strings, compareTo orders them lexically: "110" sorts before "20"
     * because '1' precedes '2'.
     */
    public static final String code110 = "110";
    public static final String code115 = "115";
    public static final String code116 = "116";
    public static final String code372 = "372";
    public static final String code401 = "401";
    public static final String code402 = "402";
    public static final String code403 = "403";
    public static final String code404 = "404";
    public static final String code405 = "405";
    public static final String code406 = "406";
    public static final String code407 = "407";
    public static final String code408 = "408";
    public static final String code409 = "409";
    public static final String code501 = "501";
    public static final String code502 = "502";
    public static final String code504 = "504";
    public static final String code505 = "505";
    public static final String code506 = "506";
    public static final String code601 = "601";
    public static final String code602 = "602";

    /**
     * code900 is declared between code902 and code903, so source order is not numeric order;
     * nothing in this class depends on that order.
     */
    public static final String code901 = "901";
    public static final String code902 = "902";
    public static final String code900 = "900";
    public static final String code903 = "903";

    /**
     * Among the five-digit codes, 10041 to 10051 run consecutively. 10030, 10005, 10004, 10009 to
     * 10011, 10006 and 10007 then follow out of numeric order.
     */
    public static final String code10041 = "10041";
    public static final String code10042 = "10042";
    public static final String code10043 = "10043";
    public static final String code10044 = "10044";
    public static final String code10045 = "10045";
    public static final String code10046 = "10046";
    public static final String code10047 = "10047";
    public static final String code10048 = "10048";
    public static final String code10049 = "10049";
    public static final String code10050 = "10050";
    public static final String code10051 = "10051";
    public static final String code10030 = "10030";
    public static final String code10005 = "10005";
    public static final String code10004 = "10004";
    public static final String code10009 = "10009";
    public static final String code10010 = "10010";
    public static final String code10011 = "10011";
    public static final String code10006 = "10006";
    public static final String code10007 = "10007";

    // ============== 通知标题 ==============
    public static final String allMessages = "全部消息";

    /**
     * Titles are plain Chinese strings, so any match on a title compares the exact text; changing
     * a single character changes what matches.
     */
    public static final String waybillModifyNotice = "运单修改提醒";
    public static final String waybillDeleteNotice = "运单删除提醒";
    public static final String waybillMoveStock = "运单移库";
    public static final String waybillCancelMoveStock = "运单取消移库";
    public static final String receiveMoneyMsg = "收钱消息";
    public static final String payMoneyMsg = "付钱消息";
    public static final String approvalMsg = "审批消息";
    public static final String receiptApproval = "回单审批";
    public static final String expenseApproval = "报销审批";
    public static final String receiptVoucherApproval = "收据审批";
    public static final String freightIncome = "运费收入";
    public static final String balanceWithdraw = "余额提现";
    public static final String transferWaybillFail = "转运单失败";

    public static final String deliveryTask = "送货任务";
    public static final String pickupTask = "提货任务";
    public static final String pickupDispatchTask = "提配任务";
    public static final String deliveryDispatchTask = "送配任务";
    public static final String dispatchAssign = "配安派单";
    public static final String exceptionAuditReject = "异常审核驳回";
    public static final String exceptionAuditPass = "异常审核通过";
    public static final String exceptionSettle = "异常结算";
    public static final String registerException = "登记异常";
    public static final String processException = "处理异常";
    public static final String contractExpiry = "合同到期提醒";
    public static final String exceptionApprove = "异常审批";
    public static final String practiceCertExpiry = "从业资格证到期提醒";
    public static final String operatingPermitExpiry = "营运证到期提醒";
    public static final String dailyOperationReport = "营运日报";
    public static final String insuranceExpiry = "保险到期提醒";
    public static final String transportTask = "运输任务";
    public static final String transitArrival = "中转到达";
    public static final String roadPermitExpiry = "道运证到期提醒";
    public static final String driverIdExpiry = "司机身份证到期提醒";
    public static final String driverLicenseExpiry = "驾驶证到期提醒";
    public static final String drivingLicenseExpiry = "行驶证到期提醒";
    public static final String maintenanceExpiry = "保养到期提醒";
    /**
     * salarySlipIssueAlt and the later salarySlipIssue hold identical text, so equals cannot tell
     * them apart.
     */
    public static final String salarySlipIssueAlt = "发放工资条";
    public static final String billReminder = "账单提醒";
    public static final String paymentReminder = "催款提醒";
    public static final String repaymentReport = "还款日报";
    public static final String receivableWarning = "应收款预警";
    /**
     * The four publish titles differ only in the bracketed party, driver or carrier, and are
     * written with ASCII parentheses.
     */
    public static final String publishSourceDriver = "发布货源(司机)";
    public static final String publishQuoteDriver = "发布询价(司机)";
    public static final String publishSourceCarrier = "发布货源(承运商)";
    public static final String publishQuoteCarrier = "发布询价(承运商)";
    public static final String salarySlipIssue = "发放工资条";
    public static final String salarySlipApproval = "工资单审批";
    public static final String stockTimeout = "库存超时";
    public static final String vehicleTransitTimeout = "车辆在途超时";
    public static final String loadRateWarning = "装载率预警";
    public static final String singleVehicleMarginWarning = "单车毛利率预警";
    public static final String receiptTimeout = "回单超时";
    public static final String codTimeout = "代收货款超时";
    public static final String balanceWarning = "账户余额预警";
    public static final String duplicateWaybillPrint = "运单重复打印";
    public static final String orderNotice = "订单提醒";
    public static final String modifyOrder = "修改订单";
    public static final String salaryCalc = "工资计算";
    /**
     * modifyRequest is a leading part of modifyRequestApproved and modifyRequestRejected, so
     * startsWith on it matches all three; only equals separates them.
     */
    public static final String modifyRequest = "改单申请";
    public static final String modifyRequestApproved = "改单申请已通过";
    public static final String modifyRequestRejected = "改单申请被拒绝";
    public static final String auditPass = "审核通过";
    public static final String auditReject = "审核拒绝";

    /**
     * These Alt constants repeat the driverIdExpiry and roadPermitExpiry text exactly, so either
     * name yields an equal string.
     */
    public static final String driverIdExpiryAlt = "司机身份证到期提醒";
    public static final String roadPermitExpiryAlt = "道运证到期提醒";

    // ============== 审核类型枚举 ==============
    public enum AuditType {
        NONE,
        ORDER_MODIFY_AUDIT,
        FINANCE_AUDIT,
        CONTRACT_AUDIT,
        ABNORMAL_AUDIT
    }
}

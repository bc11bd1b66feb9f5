/*
 * Plain data holder filled before a customer reconciliation voucher is printed; every value, the
 * amounts included, is kept as a display string.
 */
package com.talritix.assistant.presenter2;

import java.util.List;

/**
 * 客户对账凭证的打印数据：抬头各行文字（模板字段 7001–7111）和运单明细表
 */
public class PrintVoucherInfo {
    public String companyName;
    public String text7001;
    public String text7011;
    public String text7021;
    public String text7031;
    public String text7041;
    public String text7051;
    public String text7061;
    public String text7071;
    public String text7081;
    public String text7091;
    public String text7101;
    public String text7111;
    /**
     * One PrintOrderItem for each waybill row of the voucher's table.
     */
    public List<PrintOrderItem> items;

    public static class PrintOrderItem {
        public String goodsNo;
        public String consignee;
        public String receivable;
        public String received;
    }
}

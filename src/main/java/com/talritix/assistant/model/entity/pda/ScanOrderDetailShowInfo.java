/*
 * One SN line in an order detail view, with a custom goods number and an errType that starts at 0;
 * the strings start empty, not null.
 */
package com.talritix.assistant.model.entity.pda;

/**
 * scan_order_detail_show_info -- bean
 */

public class ScanOrderDetailShowInfo {

    // 订单详情里面的sn码显示
    public String sn = "";
    // 订单详情里面的自定义编号
    public String customGoodSn = "";
    public int errType = 0;


    public ScanOrderDetailShowInfo() {
    }

    public ScanOrderDetailShowInfo(String serialNum) {
        sn = serialNum;
    }

}

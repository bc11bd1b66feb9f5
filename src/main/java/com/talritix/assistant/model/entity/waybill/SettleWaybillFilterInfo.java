/*
 * Settle waybill filter criteria that all start as empty strings, so an unset criterion reads as
 * "" rather than null. Being Serializable, the object can be passed through Java serialization.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

/**
 * 筛选运单Bean
 */

public class SettleWaybillFilterInfo implements Serializable {

    public String waybillNum = "";  // 运单号
    public String shipper = "";     // 发货人
    public String receiver = "";    // 收货人
    public String startDate = "";   // 开始时间
    public String endDate = "";     // 结束时间

    public String payModeKey = "";         // 付款方式对应的键
    public String payModeValue = "";       // 付款方式对应的值
}

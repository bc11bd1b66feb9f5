/*
 * Serializable settlement-history filter whose criteria, including settleStatus and its key, all
 * start as empty strings rather than null.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

/**
 * 结算历史筛选Bean
 */

public class SettleWaybillHistoryFilterInfo implements Serializable {

    public String waybillNum = "";
    public String settler = "";
    public String startDate = "";
    public String endDate = "";

    public String payModeName = "";
    public String settleStatus = "";
    public String settleStatusKey = "";
}

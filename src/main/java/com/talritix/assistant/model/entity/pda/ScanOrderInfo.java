/*
 * Order identifiers returned by a scan, all as strings: basic and link ids, company id, query
 * number and order number. Serializable lets the object travel whole through Java serialization.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 扫描获取订单信息
 */

public class ScanOrderInfo implements Serializable{
    @SerializedName("od_basic_id")
    public String odBasicId;
    @SerializedName("com_id")
    public String comId;
    @SerializedName("query_num")
    public String queryNum;
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("od_link_id")
    public String odLinkId;

    public ScanOrderInfo() {
    }


}

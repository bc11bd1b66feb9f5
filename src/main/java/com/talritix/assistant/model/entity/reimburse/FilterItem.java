/*
 * Plain holder for list filter criteria: outlet name and key, bill number, reimbursement category
 * and a list of status items.
 */
package com.talritix.assistant.model.entity.reimburse;

import java.util.ArrayList;

public class FilterItem {

    /**
     *  网点
     */
    public String dotName;

    public String dotKey = "";
    /**
     * 单号
     */
    public String waybillNo;
    /**
     * 报销单分类
     */
    public String reimburseType;
    /**
     * 报销单状态
     */
    public ArrayList<StatusItem> reimburseStatus;

    /**
     * Stores the given list reference as is, not a copy; dotKey is not set here and stays "".
     */
    public FilterItem(String dotName, String waybillNo, String reimburseType,
                      ArrayList<StatusItem> reimburseStatus) {
        this.dotName = dotName;
        this.waybillNo = waybillNo;
        this.reimburseType = reimburseType;
        this.reimburseStatus = reimburseStatus;
    }
}

/*
 * Gson model of one row in the abnormal list. It holds the record's type, number, id, remark,
 * state, registrant and time, optional order and batch columns, and the operations allowed on the
 * row.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalListItem {

    @SerializedName("abn_type")
    public String abnType;

    @SerializedName("number")
    public String number;

    @SerializedName("id")
    public String itemId;

    @SerializedName("abn_rmk")
    public String abnRmk;

    @SerializedName("state")
    public String state;

    @SerializedName("add_company_id")
    public String addCompanyId;

    @SerializedName("add_user_id")
    public String addUserId;

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("Order|start")
    public String orderStart;

    @SerializedName("Order|arr")
    public String orderArr;

    // 运单号，有则显示
    @SerializedName("Order|order_num")
    public String orderOrderNum = "";

    // 批次号，有则显示
    @SerializedName("Batch|car_batch")
    public String batchCarBatch = "";

    // 可操作按钮
    @SerializedName("can_op_buttons")
    public ArrayList<String> canOpButtons;

}

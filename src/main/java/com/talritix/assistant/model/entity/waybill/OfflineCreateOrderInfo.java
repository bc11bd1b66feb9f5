/*
 * Stores one order created offline as a row of the ass_off_line_create_order_info table through
 * ActiveAndroid's Model, with each public field in the column named on it. The string constants
 * are code values kept with the row; nothing in this class reads or assigns them.
 */
package com.talritix.assistant.model.entity.waybill;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ass_off_line_create_order_info")
public class OfflineCreateOrderInfo extends Model {

    @Column(name = "billing_date")
    public String billingDate;

    @Column(name = "status")
    public String status;

    @Column(name = "content")
    public String content;

    @Column(name = "order_num")
    public String orderNum;

    @Column(name = "uid")
    public String uid;

    @Column(name = "app_order_uniq_code")
    public String appOrderUniqCode;

    @Column(name = "reason_type")
    public String reasonType;

    @Column(name = "reason")
    public String reason;



    // 字段校验失败
    public static final String FIELD_CHECK_FAIL = "field_check_fail";
    /**
     * Upper-case, unlike the other codes, so an exact comparison must match its case.
     */
    public static final String DATA_ERROR = "DATA_ERROR";
    // 单号冲突
    public static final String ORDER_NUM_CONFLICT = "order_num_conflict";
    // 批量提交同批次中单号一致
    public static final String DUP_ORDER_NUM_IN_CO_OFFLINE_LIST = "dup_order_num_in_co_offline_list";
    public static final String TRANS_TO_POINT_FAIL = "trans_to_point_fail";
    // 跟车开单已经结束
    public static final String ORDER_CO_OFFLINE_FINISHED = "order_co_offline_finished";
}

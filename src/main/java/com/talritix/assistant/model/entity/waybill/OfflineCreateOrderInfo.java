package com.talritix.assistant.model.entity.waybill;

import g.a.e_2;
import g.a.h.a_2;
import g.a.h.b;

/**
 * Locally stored record of a waybill created offline, kept until it is submitted.
 */
@b(name = "ass_off_line_create_order_info")
public class OfflineCreateOrderInfo extends e_2 {

    @a_2(name = "billing_date")
    public String billingDate;

    @a_2(name = "status")
    public String status;

    @a_2(name = "content")
    public String content;

    @a_2(name = "order_num")
    public String orderNum;

    @a_2(name = "uid")
    public String uid;

    @a_2(name = "app_order_uniq_code")
    public String appOrderUniqCode;

    @a_2(name = "reason_type")
    public String reasonType;

    @a_2(name = "reason")
    public String reason;



    // 字段校验失败
    public static final String FIELD_CHECK_FAIL = "field_check_fail";
    public static final String DATA_ERROR = "DATA_ERROR";
    // 单号冲突
    public static final String ORDER_NUM_CONFLICT = "order_num_conflict";
    // 批量提交同批次中单号一致
    public static final String DUP_ORDER_NUM_IN_CO_OFFLINE_LIST = "dup_order_num_in_co_offline_list";
    public static final String TRANS_TO_POINT_FAIL = "trans_to_point_fail";
    // 跟车开单已经结束
    public static final String ORDER_CO_OFFLINE_FINISHED = "order_co_offline_finished";
}

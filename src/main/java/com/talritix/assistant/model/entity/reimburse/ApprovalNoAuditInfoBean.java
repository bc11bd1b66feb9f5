/*
 * Gson-mapped reimbursement bill as read before any audit step: header strings, the pay_mode and
 * re_info lists, and bill images. String and list fields start as "" or as empty lists, so a key
 * missing from the JSON leaves an empty value rather than null. comId has no initializer and stays
 * null when its key is absent.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApprovalNoAuditInfoBean {

    @SerializedName("com_id")
    public String comId;

    /**
     * Gson maps a JSON true/false to this flag; a missing key leaves it false.
     */
    @SerializedName("is_check")
    public boolean isCheck;

    /**
     * 经办人
     */
    @SerializedName("operator")
    public String operator = "";
    /**
     * 报销单分类
     */
    @SerializedName("bill_sort")
    public String billSort = "";
    /**
     * 单据编号
     */
    @SerializedName("bill_no")
    public String billNo = "";
    /**
     * 编号
     */
    @SerializedName("bill_id")
    public String billId = "";
    /**
     * 填写日期
     */
    @SerializedName("build_time")
    public String buildTime = "";

    /**
     * 总计费用
     */
    @SerializedName("amount")
    public String amount = "";
    /**
     * 备注
     */
    @SerializedName("remark")
    public String remark = "";
    /**
     * 关联线路
     */
    @SerializedName("route")
    public String route = "";

    /**
     * 支付方式  为数组 可能涉及多种方式
     */
    @SerializedName("pay_mode")
    public List<PayModeBean> payMode = new ArrayList<>();

    /**
     * 业务批次   费用明细  为数组
     */
    @SerializedName("re_info")
    public List<ReInfoBean> reInfo = new ArrayList<>();
    /**
     * 影像资料
     */
    @SerializedName("bill_img")
    public ArrayList<ImageBean> billImg = new ArrayList<>();

}

/*
 * Gson model of the abnormal record itself inside the detail response. It holds the record's
 * identifiers and its links to order and batch, its type, state and amounts, the responsible and
 * paying parties, and who registered it and when. It also carries attached images, the per-party
 * duty and payment rows, and the assignment permissions. Every scalar value, amounts and times
 * included, arrives as a string, and the lists stay null when their key is absent.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalInfo {

    /**
     * The JSON key id lands in this field as abnormalId.
     */
    @SerializedName("id")
    public String abnormalId;

    @SerializedName("od_link_id")
    public String odLinkId;

    @SerializedName("od_basic_id")
    public String odBasicId;

    @SerializedName("b_link_id")
    public String bLinkId;

    @SerializedName("number")
    public String number;

    @SerializedName("type")
    public String type;

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("category")
    public String category;

    @SerializedName("rmk")
    public String rmk;

    @SerializedName("state")
    public String state;

    /**
     * Amounts are strings, so callers must parse them before doing any arithmetic.
     */
    @SerializedName("abnormal_price")
    public String abnormalPrice;

    @SerializedName("abn_expense")
    public String abnExpense;

    @SerializedName("duty_company_id")
    public String dutyCompanyId;

    @SerializedName("duty_user_id")
    public String dutyUserId;

    @SerializedName("duty_downstream")
    public String dutyDownstream;

    @SerializedName("duty_segment_name")
    public String dutySegmentName;

    @SerializedName("payee_company_id")
    public String payeeCompanyId;

    @SerializedName("payee_user_id")
    public String payeeUserId;

    @SerializedName("payee_downstream")
    public String payeeDownstream;

    @SerializedName("payee_segment_name")
    public String payeeSegmentName;

    @SerializedName("add_user_id")
    public String addUserId;

    @SerializedName("add_company_id")
    public String addCompanyId;

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("assign_company_id")
    public String assignCompanyId;

    @SerializedName("add_imgs")
    public ArrayList<ImageBean> addImgs;

    /**
     * Each DutyPayInfo entry pairs one responsible side with one paying side and a dp_price
     * amount.
     */
    @SerializedName("duty_pay_info")
    public ArrayList<DutyPayInfo> dutyPayInfo;

    @SerializedName("assign_permission")
    public ArrayList<String> assignPermission;

}

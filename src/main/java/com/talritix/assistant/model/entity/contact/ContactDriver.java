/*
 * Driver record in the capacity resources, mapped by Gson from snake_case JSON and Serializable
 * for passing between screens. Every value, including sex, level, certification status and
 * validity dates, is kept as a string, and the inline comments give the meaning of the codes. It
 * has no behaviour, only fields.
 */
package com.talritix.assistant.model.entity.contact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 联系人 - 运力资源 - 司机
 */
public class ContactDriver implements Serializable {

    // 司机
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("tel")
    public String tel; // 手机号
    @SerializedName("addr")
    public String addr; // 地址
    @SerializedName("id_num")
    public String idNum; // 身份证号
    @SerializedName("license_num")
    public String licenseNum; // 驾驶证号
    @SerializedName("license_et")
    public String licenseEt; // 驾驶证有效期
    @SerializedName("sex")
    public String sex; // 性别-1-男; 2-女;
    @SerializedName("license_type")
    public String licenseType; // 行驶证类型
    @SerializedName("level")
    public String level; // 星级
    @SerializedName("contract_st")
    public String contractSt; // 合同开始时间
    @SerializedName("contract_et")
    public String contractEt; // 合同结束时间
    @SerializedName("cert_status")
    public String certStatus; // 认证状态
    @SerializedName("remark")
    public String remark; // 备注
    @SerializedName("ext")
    public String ext; // 标记
    @SerializedName("use_corp_type")
    public String useCorpType;
    @SerializedName("group_id")
    public String groupId; // 企业ID
    /**
     * Holds the link to the driver's account in the app under the JSON key dr_id. It is separate
     * from id, which is this contact record's own key.
     */
    @SerializedName("dr_id")
    public String drId; // 关联的APP司机ID
    @SerializedName("status")
    public String status; // 状态 0无效 1有效

    @SerializedName("company_id")
    public String companyId;
}

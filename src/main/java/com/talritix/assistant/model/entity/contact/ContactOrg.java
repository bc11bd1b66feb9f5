/*
 * Employee record within an organisation, mapped by Gson from snake_case JSON and Serializable for
 * passing between screens. Codes such as gender, status, education and blood type are strings
 * whose meanings are given in the comments. Several JSON keys, for example education, blood,
 * demission_type and role_ids, are the same keys that ContactEnum uses for its option lists.
 * role_infos is kept as a nested map instead of a typed class.
 */
package com.talritix.assistant.model.entity.contact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactOrg implements Serializable {
    @SerializedName("id")
    public String id; // ID
    @SerializedName("user_no")
    public String userNo; // 员工编号
    @SerializedName("account_code")
    public String accountCode; // 员工账号
    @SerializedName("password")
    public String password;
    @SerializedName("avatar")
    public String avatar; // 头像
    @SerializedName("user_name")
    public String userName; // 姓名
    @SerializedName("name")
    public String name;
    @SerializedName("gender")
    public String gender; // 性别 -1-未知; 0-女; 1-男;
    @SerializedName("telephone")
    public String telephone; // 联系电话
    @SerializedName("email")
    public String email; // 邮箱
    @SerializedName("qq")
    public String qq; // QQ
    /**
     * A string code that can be negative, so it should be compared as text, e.g. "-2", and not
     * read as a boolean.
     */
    @SerializedName("status")
    public String status; // 状态 -1-未定义; 1-启用; 0-禁用; -2-删除;
    @SerializedName("alarm_amount")
    public String alarmAmount; // 告警账号余额
    @SerializedName("lock_amount")
    public String lockAmount;
    @SerializedName("withdraw_limit")
    public String withdrawLimit;
    @SerializedName("is_admin")
    public String isAdmin; // 是否用户超级管理员（不可修改）1-是;0-否;
    @SerializedName("is_group_admin")
    public String isGroupAdmin; // 是否为管理员1-是 0-否
    /**
     * A list of role ids. The field roleIds in ContactEnum has the same JSON key and holds the
     * key/display pairs for roles.
     */
    @SerializedName("role_ids")
    public ArrayList<String> roleIds;//拥有角色IDs
    @SerializedName("bank_name")
    public String bankName; // 开户行
    @SerializedName("bank_card")
    public String bankCard; // 银行卡号
    @SerializedName("education")//学历：1-小学；2-初中；3-高中；4-中专；5-大专；6-本科；7-硕士；8-博士；
    public String education;
    @SerializedName("specialty")
    public String specialty; // 专业
    @SerializedName("birth_date")
    public String birthDate;
    @SerializedName("working_date")
    public String workingDate;
    @SerializedName("demission_type")
    public String demissionType; // 离职类型：1-主动离职；2被动离职；3-内退；4-退休；5-其它
    @SerializedName("blood")
    public String blood; // 血型 1:A型、2:B型、3:AB型、4:O型
    @SerializedName("contract_date")
    public String contractDate; // 合同期（单位月）
    /**
     * A list of post ids, unlike department_id below, which is a single string.
     */
    @SerializedName("position_id")
    public ArrayList<String> positionId; // 岗位ID
    @SerializedName("remark")
    public String remark;
    @SerializedName("create_by_uid")
    public String createByUid;
    @SerializedName("create_by")
    public String createBy;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_by_uid")
    public String updateByUid;
    @SerializedName("update_by")
    public String updateBy;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("group_id")
    public String groupId; // 企业ID
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("demission_date")
    public String demissionDate; // 离职时间
    @SerializedName("id_number")
    public String idNumber;
    @SerializedName("social_number")
    public String socialNumber;
    @SerializedName("marital_status")
    public String maritalStatus; // 婚姻状况 1已婚 2未婚 3离异 4再婚 5复婚
    @SerializedName("political_type")
    public String politicalType; // 政治面貌 1党员, 2团员
    @SerializedName("nation")
    public String nation; // 民族
    @SerializedName("native_place")
    public String nativePlace; // 籍贯
    @SerializedName("direct_sup")
    public String directSup; // 直属上级
    @SerializedName("school")
    public String school; // 毕业院校
    @SerializedName("user_type")
    public String userType; // 员工类型：1-全职；2-兼职；3-实习生
    @SerializedName("working_state")
    public String workingState; // 在职状态：1-正常排班；2-正式员工；3-申请离职
    @SerializedName("department_id")
    public String departmentId; // 所属部门
    @SerializedName("state")
    public String state; // 状态
    @SerializedName("emergency_phone")
    public String emergencyPhone; // 紧急联系人电话
    @SerializedName("emergency_name")
    public String emergencyName; // 紧急联系人名称

    /**
     * Gson builds both levels as HashMap from nested JSON objects, and the inner values are read
     * as strings.
     */
    @SerializedName("role_infos")
    public HashMap<String, HashMap<String, String>> roleInfos; // 角色信息
}

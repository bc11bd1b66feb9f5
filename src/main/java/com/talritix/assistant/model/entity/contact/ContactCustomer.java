/*
 * Customer contact record mapped by Gson from snake_case JSON and Serializable for passing between
 * screens. Codes and flags are strings whose meanings are given in the inline comments. Fields
 * whose JSON type varies are declared Object, so Gson stores whatever it finds there: a String, a
 * Double, a list, a map or null. getMaintainFee turns the positional maintain_fee array into one
 * line of display text.
 */
package com.talritix.assistant.model.entity.contact;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactCustomer implements Serializable {
    // 客户
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type; // 1-零担客户; 2-整车客户; 3-快递客户;
    @SerializedName("species")
    public String species; // 别名
    @SerializedName("salesmen_type")
    public String salesmenType; // 业务员类型 0自定义 1员工
    @SerializedName("salesmen")
    public String salesmen;   // 业务员
    @SerializedName("phone")
    public String phone;  // 手机号
    @SerializedName("telephone")
    public String telephone;  // 固话
    @SerializedName("bank_card")
    public String bankCard;  // 银行账号
    @SerializedName("bank_name")
    public String bankName;  // 开户行
    @SerializedName("remark")
    public String remark;  // 备注
    @SerializedName("queryer_name")
    public String queryerName; // 待查询人
    @SerializedName("customer_pm_type")
    public String customerPmType; // 制表负责人类型 0 自定义 1员工
    /**
     * Declared Object, so Gson may store a String, a Double, a list or a map here depending on the
     * JSON. Code that reads it has to check the runtime type first.
     */
    @SerializedName("check_order_user_name")
    public Object checkOrderUserName;  // 对账负责人
    @SerializedName("check_order_user_phone")
    public Object checkOrderUserPhone;  // 对账负责人电话
    @SerializedName("queryer_phone")
    public String queryerPhone; // 待查询人电话
    @SerializedName("customer_pm")
    public String customerPm; // 制单人
    @SerializedName("customer_star")
    public String customerStar; // 客户星级
    @SerializedName("company_id")
    public String companyId; // 原机构ID
    @SerializedName("create_by_uid")
    public String createByUid; // 创建人UID
    @SerializedName("create_by")
    public String createBy; // 创建人真实姓名
    @SerializedName("create_time")
    public String createTime; // 创建时间
    @SerializedName("update_by_uid")
    public String updateByUid; // 最后修改人UID
    @SerializedName("update_by")
    public String updateBy; // 最后修改人真实姓名
    @SerializedName("update_time")
    public String updateTime; // 最后修改时间
    @SerializedName("status")
    public String status; // 状态 0禁用 1启用
    @SerializedName("flag")
    public String flag; // 标记
    @SerializedName("ext")
    public String ext; // 标记
    @SerializedName("remind_days")
    public String remindDays;
    @SerializedName("payment_mode")
    public String paymentMode; //到账方式: 0用户自定义, 1公司公户, 2个人私户
    @SerializedName("customer_no")
    public String customerNo; // 客户编号
    @SerializedName("account_code")
    public String accountCode; // 客户账号
    @SerializedName("account_holder")
    public String accountHolder; // 开户人
    @SerializedName("account_holder_phone")
    public String accountHolderPhone; // 开户人电话
    @SerializedName("alipay_id")
    public String alipayId; // 支付宝帐号
    @SerializedName("payee_id_card")
    public String payeeIdCard; // 帐号拥有者身份证号
    @SerializedName("industry")
    public String industry; // 行业
    @SerializedName("use_corp_type")
    public String useCorpType; // 注册启用方
    @SerializedName("pay_mode")
    public ArrayList<String> payMode;   // 付款方式 0月结 1提返 2货到 3回单
    @SerializedName("is_month")
    public String isMonth;   // 是否月结 0-否 1-是
    @SerializedName("customer_m_code")
    public String customerMCode;
    @SerializedName("short_spell")
    public String shortSpell;
    @SerializedName("chinese_spell")
    public String chineseSpell;
    @SerializedName("tax_type")
    public String taxType;   // 发票类型
    @SerializedName("finance_phone")
    public String financePhone;   // 财务电话

    /**
     * Positional array read by getMaintainFee: index 0 is the price per kilogram, index 1 per
     * cubic metre and index 2 per order. Any extra elements are ignored.
     */
    @SerializedName("maintain_fee")
    public ArrayList<String> maintainFee;
    @SerializedName("address_remark")
    public String addressRemark;   // 具体地址
    @SerializedName("address")
    public AddressModel address; // 地址
    @SerializedName("customer_code")
    public String customerCode; // 客户编码
    @SerializedName("co_delivery_ratio")
    public String coDeliveryRatio; // 代收货款手续费比例
    /**
     * Like the other Object fields, Gson keeps the raw JSON value here rather than converting it
     * to a string.
     */
    @SerializedName("last_deliver_time")
    public Object lastDeliverTime; // 本人最后一次发货时间
    @SerializedName("is_remind")
    public String isRemind; // 是否提醒 0 不提醒 1提醒
    @SerializedName("invoice_btime")
    public Object invoiceBtime; // 发票时间 开始
    @SerializedName("invoice_etime")
    public Object invoiceEtime; // 发票时间 结束
    @SerializedName("invoice_title")
    public String invoiceTitle;
    @SerializedName("invoice_ratio")
    public String invoiceRatio; // 百分比发票
    @SerializedName("id_num")
    public Object idNum; // 身份证号
    @SerializedName("is_invoice")
    public String isInvoice; // 是否需要发票
    @SerializedName("customer_cname")
    public String customerCname; // 中文检索
    @SerializedName("member_code")
    public String memberCode; // 会员code
    @SerializedName("webchat_id")
    public String webchatId; // 微信OpenID
    /**
     * These four region ids are Object, so Gson can store them whether the JSON sends numbers,
     * strings or null.
     */
    @SerializedName("province_id")
    public Object provinceId;
    @SerializedName("city_id")
    public Object cityId;
    @SerializedName("district_id")
    public Object districtId;
    @SerializedName("town_id")
    public Object townId;

    @SerializedName("group_id")
    public String groupId; // 企业ID

    /**
     * Adds a unit to each non-empty price and separates them with commas. For example ["2","","5"]
     * gives "2元/公斤,5元/单,", and the trailing comma is then removed.
     */
    public String getMaintainFee() {
        StringBuilder result = new StringBuilder();
        if (maintainFee != null) {
            // The size checks let a list of one or two elements work without an index error. Empty
            // and null elements are skipped, so they leave no gap between the commas.
            if (maintainFee.size() >= 1 && !TextUtils.isEmpty(maintainFee.get(0))) {
                result.append(maintainFee.get(0)).append("元/公斤,");
            }
            if (maintainFee.size() >= 2 && !TextUtils.isEmpty(maintainFee.get(1))) {
                result.append(maintainFee.get(1)).append("元/方,");
            }
            if (maintainFee.size() >= 3 && !TextUtils.isEmpty(maintainFee.get(2))) {
                result.append(maintainFee.get(2)).append("元/单,");
            }
            // Removes the last comma only when something was appended. A null list, an empty list
            // or a list of only empty values returns "".
            if (result.length() > 0) {
                result.deleteCharAt(result.length() - 1);
            }
        }
        return result.toString();
    }

    /**
     * Customer's own address type, with the same fields and JSON keys as the carrier's.
     */
    public static class AddressModel implements Serializable {
        @SerializedName("province")
        public String province; // 省
        @SerializedName("city")
        public String city; // 市
        @SerializedName("district")
        public String district; // 区县
        @SerializedName("street")
        public String street; // 街道
        @SerializedName("poi")
        public String poi;    // 地址
        @SerializedName("adcode")
        public String adcode; // 地址code
        @SerializedName("show_val")
        public String showVal; // 显示地址
    }
}

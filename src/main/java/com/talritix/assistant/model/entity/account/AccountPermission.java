/*
 * Carries permission and status flags parsed from one JSON payload. The top level pairs identity
 * fields with two permission groups, each a bean of named features, plus status integers and
 * switches. Each feature in a group is a small object with a permission string and an alert text,
 * and the vr_permission entries add a url, a desc and bank-account fields. Only the top level and
 * the two group beans expose objectFromData; EbillPerm and the Permission classes are filled only
 * as parts of their parent.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class AccountPermission {

    /**
     * cmm_permission : {"add_bank_card":{"permission":"Y","alert":""},"set_pay_pwd":{"permission":"Y","alert":""},"trade_rec":{"permission":"Y","alert":""},"withdraw":{"permission":"Y","alert":""},"money_code":{"permission":"Y","alert":""},"balance":{"permission":"Y","alert":""},"wallet":{"permission":"Y","alert":""},"income_statement":{"permission":"Y","alert":""}}
     * vr_permission : {"add_bank_card":{"permission":"Y","alert":"此功能需要开户后才可使用","url":"jump1900/jump1900_guide/jump1900_guide"},"withdraw":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"bank_recharge_com":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"bank_recharge_emp":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"bank_acc_recharge_point":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"bank_acc_recharge_emp":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"trade_rec":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"wallet":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"set_pay_pwd":{"permission":"Y","alert":"此功能需要开户后才可使用","url":""},"emp_acc":{"permission":"Y","alert":"此功能需要开户后才可使用","url":"jump1900/jump1900_emp_acc/jump1900_emp_acc"}}
     * auth_status : 30
     * ebill_perm : {"review_consignee_ac":1,"review_consignor_ac":1}
     * isset_pay_pwd_emp : 0
     * open_line_settle : true
     * is_dist : 1
     */

    @SerializedName("name")
    public String name;
    @SerializedName("id_num")
    public String idNum;
    @SerializedName("cmm_permission")
    public CmmPermissionBean cmmPermission;
    @SerializedName("vr_permission")
    public VrPermissionBean vrPermission;
    /**
     * Read as an int: Gson also accepts a numeric string such as "30", and a missing key leaves 0.
     */
    @SerializedName("auth_status")
    public int authStatus;
    /**
     * Nested review flags; null when ebill_perm is absent, so check it before reading its fields.
     */
    @SerializedName("ebill_perm")
    public EbillPerm ebillPerm;
    @SerializedName("isset_pay_pwd_emp")
    public int issetPayPwdEmp;
    /**
     * Declared boolean here, while AccountTransInfo reads the same key as a String. With Gson's
     * built-in handling a string value goes through Boolean.parseBoolean, so "true" gives true and
     * "1" gives false.
     */
    @SerializedName("open_line_settle")
    public boolean openLineSettle;
    /**
     * Kept as a String even though the sample carries a number; Gson turns a JSON number into its
     * text, so 1 becomes "1" and comparisons must be made as strings.
     */
    @SerializedName("is_dist")
    public String isDist;
    @SerializedName("isAdmin")
    public int isAdmin;
    @SerializedName("set_pay_pwd")
    public int setPayPwd;
    @SerializedName("open_accountant_module")
    public int openAccountantModule;

    /**
     * Parses the whole payload with the shared Gson; the nested groups are built in the same pass.
     */
    public static AccountPermission objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, AccountPermission.class);
    }

    /**
     * Two integer review flags from ebill_perm; each stays 0 when its key is missing.
     */
    public static class EbillPerm {
        @SerializedName("review_consignee_ac")
        public int reviewConsigneeAc;
        @SerializedName("review_consignor_ac")
        public int reviewConsignorAc;
    }

    /**
     * Features under vr_permission. Each key maps to its own Permission object, and any feature
     * the server omits stays null.
     */
    public static class VrPermissionBean {
        /**
         * add_bank_card : {"permission":"Y","alert":"此功能需要开户后才可使用","url":"jump1900/jump1900_guide/jump1900_guide"}
         * withdraw : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * bank_recharge_com : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * bank_recharge_emp : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * bank_acc_recharge_point : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * bank_acc_recharge_emp : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * trade_rec : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * wallet : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * set_pay_pwd : {"permission":"Y","alert":"此功能需要开户后才可使用","url":""}
         * emp_acc : {"permission":"Y","alert":"此功能需要开户后才可使用","url":"jump1900/jump1900_emp_acc/jump1900_emp_acc"}
         */

        @SerializedName("add_bank_card")
        public Permission addBankCard;
        @SerializedName("withdraw")
        public Permission withdraw;
        @SerializedName("bank_recharge_com")
        public Permission bankRechargeCom;
        @SerializedName("bank_recharge_emp")
        public Permission bankRechargeEmp;
        @SerializedName("bank_acc_recharge_point")
        public Permission bankAccRechargePoint;
        @SerializedName("bank_acc_recharge_emp")
        public Permission bankAccRechargeEmp;
        @SerializedName("trade_rec")
        public Permission tradeRec;
        @SerializedName("wallet")
        public Permission wallet;
        @SerializedName("set_pay_pwd")
        public Permission setPayPwd;
        @SerializedName("emp_acc")
        public Permission empAcc;

        public static VrPermissionBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, VrPermissionBean.class);
        }

        /**
         * Entry for vr_permission: besides the permission string and alert it has url, desc and
         * two bank-account fields. The sample shows url both filled and empty.
         */
        public static class Permission {
            /**
             * permission : Y
             * alert : 此功能需要开户后才可使用
             * url : jump1900/jump1900_guide/jump1900_guide
             */

            @SerializedName("permission")
            public String permission;
            @SerializedName("alert")
            public String alert;
            @SerializedName("url")
            public String url;
            @SerializedName("desc")
            public String desc;
            @SerializedName("open_bank_account_alert")
            public String openBankAccountAlert;
            @SerializedName("is_open_bank_account")
            public String isOpenBankAccount;
        }
    }

    /**
     * Features under cmm_permission. Several keys match vr_permission, but the entries use the
     * smaller nested Permission class, so entries from the two groups are different types and
     * cannot be passed for each other.
     */
    public static class CmmPermissionBean {
        /**
         * add_bank_card : {"permission":"Y","alert":""}
         * set_pay_pwd : {"permission":"Y","alert":""}
         * trade_rec : {"permission":"Y","alert":""}
         * withdraw : {"permission":"Y","alert":""}
         * money_code : {"permission":"Y","alert":""}
         * balance : {"permission":"Y","alert":""}
         * wallet : {"permission":"Y","alert":""}
         * income_statement : {"permission":"Y","alert":""}
         */

        @SerializedName("add_bank_card")
        public Permission addBankCard;
        @SerializedName("set_pay_pwd")
        public Permission setPayPwd;
        @SerializedName("trade_rec")
        public Permission tradeRec;
        @SerializedName("withdraw")
        public Permission withdraw;
        @SerializedName("money_code")
        public Permission moneyCode;
        @SerializedName("balance")
        public Permission balance;
        @SerializedName("wallet")
        public Permission wallet;
        @SerializedName("income_statement")
        public Permission incomeStatement;

        public static CmmPermissionBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CmmPermissionBean.class);
        }

        /**
         * Entry for cmm_permission with only the permission string, such as "Y" in the sample, and
         * the alert text, which the sample leaves empty.
         */
        public static class Permission {
            /**
             * permission : Y
             * alert :
             */

            @SerializedName("permission")
            public String permission;
            @SerializedName("alert")
            public String alert;

        }
    }
}

/*
 * Holds one account summary parsed from JSON: balances, payables and receivables, identifiers and
 * a card number, all kept as strings exactly as the server's text gives them.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {


    @SerializedName("balance")
    public String balance;
    @SerializedName("account_no")
    public String accountNo;
    @SerializedName("account_name")
    public String accountName;
    @SerializedName("amount_payable")
    public String amountPayable;
    @SerializedName("amount_receivable")
    public String amountReceivable;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("card_num")
    public String cardNum;


    /**
     * Parses with the shared Gson from GsonUtil; any key absent from the JSON leaves its field
     * null.
     */
    public static AccountInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AccountInfo.class);
    }
    
}

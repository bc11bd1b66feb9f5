/*
 * Models the data for a withdrawal: company and user names, a pay date description, the bank cards
 * and accounts available, and a line list, all parsed from JSON through the shared Gson instance.
 * getBalance adds the balance strings of every account into one rounded double. Bank cards and
 * accounts implement Parcelable so single items can be handed between Android components; each
 * writes its fields to a Parcel, and a protected constructor reads them back in the same order.
 */
package com.talritix.assistant.model.entity.account;

import android.os.Parcel;
import android.os.Parcelable;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.List;

public class WithdrawInfo {

    @SerializedName("company_name")
    public String companyName;
    @SerializedName("open_line_settle")
    public String openLineSettle;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("pay_date_desc")
    public String payDateDesc;
    @SerializedName("is_dist")
    public String isDist;
    @SerializedName("card_list")
    public List<CardListBean> cardList;
    @SerializedName("line_list")
    public List<LineListBean> lineList;
    /**
     * Can be null when the JSON lacks "accounts_list"; getBalance treats that as a zero balance.
     */
    @SerializedName("accounts_list")
    public List<Accounts> accountsList;

    public static WithdrawInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WithdrawInfo.class);
    }


    public static class CardListBean implements Parcelable {

        @SerializedName("id")
        public String id = "";
        @SerializedName("card_num")
        public String cardNum = "";
        @SerializedName("account_category")
        public String accountCategory = "";
        @SerializedName("card_category")
        public String cardCategory = "";
        @SerializedName("card_holder")
        public String cardHolder = "";
        @SerializedName("open_bank")
        public String openBank = "";
        @SerializedName("bank_branch")
        public String bankBranch = "";
        @SerializedName("mobile")
        public String mobile = "";
        @SerializedName("create_by")
        public String createBy = "";
        /**
         * The only card field with no initializer, so it stays null unless the JSON supplies
         * "fee_desc".
         */
        @SerializedName("fee_desc")
        public String feeDesc;

        /**
         * Gson calls this no-argument constructor, so the field initializers above run before JSON
         * values are applied.
         */
        public CardListBean() {
        }

        public static CardListBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CardListBean.class);
        }


        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so the content flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight of the card's fields; mobile and createBy are not included, so a card
            // rebuilt from the parcel keeps their initializer values.
            dest.writeString(this.id);
            dest.writeString(this.cardNum);
            dest.writeString(this.accountCategory);
            dest.writeString(this.cardCategory);
            dest.writeString(this.cardHolder);
            dest.writeString(this.openBank);
            dest.writeString(this.bankBranch);
            dest.writeString(this.feeDesc);
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them; a Parcel has no field
         * names, so reordering lines on either side would silently put values into the wrong
         * fields.
         */
        protected CardListBean(Parcel in) {
            this.id = in.readString();
            this.cardNum = in.readString();
            this.accountCategory = in.readString();
            this.cardCategory = in.readString();
            this.cardHolder = in.readString();
            this.openBank = in.readString();
            this.bankBranch = in.readString();
            this.feeDesc = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild cards from a Parcel and to allocate typed arrays when a
         * list of cards is unparceled.
         */
        public static final Parcelable.Creator<CardListBean> CREATOR = new Parcelable.Creator<CardListBean>() {
            @Override
            public CardListBean createFromParcel(Parcel source) {
                return new CardListBean(source);
            }

            @Override
            public CardListBean[] newArray(int size) {
                return new CardListBean[size];
            }
        };
    }

    // Sum of all account balances, rounded
    public double getBalance(){
        // A null list returns 0.0 without rounding, and an empty list sums to 0 before rounding.
        // Example: balances "10.5" and "2.25" add to 12.75, which is then passed to roundDouble.
        if(accountsList!=null){
            double money = 0 ;
            for (Accounts item: accountsList) {
                // Each balance string goes through NumberParser, so how a blank or non-numeric
                // balance counts depends on that parser.
                money = money+ NumberParser.parseDouble(item.balance);
            }
            return NumberUtils.roundDouble(money);
        }
        return 0.0;
    }

    /**
     * Unlike CardListBean, this class declares no no-argument constructor, only the protected
     * Parcel one.
     */
    public static class Accounts implements Parcelable {

        @SerializedName("id")
        public String id = "";
        @SerializedName("company_id")
        public String companyId = "";
        @SerializedName("user_id")
        public String userId = "";
        @SerializedName("user_type")
        public String userType = "";
        @SerializedName("account_type")
        public String accountType = "";
        @SerializedName("account_no")
        public String accountNo = "";
        @SerializedName("account_name")
        public String accountName = "";
        @SerializedName("company_short_name")
        public String companyShortName = "";
        @SerializedName("is_dist")
        public String isDist = "";
        @SerializedName("balance")
        public String balance = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All ten fields are written, in the same order the Parcel constructor reads them.
            dest.writeString(this.id);
            dest.writeString(this.companyId);
            dest.writeString(this.userId);
            dest.writeString(this.userType);
            dest.writeString(this.accountType);
            dest.writeString(this.accountNo);
            dest.writeString(this.accountName);
            dest.writeString(this.companyShortName);
            dest.writeString(this.isDist);
            dest.writeString(this.balance);
        }

        /**
         * Must read in the order writeToParcel writes; a mismatch shifts every later value into
         * the wrong field.
         */
        protected Accounts(Parcel in) {
            this.id = in.readString();
            this.companyId = in.readString();
            this.userId = in.readString();
            this.userType = in.readString();
            this.accountType = in.readString();
            this.accountNo = in.readString();
            this.accountName = in.readString();
            this.companyShortName = in.readString();
            this.isDist = in.readString();
            this.balance = in.readString();
        }

        /**
         * Lets Android recreate Accounts objects, and arrays of them, from a Parcel.
         */
        public static final Parcelable.Creator<Accounts> CREATOR = new Parcelable.Creator<Accounts>() {
            @Override
            public Accounts createFromParcel(Parcel source) {
                return new Accounts(source);
            }

            @Override
            public Accounts[] newArray(int size) {
                return new Accounts[size];
            }
        };
    }
}

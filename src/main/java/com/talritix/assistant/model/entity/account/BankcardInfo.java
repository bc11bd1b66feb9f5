/*
 * A bank card (id, number, opening bank and category) that can be parsed from JSON and passed
 * between Android components as a Parcelable.
 */
package com.talritix.assistant.model.entity.account;

import android.os.Parcel;
import android.os.Parcelable;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

/**
 * 银行卡信息
 */
public class BankcardInfo implements Parcelable {

    /**
     * card_id : 2
     * card_num : 1234567890
     * open_bank:工商银行
     */

    @SerializedName("card_category")
    public String cardCategory;
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("card_num")
    public String cardNum;
    @SerializedName("open_bank")
    public String openBank;

    /**
     * Public no-argument constructor, used for new instances and by Gson when it builds one.
     */
    public BankcardInfo() {
    }

    public static BankcardInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, BankcardInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings in a fixed order. The Parcel constructor reads them back in the same
     * order, so adding or moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardId);
        dest.writeString(this.cardNum);
        dest.writeString(this.openBank);
        dest.writeString(this.cardCategory);
    }

    protected BankcardInfo(Parcel in) {
        this.cardId = in.readString();
        this.cardNum = in.readString();
        this.openBank = in.readString();
        this.cardCategory = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<BankcardInfo> CREATOR = new Parcelable.Creator<BankcardInfo>() {
        @Override
        public BankcardInfo createFromParcel(Parcel source) {
            return new BankcardInfo(source);
        }

        @Override
        public BankcardInfo[] newArray(int size) {
            return new BankcardInfo[size];
        }
    };
}

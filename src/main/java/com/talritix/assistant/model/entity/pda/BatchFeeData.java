/*
 * Parcelable fee row used when editing batch fees. It holds a type code, title, value, key, a
 * checked flag with its text and an enabled flag. The three public constructors differ only in
 * which of the last three fields the caller sets. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR uses that constructor to rebuild rows.
 */
package com.talritix.assistant.model.entity.pda;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改费用 - 费用项数据
 */

public class BatchFeeData implements Parcelable {
    public int type; // 0-其他，1-文本框，2-下拉
    public String title;
    public String value;
    public String key;
    public boolean isChecked;
    public String checkText;
    public boolean isEnable;

    /**
     * Defaults the row to unchecked, empty checkText and enabled.
     */
    public BatchFeeData(int type, String title, String value, String key) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.key = key;

        isChecked = false;
        checkText = "";
        isEnable = true;

    }

    /**
     * Same as the four-argument form, but the caller decides whether the row is enabled.
     */
    public BatchFeeData(int type, String title, String value, String key, boolean isEnable) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.key = key;

        isChecked = false;
        checkText = "";
        this.isEnable = isEnable;

    }

    public BatchFeeData(int type, String title, String value, String key, boolean isChecked, String checkText, boolean isEnable) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.key = key;

        this.isChecked = isChecked;
        this.checkText = checkText;
        this.isEnable = isEnable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.key);
        // Parcel has no boolean call here, so each flag is written as a byte of 1 or 0 and read
        // back as true when non-zero.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.checkText);
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the written order: int, three strings, byte, string, byte.
     * Reordering either side would shift every later field.
     */
    protected BatchFeeData(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.value = in.readString();
        this.key = in.readString();
        this.isChecked = in.readByte() != 0;
        this.checkText = in.readString();
        this.isEnable = in.readByte() != 0;
    }

    public static final Creator<BatchFeeData> CREATOR = new Creator<BatchFeeData>() {
        @Override
        public BatchFeeData createFromParcel(Parcel source) {
            return new BatchFeeData(source);
        }

        @Override
        public BatchFeeData[] newArray(int size) {
            return new BatchFeeData[size];
        }
    };
}

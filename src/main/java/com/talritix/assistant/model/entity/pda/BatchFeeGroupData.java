/*
 * Parcelable titled group of BatchFeeData rows, so a whole fee section can travel as one parcel.
 */
package com.talritix.assistant.model.entity.pda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 修改费用 - 数据分组
 */

public class BatchFeeGroupData implements Parcelable {

    public String title;
    public List<BatchFeeData> childList;

    public BatchFeeGroupData(String title, List<BatchFeeData> childList) {
        this.title = title;
        this.childList = childList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList writes the row count and then each row through
        // BatchFeeData.writeToParcel. A null list is written as -1.
        dest.writeTypedList(this.childList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected BatchFeeGroupData(Parcel in) {
        this.title = in.readString();
        // createTypedArrayList rebuilds a new ArrayList with BatchFeeData.CREATOR and returns null
        // when -1 was written, so a null childList round-trips as null.
        this.childList = in.createTypedArrayList(BatchFeeData.CREATOR);
    }

    public static final Creator<BatchFeeGroupData> CREATOR = new Creator<BatchFeeGroupData>() {
        @Override
        public BatchFeeGroupData createFromParcel(Parcel source) {
            return new BatchFeeGroupData(source);
        }

        @Override
        public BatchFeeGroupData[] newArray(int size) {
            return new BatchFeeGroupData[size];
        }
    };
}

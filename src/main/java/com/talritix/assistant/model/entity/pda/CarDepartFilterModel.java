/*
 * Holds the car-departure filter values that the comments describe. Implements Parcelable so the
 * whole filter can be passed between components. All nine fields are strings, written and read in
 * one fixed order.
 */
package com.talritix.assistant.model.entity.pda;

import android.os.Parcel;
import android.os.Parcelable;

public class CarDepartFilterModel implements Parcelable {

    // 调度批次号
    public String batchNum;
    // 路线
    public String route;
    // 开始筛选时间(接口)
    public String startTime;
    // 开始筛选时间(展示)
    public String startTimeShow;
    // 结束筛选时间（接口）
    public String endTime;
    // 结束筛选时间(展示)
    public String endTimeShow;
    // 车牌号
    public String truckNum;
    // 司机
    public String driverName;
    // 排车状态
    public String batchStatus;


    /**
     * An empty filter; every field starts as null until set.
     */
    public CarDepartFilterModel() {
    }

    /**
     * Reads the nine strings in the same order writeToParcel writes them, because a Parcel holds
     * values by position. A mismatch would, for example, put the route into batchNum.
     */
    protected CarDepartFilterModel(Parcel in) {
        this.batchNum = in.readString();
        this.route = in.readString();
        this.startTime = in.readString();
        this.startTimeShow = in.readString();
        this.endTime = in.readString();
        this.endTimeShow = in.readString();
        this.truckNum = in.readString();
        this.driverName = in.readString();
        this.batchStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change here needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.batchNum);
        dest.writeString(this.route);
        dest.writeString(this.startTime);
        dest.writeString(this.startTimeShow);
        dest.writeString(this.endTime);
        dest.writeString(this.endTimeShow);
        dest.writeString(this.truckNum);
        dest.writeString(this.driverName);
        dest.writeString(this.batchStatus);
    }

    /**
     * The Parcel framework uses this to rebuild single filters and arrays of them.
     */
    public static final Parcelable.Creator<CarDepartFilterModel> CREATOR = new Parcelable.Creator<CarDepartFilterModel>() {
        @Override
        public CarDepartFilterModel createFromParcel(Parcel source) {
            return new CarDepartFilterModel(source);
        }

        @Override
        public CarDepartFilterModel[] newArray(int size) {
            return new CarDepartFilterModel[size];
        }
    };
}

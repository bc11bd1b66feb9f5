/*
 * Holds a reference to a server image as a type/path/name triple, together with a local background
 * resource id and log and order link ids. Android components can pass it to each other through a
 * Parcel or Java serialization. getImageUrl turns the triple into a download URL by packing it as
 * JSON into the query of the image endpoint on the API host. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.talritix.assistant.model.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.JsonBuilder;

import java.io.Serializable;

public class ImageBean implements Parcelable, Serializable {

    public String type = "";
    public String path = "";
    public String name = "";

    private String logId;
    private String orderLinkId;

    /**
     * Defaults to -1. It is included in toString and the Parcel, but isEmpty and isAddIcon do not
     * look at it.
     */
    public int bgRid = -1;       // 背景资源文件id

    public ImageBean() {

    }

    public ImageBean(String type, String path, String name) {
        this.type = type;
        this.path = path;
        this.name = name;
    }

    /**
     * True only when all three strings are empty. TextUtils.isEmpty treats null as empty, so a
     * bean rebuilt from a Parcel with null strings also counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(type) && TextUtils.isEmpty(path) && TextUtils.isEmpty(name);
    }

    /**
     * Recognises the "add" placeholder item: all three fields must equal the literal "addIcon". A
     * bean that matches on only one or two fields is not the placeholder.
     */
    public boolean isAddIcon() {
        return TextUtils.equals(type, "addIcon") && TextUtils.equals(path, "addIcon") && TextUtils.equals(name, "addIcon");
    }

    /**
     * The host URL from ApiClient is joined directly to "api/Basic/Image/getImage", so it has to
     * end with its own separator. The req parameter carries a JSON object with the keys type, path
     * and name.
     */
    public String getImageUrl() {
        String paramStrInfo = new JsonBuilder()
                .put("type", type)
                .put("path", path)
                .put("name", name)
                .toJsonString();
        return ApiClient.getInstance().getHostUrl() + "api/Basic/Image/getImage?req=" + paramStrInfo;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", bgRid=" + bgRid +
                ", logId='" + logId + '\'' +
                ", orderLinkId='" + orderLinkId + '\'' +
                '}';
    }

    public void setOrderLinkId(String orderLinkId) {
        this.orderLinkId = orderLinkId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getOrderLinkId() {
        return orderLinkId;
    }

    public String getLogId() {
        return logId;
    }

    public int getBgRid() {
        return bgRid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeInt(this.bgRid);
        dest.writeString(this.logId);
        dest.writeString(this.orderLinkId);
    }

    /**
     * Reads in the same order as writeToParcel. A string that was written as null comes back as
     * null, replacing the "" default.
     */
    protected ImageBean(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
        this.name = in.readString();
        this.bgRid = in.readInt();
        this.logId = in.readString();
        this.orderLinkId = in.readString();
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}

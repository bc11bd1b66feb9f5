/*
 * Sorts a storage-scan reply into three OdInfo lists under od, not_od and not_inwh. The lists
 * start empty, so a key absent from the reply leaves an empty list rather than null.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 获取 response 的结果 -- 扫描入库
 */

public class ScanInStorageInfo {


    @SerializedName("od")
    public ArrayList<OdInfo> od = new ArrayList<OdInfo>();

    @SerializedName("not_od")
    public ArrayList<OdInfo> notOd = new ArrayList<OdInfo>();

    @SerializedName("not_inwh")
    public ArrayList<OdInfo> notInwh = new ArrayList<OdInfo>();

    /**
     * One scanned number with its message and st status code.
     */
    public class OdInfo {
        public OdInfo() {

        }

        @SerializedName("num")
        public String num;
        @SerializedName("msg")
        public String msg;
        @SerializedName("st")
        public int st;
        @SerializedName("n")
        public String n;
    }
}

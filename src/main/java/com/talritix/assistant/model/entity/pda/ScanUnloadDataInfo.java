/*
 * Sorts a transfer-unload scan reply by outcome: accepted data, unloaded batches, and numbers not
 * loaded, not matched to an order, not unloaded or not accepted. Unload groups Od entries under
 * one car batch and link id, and Od carries short-key fields and a message for one scanned number.
 * The list fields start empty, so a missing key yields an empty list, while accept stays null when
 * absent.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的中转卸货 -- 扫描结果的返回信息实体类
 */

public class ScanUnloadDataInfo {

    @SerializedName("accept")
    public Accept accept;

    @SerializedName("unload")
    public List<Unload> unload = new ArrayList<Unload>();

    @SerializedName("not_load")
    public List<Od> notLoad = new ArrayList<Od>();

    public JsonArray notLoadJson;

    @SerializedName("not_od")
    public List<Od> notOd = new ArrayList<Od>();

    @SerializedName("not_unload")
    public List<Od> notUnload = new ArrayList<Od>();


    @SerializedName("not_accept")
    public List<Unload> notAccept = new ArrayList<Unload>();

    public class Accept {

        /**
         * Kept as unparsed JsonElement trees, while showData is parsed into Unload objects.
         */
        @SerializedName("req_data")
        public List<JsonElement> reqData = new ArrayList<JsonElement>();

        @SerializedName("show_data")
        public List<Unload> showData = new ArrayList<Unload>();
    }

    public class Unload {

        @SerializedName("car_batch")
        public String carBatch;

        @SerializedName("b_link_id")
        public String bLinkId;

        public Unload() {
        }

        @SerializedName("od_list")
        public List<Od> odList = new ArrayList<Od>();

    }


    public class Od {

        @SerializedName("num")
        public String num;
        @SerializedName("n")
        public String n;
        @SerializedName("ln")
        public String ln;
        @SerializedName("od_num")
        public String odNum;
        @SerializedName("b_link_id")
        public String bLinkId;
        @SerializedName("id")
        public String id;
        @SerializedName("on")
        public String on;
        @SerializedName("rd")
        public String rd;
        @SerializedName("msg")
        public String msg;

        public Od() {

        }
    }
}

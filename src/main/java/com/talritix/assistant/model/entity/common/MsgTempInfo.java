/*
 * Describes a message template and is mapped from JSON by Gson. Each field defaults to "" when its
 * key is absent, and objectFromData parses through the shared GsonUtil instance.
 */
package com.talritix.assistant.model.entity.common;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MsgTempInfo {

    @SerializedName("type")
    public String type = "";
    @SerializedName("typeDesc")
    public String typeDesc = "";
    @SerializedName("receiver")
    public String receiver = "";
    @SerializedName("template")
    public String template = "";
    /**
     * The JSON key tpl_id is stored in the field tplId.
     */
    @SerializedName("tpl_id")
    public String tplId = "";

    public static MsgTempInfo objectFromData(String str) {
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, MsgTempInfo.class);
    }

}

/*
 * Parses the message alert settings, of which only transit-timeout routes are modelled: each route
 * pairs a start and a destination point, by id and name, with an hour limit kept as a string.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息预警设置
 */
public class MsgConfigBean implements Serializable {

    @SerializedName("warn_settings")
    public WarnSettingsEntity warnSettings;

    public static MsgConfigBean objectFromData(String str) {
        MsgConfigBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, MsgConfigBean.class);
        } catch (Exception e) {

        }
        // On failure or null the result is a new instance whose warnSettings is null, so callers
        // must null-check it before reading routes.
        return bean == null ? new MsgConfigBean() : bean;
    }

    public static class WarnSettingsEntity implements Serializable {
        @SerializedName("trans_overrun")
        public ArrayList<TransOverrunEntity> transOverrun = new ArrayList<>();

        /** 在途超时预警线路 */
        public static class TransOverrunEntity implements Serializable {
            @SerializedName("start_company_name")
            public String startCompanyName;
            @SerializedName("start_company_id")
            public String startCompanyId;
            @SerializedName("to_company_name")
            public String toCompanyName;
            @SerializedName("to_company_id")
            public String toCompanyId;
            /**
             * A string, not a number, so callers must parse it before comparing limits.
             */
            @SerializedName("overrun_hours")
            public String overrunHours;
        }
    }
}

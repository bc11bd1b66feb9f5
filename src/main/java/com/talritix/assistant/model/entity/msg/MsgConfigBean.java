package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's message warning settings; trans_overrun lists the monitored routes with their hour
 * thresholds.
 */
public class MsgConfigBean {

    @SerializedName("warn_settings")
    public WarnSettingsEntity warnSettings;

    public static MsgConfigBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MsgConfigBean.class);
    }

    public static class WarnSettingsEntity implements Serializable {

        @SerializedName("trans_overrun")
        public ArrayList<TransOverrunEntity> transOverrun;

        public static class TransOverrunEntity implements Serializable {
            @SerializedName("start_company_id")
            public String startCompanyId;
            @SerializedName("start_company_name")
            public String startCompanyName;
            @SerializedName("to_company_id")
            public String toCompanyId;
            @SerializedName("to_company_name")
            public String toCompanyName;
            @SerializedName("overrun_hours")
            public String overrunHours;
        }
    }
}

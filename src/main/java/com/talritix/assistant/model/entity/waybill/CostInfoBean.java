/*
 * Parses cost JSON whose info key holds a list of lists of name/value pairs, each pair read as an
 * InfoBean.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostInfoBean {

        @SerializedName("info")
        public List<List<InfoBean>> info;

        public static CostInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CostInfoBean.class);
        }

        public static class InfoBean {

            @SerializedName("value")
            public String value;
            @SerializedName("name")
            public String name;

            public static InfoBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, InfoBean.class);
            }
        }
    }

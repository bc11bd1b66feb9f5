/*
 * Parses app search settings into two flag groups of the same AppExactSearchBean type, one for
 * multi-dimensional search and one for exact search. Each group holds four booleans that read
 * false when their keys are missing.
 */
package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class AppSearchSetting {

    /**
     * The key is spelled mulit_dim_search and must match the JSON exactly, whatever the field is
     * called.
     */
    @SerializedName("mulit_dim_search")
    public AppExactSearchBean multiDimSearch;
    @SerializedName("app_exact_search")
    public AppExactSearchBean appExactSearch;


    public static AppSearchSetting objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AppSearchSetting.class);
    }

    public static class AppExactSearchBean {

        @SerializedName("can_switch")
        public boolean canSwitch;
        @SerializedName("can_op")
        public boolean canOp;
        @SerializedName("checked")
        public boolean checked;
        @SerializedName("switch_set")
        public boolean switchSet;


        public static AppExactSearchBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AppExactSearchBean.class);
        }
    }
}

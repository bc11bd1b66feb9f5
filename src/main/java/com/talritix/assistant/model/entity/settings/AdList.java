/*
 * Deserializes an ad_list array into Ad entries, each holding two image URLs and a web URL.
 */
package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdList {

    /**
     * Starts empty, so a response without ad_list gives an empty list instead of null.
     */
    @SerializedName("ad_list")
    public ArrayList<Ad> adList = new ArrayList<>();

    public class Ad {
        @SerializedName("img_url")
        public String imgUrl;

        @SerializedName("img_url_new")
        public String imgUrlNew;

        @SerializedName("web_url")
        public String webUrl;
    }

    public static AdList objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AdList.class);
    }
}

/*
 * A search entry made of key, title and column type, each bound by Gson to the JSON key of the
 * same name.
 */
package com.talritix.assistant.model.entity.common;

import com.google.gson.annotations.SerializedName;

public class TopSearchInfo {

    @SerializedName("key")
    public String key;
    @SerializedName("title")
    public String title;
    @SerializedName("columnType")
    public String columnType;

}

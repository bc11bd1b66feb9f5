/*
 * Gson-mapped share info; the JSON keys img and desc fill image and description, while title and
 * url keep their own names.
 */
package com.talritix.assistant.components.web.photo;

import com.google.gson.annotations.SerializedName;

public class WebShareInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("img")
    public String image;

    @SerializedName("desc")
    public String description;

    @SerializedName("url")
    public String url;
}

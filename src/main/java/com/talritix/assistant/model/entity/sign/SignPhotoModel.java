/*
 * Describes one sign photo and builds its image request URL from the three fields.
 */
package com.talritix.assistant.model.entity.sign;

import assistant.common.internet.ApiClient;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 描述  签单信息 照片类型
 */
public class SignPhotoModel {

    /**
     * Reads either name or imgName from JSON and writes the value back as name.
     */
    @SerializedName(value = "name", alternate = { "imgName"} )
    public String name; //图片的code
    @SerializedName(value = "path", alternate = { "imgPath"} )
    public String path; //图片路径
    @SerializedName(value = "type", alternate = { "imgType"} )
    public String type; // 01签字回单/02收款照片

    /**
     * 根据图片的 type、path、name 拼接图片地址
     */
    public String getUrl() {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("type", this.type);
        jsonObject.addProperty("path", this.path);
        jsonObject.addProperty("name", this.name);

        // Example: type 01, path a and name b give host +
        // /api/Basic/Image/getImage?req={"type":"01","path":"a","name":"b"}; a null field appears
        // as null in that JSON.
        return ApiClient.getInstance().getHostUrl() + "/api/Basic/Image/getImage" + "?req=" + jsonObject.toString();
    }

    /**
     * Kept so that an empty instance can still be created alongside the three-argument
     * constructor.
     */
    public SignPhotoModel(){

    }

    public SignPhotoModel(String name, String path, String type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

}

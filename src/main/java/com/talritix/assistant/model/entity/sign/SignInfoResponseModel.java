/*
 * Bundles the sign record, split goods, field permissions and a Setting for required inputs in one
 * object.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 描述  服务器返回全部签单信息
 */
public class SignInfoResponseModel {

    public SignInfoModel info; //初始签单信息

    public SignSplitInfo splitInfo; //分单后的单品信息
    public SignPropertyModel property; //代收货款等属性值

    public Setting setting;

    /**
     * A non-static inner class, so building one in code needs an enclosing SignInfoResponseModel
     * instance.
     */
    public class Setting{
        @SerializedName("sign_show_required")
        public SignShowRequiredModel signShowRequired;
    }
}

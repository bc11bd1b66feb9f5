/*
 * Holds identity verification data: a status integer and, nested, the submitted name, id number,
 * front and back photos and any reject reason.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

public class AuthInfo {

    @SerializedName("auth_info")
    public AuthInfoBean authInfo;
    /**
     * Int field: a missing key leaves 0, and Gson also accepts a numeric string.
     */
    @SerializedName("auth_status")
    public int authStatus;

    public static AuthInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AuthInfo.class);
    }

    /**
     * Filled only when auth_info is present; otherwise authInfo is null and its fields cannot be
     * read.
     */
    public static class AuthInfoBean {

        @SerializedName("reject_reason")
        public String rejectReason;
        @SerializedName("name")
        public String name;
        @SerializedName("back_photo")
        public ImageBean backPhoto;
        @SerializedName("id_num")
        public String idNum;
        @SerializedName("front_photo")
        public ImageBean frontPhoto;

        public static AuthInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, AuthInfoBean.class);
        }
    }
}

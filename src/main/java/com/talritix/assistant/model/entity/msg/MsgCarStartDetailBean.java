package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

/**
 * A departure report message's detail.
 */
public class MsgCarStartDetailBean {

    public static MsgCarStartDetailBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MsgCarStartDetailBean.class);
    }
}

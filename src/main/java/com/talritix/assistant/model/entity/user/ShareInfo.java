/*
 * Holds a url, a title and a description, which objectFromData decodes from JSON text through the
 * shared GsonUtil Gson instance.
 */
package com.talritix.assistant.model.entity.user;

import assistant.common.utility.gson.GsonUtil;

public class ShareInfo{

    public String url;

    public String title;

    public String description;

    public static ShareInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ShareInfo.class);
    }
}

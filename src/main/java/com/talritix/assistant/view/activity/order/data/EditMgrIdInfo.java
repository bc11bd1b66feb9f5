/*
 * Serializable id paired with its display text, parsed from JSON via GsonUtil. Both are "" when
 * absent.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import java.io.Serializable;

public class EditMgrIdInfo implements Serializable {

    public String id = "";
    public String display = "";

    public static EditMgrIdInfo objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditMgrIdInfo.class);
    }
}

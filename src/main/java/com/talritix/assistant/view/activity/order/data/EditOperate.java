/*
 * One form value, holding the text and whether it may be edited. It is parsed from JSON via
 * GsonUtil, and toString prints both fields.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import java.io.Serializable;

public class EditOperate implements Serializable {
    /**
     * Has no default, so a missing key leaves null, while editable falls back to false.
     */
    public String value;
    public boolean editable;

    public static EditOperate objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditOperate.class);
    }

    @Override
    public String toString() {
        return "EditOperate{" +
                "value='" + value + '\'' +
                ", editable=" + editable +
                '}';
    }
}

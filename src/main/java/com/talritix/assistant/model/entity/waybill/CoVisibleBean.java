/*
 * Holds show and required flags parsed from JSON by objectFromData; a flag missing from the JSON
 * stays false.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

public class CoVisibleBean {

    public boolean show;
    public boolean required;

    public static CoVisibleBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, CoVisibleBean.class);
    }
}

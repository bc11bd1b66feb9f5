/*
 * A key/label pair that Gson can build from JSON; toString returns only the name, so any widget
 * that renders toString shows the label.
 */
package com.talritix.assistant.model.entity.common;

import assistant.common.utility.gson.GsonUtil;

public class KeyName extends BaseSugModel {
    public String key;
    public String name;

    public KeyName(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public static KeyName obtainFromJson(String json) {
        return GsonUtil.getGson().fromJson(json, KeyName.class);
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Key with a label (held in both value and name) and an optional type. Equal keys make equal
 * items; toString gives the label, so list adapters and text views show it.
 */
public class KeyValue extends BaseSugModel {
    public String key;
    public String value;
    public String name;
    public String type;
    public boolean editable = true;
    /** Set when the value was picked from a suggestion list rather than typed. */
    public boolean mSelectSug;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
        this.name = value;
    }

    public KeyValue(String key, String value, String type) {
        this(key, value);
        this.type = type;
    }

    public static KeyValue objectFromData(Gson gson, JsonElement json) {
        return gson.fromJson(json, KeyValue.class);
    }

    public static KeyValue objectFromData(Gson gson, String json) {
        return gson.fromJson(json, KeyValue.class);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyValue && TextUtils.equals(key, ((KeyValue) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}

/*
 * Holds a Gson JsonObject in a public field that can be reassigned.
 */
package com.talritix.assistant.components.common.event;

import com.google.gson.JsonObject;

/**
 * The constructor stores the given object as is; any later change to the field replaces it.
 */
public class JsonPayload {

    public JsonObject json;

    public JsonPayload(JsonObject json) {
        this.json = json;
    }
}

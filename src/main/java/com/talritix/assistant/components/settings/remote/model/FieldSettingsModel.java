/*
 * Gson maps the "field_settings" key to fieldSettings, and maps xx_num by its field name.
 */
package com.talritix.assistant.components.settings.remote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class FieldSettingsModel implements Serializable {
    public String xx_num;

    @SerializedName("field_settings")
    public HashMap<String, Boolean> fieldSettings;
}

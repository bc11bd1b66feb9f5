/*
 * A serializable key/name option that the constructor marks with sug set to true; toString returns
 * name for display.
 */
package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryBatchFilter extends BaseSugModel implements Serializable {

    public String key;

    /**
     * Reads either name or display from JSON, and writes name.
     */
    @SerializedName(alternate = {"display"}, value = "name")
    public String name;

    public boolean sug;

    public DeliveryBatchFilter(String key, String name) {

        this.key = key;
        this.name = name;
        this.sug = true;
    }

    @Override
    public String toString() {

        return name;
    }
}

/*
 * One downstream choice; downstream has no annotation, so its JSON key is its field name, while
 * segment_name maps to segmentName.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownstreamInfo implements Serializable {

    public String downstream;

    @SerializedName("segment_name")
    public String segmentName;
}

/*
 * Holds one approval button; with no @SerializedName, the JSON keys must match the field names
 * key, text and check.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import java.io.Serializable;

public class ApprovalButton implements Serializable {

    public String key;
    public String text;
    public boolean check;
}

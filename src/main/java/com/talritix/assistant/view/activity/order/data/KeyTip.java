package com.talritix.assistant.view.activity.order.data;

/** A field key and the prompt shown for it. */
public class KeyTip {
    public String key;
    public String tip;
}

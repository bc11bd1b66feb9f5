package com.talritix.assistant.view.activity.order.data;

/** Event: a value was typed by hand into the field named unique. */
public class RxBusManual {
    public String unique;
}

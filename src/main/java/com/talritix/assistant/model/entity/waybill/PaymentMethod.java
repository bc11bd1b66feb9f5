/*
 * Holds a name, a key and a string selection flag, all empty by default.
 */
package com.talritix.assistant.model.entity.waybill;

public class PaymentMethod {
    public String name = "";
    public String key = "";
    public String isSelected = "";
}

/*
 * Carries a message and a sign status as two public strings.
 */
package com.talritix.assistant.model.entity.driver;

public class OrderSignEvent {
    public String msg;
    public String signStatus;
}

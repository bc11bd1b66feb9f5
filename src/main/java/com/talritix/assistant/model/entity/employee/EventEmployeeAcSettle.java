/*
 * Event object with no fields; receivers can tell it apart only by its class.
 */
package com.talritix.assistant.model.entity.employee;

public class EventEmployeeAcSettle {
    public EventEmployeeAcSettle() {
    }
}

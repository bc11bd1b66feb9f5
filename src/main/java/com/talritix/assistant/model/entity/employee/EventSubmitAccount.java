/*
 * Event object without fields, distinguished from other events only by its class.
 */
package com.talritix.assistant.model.entity.employee;

public class EventSubmitAccount {
    public EventSubmitAccount() {
    }
}

/*
 * Fieldless event object; its class alone is what a receiver can match on.
 */
package com.talritix.assistant.model.entity.employee;

public class EventWaybillCancelObsolete {

    public EventWaybillCancelObsolete() {
    }
}

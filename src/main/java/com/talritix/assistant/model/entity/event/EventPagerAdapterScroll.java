/*
 * Event holding a single int position, stored as given without any range check.
 */
package com.talritix.assistant.model.entity.event;

public class EventPagerAdapterScroll {
    public int position;

    public EventPagerAdapterScroll(int position) {
        this.position = position;
    }
}

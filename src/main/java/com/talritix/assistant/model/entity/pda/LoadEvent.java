/*
 * Event object carrying a single type string.
 */
package com.talritix.assistant.model.entity.pda;

public class LoadEvent {
    public String type;
}

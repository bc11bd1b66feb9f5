/*
 * Single public, mutable enabled flag given through the constructor.
 */
package com.talritix.assistant.components.web.photo;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}

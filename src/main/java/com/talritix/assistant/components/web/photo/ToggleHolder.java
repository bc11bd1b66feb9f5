/*
 * Wraps one enabled flag that is set at construction; with no setter it can only be read
 * afterwards.
 */
package com.talritix.assistant.components.web.photo;

public class ToggleHolder {
    private boolean enabled;

    public ToggleHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

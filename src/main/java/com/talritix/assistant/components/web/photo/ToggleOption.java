/*
 * Label and value pair with a read-only enabled flag; the no-argument constructor leaves enabled
 * at false.
 */
package com.talritix.assistant.components.web.photo;

public class ToggleOption {
    public String label;
    public String value;
    private boolean enabled;

    public ToggleOption() {}

    public ToggleOption(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

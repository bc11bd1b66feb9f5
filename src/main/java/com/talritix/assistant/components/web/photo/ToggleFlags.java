/*
 * Mutable pair of public enabled and visible flags, both set through the constructor.
 */
package com.talritix.assistant.components.web.photo;

public class ToggleFlags {
    public boolean enabled;
    public boolean visible;

    public ToggleFlags(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}

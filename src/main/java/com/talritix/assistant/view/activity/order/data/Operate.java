package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

/** One field's rule from the create-order settings: shown, and required to be filled. */
public class Operate implements Serializable {
    public boolean show = true;
    public boolean required;

    public boolean getRequired() {
        return required;
    }

    @Override
    public String toString() {
        return "Operate{show=" + show + ", required=" + required + '}';
    }
}

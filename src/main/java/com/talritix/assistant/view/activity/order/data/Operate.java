package com.talritix.assistant.view.activity.order.data;

import com.talritix.assistant.model.entity.common.KeyValue;

import java.io.Serializable;

/** One field's rule from the create-order settings: its default value, shown, and required to be filled. */
public class Operate extends KeyValue implements Serializable {
    public boolean show = true;
    public boolean required;

    public boolean getRequired() {
        return required;
    }

    @Override
    public String toString() {
        return "Operate{value=" + value + ", show=" + show + ", required=" + required + '}';
    }
}

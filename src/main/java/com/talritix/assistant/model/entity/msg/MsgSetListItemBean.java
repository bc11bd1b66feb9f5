/*
 * Flattened row holding an item's fields together with its select type and audio, plus an isTitle
 * flag that is false unless set.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;

public class MsgSetListItemBean implements Serializable {

    public String name;
    public String key;
    public int value;
    public int type;
    public String audio;
    public boolean isTitle = false;
}

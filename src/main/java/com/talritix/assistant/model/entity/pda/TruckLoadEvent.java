/*
 * Event object with an int type from the four constants and an optional payload; setData returns
 * the same event, so creation and payload can be chained.
 */
package com.talritix.assistant.model.entity.pda;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TruckLoadEvent {
    public static final int TYPE_REQ = 1;
    public static final int TYPE_RES = 2;
    public static final int TYPE_RESULT = 3;
    public static final int TYPE_FINISH = 4;

    /**
     * Source-retained marker on the constructor argument; it is dropped at compile time and does
     * not stop other int values from being passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OP_TYPE {
    }

    public final int mType;
    /**
     * Left as Object and not final; receivers must cast it to whatever type the sender put in.
     */
    public Object mData;

    public TruckLoadEvent(@OP_TYPE int type) {
        mType = type;
    }

    public TruckLoadEvent setData(Object data) {
        mData = data;
        return this;
    }
}

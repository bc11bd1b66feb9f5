/*
 * Source-retained string codes for device type. The codes go 0, 1, then 3, skipping 2.
 */
package com.talritix.assistant.view.activity.order.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceModeEnum {
    /**
     * 0
     */
    String AUTO = "0";
    /**
     * 1
     */
    String PHONE = "1";
    /**
     * 3
     */
    String PAD = "3";

}

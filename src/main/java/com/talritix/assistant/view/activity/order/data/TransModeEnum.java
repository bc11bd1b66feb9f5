/*
 * Groups the three trans mode string codes. SOURCE retention keeps the annotation out of compiled
 * classes, while its constants stay usable.
 */
package com.talritix.assistant.view.activity.order.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TransModeEnum {
    /**
     * 起始转运
     */
    String TRANS_START = "1";
    /**
     * 到达转运
     */
    String TRANS_END = "2";
    /**
     * 不转运
     */
    String TRANS_NONE = "3";
}

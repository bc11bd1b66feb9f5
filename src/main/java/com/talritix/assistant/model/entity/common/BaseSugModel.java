/*
 * Forces each subclass to supply its own toString; DriverInfo, for example, returns driverNum.
 */
package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public abstract class BaseSugModel implements Serializable {
    @Override
    public abstract String toString();
}

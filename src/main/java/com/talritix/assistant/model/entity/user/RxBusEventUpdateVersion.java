/*
 * Carries a single flag that is fixed at construction and can only be read back through
 * isNeedUpdate.
 */
package com.talritix.assistant.model.entity.user;

/**
 * 检查是否需要升级
 */

public class RxBusEventUpdateVersion {

    private boolean needUpdate;

    public RxBusEventUpdateVersion(boolean flag) {
        this.needUpdate = flag;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}

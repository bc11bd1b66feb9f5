/*
 * Implements the PreferenceStore JSON entity contract without declaring any fields, so it holds no
 * parsed values.
 */
package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;

public class EmployeeACWaybillTotal implements PreferenceStore.JsonEntity {

    @Override
    public String toJSON() {
        return null;
    }

    @Override
    public void fromJSON(String mJsonValue) {

    }
}

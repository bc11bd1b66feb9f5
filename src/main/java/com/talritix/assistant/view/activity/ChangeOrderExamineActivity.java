/*
 * Change-order list screen that reports the "app_to_audit_list" page type to its base class.
 */
package com.talritix.assistant.view.activity;

public class ChangeOrderExamineActivity extends ChangeOrderBaseActivity {
    @Override
    public String getPageType() {
        return "app_to_audit_list";
    }
}

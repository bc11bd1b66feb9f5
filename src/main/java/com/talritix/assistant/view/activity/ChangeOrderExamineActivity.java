package com.talritix.assistant.view.activity;

public class ChangeOrderExamineActivity extends ChangeOrderBaseActivity {
    @Override
    public String getPageKey() {
        // Page key for the list of changes awaiting audit.
        return "app_to_audit_list";
    }
}

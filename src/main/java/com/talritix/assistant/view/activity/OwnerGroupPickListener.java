/*
 * Handles a pick from the owner-group sheet on the add-carrier screen, showing the chosen group
 * name and storing the matching masterPid key.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.ActionSheet;

class OwnerGroupPickListener implements ActionSheet.ActionSheetListener {
    final ContactAddCarrierActivity activity;
    final String[] groups;

    OwnerGroupPickListener(ContactAddCarrierActivity activity, String[] groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        activity.mMiArea1.setValue("owner_group", groups[index]);
        // groups and contactEnum.masterPid are read with the same index, so they must list their
        // entries in the same order.
        activity.masterPid = activity.contactEnum.masterPid.get(index).key;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

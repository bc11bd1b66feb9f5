/*
 * Handles a pick from the use-group sheet on the add-carrier screen, showing the chosen group name
 * and storing the matching useCorpType key.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.ActionSheet;

class UseGroupPickListener implements ActionSheet.ActionSheetListener {
    final ContactAddCarrierActivity activity;
    final String[] groups;

    UseGroupPickListener(ContactAddCarrierActivity activity, String[] groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        activity.mMiArea1.setValue("use_group", groups[index]);
        // groups and contactEnum.useCorpType share the sheet index, so their entries must be in
        // the same order.
        activity.useCorpType = activity.contactEnum.useCorpType.get(index).key;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

/*
 * Passes the picked index from the sign filter sheet straight to updatePrintState, whereas
 * SignFilterMenuListener maps each index to a different value first.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.ActionSheet;

class SignFilterItemListener implements ActionSheet.ActionSheetListener {
    final SignFilterActivity activity;

    SignFilterItemListener(SignFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        activity.updatePrintState(index);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

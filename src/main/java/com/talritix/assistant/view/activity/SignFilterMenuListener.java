/*
 * Maps a pick from the sign filter menu sheet to a value for updatePrintState on the sign filter
 * screen.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.ActionSheet;

class SignFilterMenuListener implements ActionSheet.ActionSheetListener {
    final SignFilterActivity activity;

    SignFilterMenuListener(SignFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        // Index 0 gives -1, 1 gives 0, 2 gives 5 and 3 gives 10; any other index changes nothing.
        switch (index) {
            case 0:
                activity.updatePrintState(-1);
                break;
            case 1:
                activity.updatePrintState(0);
                break;
            case 2:
                activity.updatePrintState(5);
                break;
            case 3:
                activity.updatePrintState(10);
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

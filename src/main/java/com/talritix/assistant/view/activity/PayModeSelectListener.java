/*
 * Handles the pay-mode multi-select sheet on the add-carrier screen. It joins the chosen names
 * with commas into the form's pay_mode row and replaces the screen's list of selected indexes.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.MultiSelectActionSheet;

import java.util.ArrayList;

class PayModeSelectListener implements MultiSelectActionSheet.Listener {
    final ContactAddCarrierActivity activity;
    final String[] payModes;

    PayModeSelectListener(ContactAddCarrierActivity activity, String[] payModes) {
        this.activity = activity;
        this.payModes = payModes;
    }

    @Override
    public void onSelected(MultiSelectActionSheet sheet, ArrayList<Integer> selectedIndices) {
        StringBuilder builder = new StringBuilder();
        if (!selectedIndices.isEmpty()) {
            for (int idx : selectedIndices) {
                builder.append(payModes[idx]).append(",");
            }
            // Drops the trailing comma. For payModes {A, B, C} and indexes [0, 2] the text becomes
            // "A,C"; with no selection the row gets an empty string.
            builder.deleteCharAt(builder.length()-1);
        }
        activity.mMiArea1.setValue("pay_mode", builder.toString());
        // The list is cleared before adding, so it holds only the latest selection.
        activity.selectedPayModes.clear();
        activity.selectedPayModes.addAll(selectedIndices);
    }

    @Override
    public void onDismiss(MultiSelectActionSheet sheet, boolean isCancel) {

    }
}

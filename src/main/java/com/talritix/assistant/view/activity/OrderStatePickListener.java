/*
 * Applies the chosen order state from an action sheet to the order filter screen: its key and
 * value go into the filter bundle, and the value is shown in the form's order_st row.
 */
package com.talritix.assistant.view.activity;

import com.talritix.library.widget.picker.ActionSheet;

class OrderStatePickListener implements ActionSheet.ActionSheetListener {
    final OrderFilterActivity activity;

    OrderStatePickListener(OrderFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        // The sheet index reads orderStateList directly, so the sheet's items must follow that
        // list's order.
        activity.filterBundle.putString("order_state", activity.orderStateList.get(index).key);
        activity.filterBundle.putString("local_order_state", activity.orderStateList.get(index).value);
        activity.mMiArea.setValue("order_st", activity.orderStateList.get(index).value);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

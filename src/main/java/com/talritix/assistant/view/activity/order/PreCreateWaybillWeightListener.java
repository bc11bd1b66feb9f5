package com.talritix.assistant.view.activity.order;

import com.talritix.library.widget.picker.ActionSheet;

/**
 * Sets the unit price's unit from the sheet choice; feeUnitLabels is the list the sheet showed.
 */
class PreCreateWaybillWeightListener implements ActionSheet.ActionSheetListener {
    final PreCreateWaybillActivity activity;

    PreCreateWaybillWeightListener(PreCreateWaybillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        activity.goodsPrice.setWeight(activity.feeUnitLabels.get(index));
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}

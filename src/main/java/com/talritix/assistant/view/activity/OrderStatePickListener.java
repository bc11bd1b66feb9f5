package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.library.widget.picker.ActionSheet;

/**
 * Stores the picked order state's key and label in the filter bundle and shows the label.
 */
class OrderStatePickListener implements ActionSheet.ActionSheetListener {
    final OrderFilterActivity activity;

    OrderStatePickListener(OrderFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheet MdActionSheet, int index) {
        // orderStateList must hold PointSug items or the cast fails.
        activity.filterBundle.putString("order_state", ((StockListResponse.PointSug) activity.orderStateList.get(index)).key);
        activity.filterBundle.putString("local_order_state", ((StockListResponse.PointSug) activity.orderStateList.get(index)).value);
        activity.mMiArea.setValue("order_st", ((StockListResponse.PointSug) activity.orderStateList.get(index)).value);
    }

    @Override
    public void onDismiss(ActionSheet MdActionSheet, boolean isCancel) {

    }
}

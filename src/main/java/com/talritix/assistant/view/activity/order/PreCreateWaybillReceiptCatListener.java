/*
 * Touch listener for the receipt-type row of PreCreateWaybillActivity. On finger lift it opens an
 * ActionSheet listing the value of each entry in activity.receiptTypes. Picking an entry writes
 * its value into mReceiptCat and its key into receiptCatValue.
 */
package com.talritix.assistant.view.activity.order;

import android.view.MotionEvent;
import android.view.View;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.library.widget.picker.ActionSheet;

/**
 * Picker of the receipt type: on a touch it offers the receipt types the settings gave and keeps
 * the chosen key in receiptCatValue.
 */
class PreCreateWaybillReceiptCatListener implements View.OnTouchListener {
    final PreCreateWaybillActivity activity;

    PreCreateWaybillReceiptCatListener(PreCreateWaybillActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift opens the sheet, and an empty list opens nothing. Returning false leaves
        // the touch unconsumed, so the view still handles it.
        if (event.getAction() != MotionEvent.ACTION_UP || activity.receiptTypes.isEmpty()) {
            return false;
        }
        // items is index-aligned with receiptTypes, so the clicked position reads the same entry
        // back.
        String[] items = new String[activity.receiptTypes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = activity.receiptTypes.get(i).value;
        }
        ActionSheet.create(activity, activity.getFragmentManager())
                .setCancelText(activity.getString(R.string.ass_cancel))
                .setItems(items)
                .setCancelable(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        CoSetting.CoSettingBean.SelcValueBean item = activity.receiptTypes.get(position);
                        activity.mReceiptCat.setContent(item.value);
                        // The row shows the entry's value, while its key is what gets stored.
                        activity.receiptCatValue = item.key;
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();
        // The sheet is shown, but the touch is still left unconsumed.
        return false;
    }
}

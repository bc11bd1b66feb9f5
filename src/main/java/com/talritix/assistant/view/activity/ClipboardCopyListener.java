/*
 * Action-sheet listener that copies the fragment's orderNum to the system clipboard and shows a
 * copied tip.
 */
package com.talritix.assistant.view.activity;

import android.content.ClipboardManager;

import com.talritix.library.widget.picker.ActionSheet;

class ClipboardCopyListener implements ActionSheet.ActionSheetListener {

    final WaybillBillingInfoFragment fragment;

    ClipboardCopyListener(WaybillBillingInfoFragment waybillBillingInfoFragment) {
        this.fragment = waybillBillingInfoFragment;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        ((ClipboardManager) this.fragment.getActivity().getSystemService("clipboard")).setText(this.fragment.orderNum);
        this.fragment.showTips("已复制到剪切板");
    }
}

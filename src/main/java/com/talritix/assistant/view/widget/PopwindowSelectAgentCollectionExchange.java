/*
 * Popup that lists the selected waybills, each with its number and amount, above a confirm button.
 * show rebuilds the rows from the caller's list each time it is called. Tapping a row removes that
 * waybill from the very list the caller passed, drops the row and tells the listener, and the
 * popup closes once the list is empty. The button closes the popup before calling onConfirm.
 */
package com.talritix.assistant.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.util.ArrayList;

/**
 * The waybills chosen for a ticket exchange, above the list's bottom bar: a tap on one takes it
 * out of the selection; the button goes on to confirm.
 */
public class PopwindowSelectAgentCollectionExchange extends PopupWindow {

    public interface SelectListener {
        void onWaybillRemoved(WaybillInfo waybillInfo);

        void onConfirm();
    }

    private final Activity activity;
    private final SelectListener listener;
    private final LinearLayout rows;

    public PopwindowSelectAgentCollectionExchange(Activity activity, SelectListener listener) {
        // The last argument makes the popup focusable, so it takes key input while shown.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(activity);
        confirm.setText("去换票");
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        content.addView(rows);
        content.addView(confirm);
    }

    public void show(View anchor, ArrayList<WaybillInfo> selected) {
        // Clears the rows left from the previous show, so rows are not duplicated.
        rows.removeAllViews();
        for (WaybillInfo waybill : selected) {
            TextView row = new TextView(activity);
            row.setPadding(24, 16, 24, 16);
            row.setText(waybill.orderNum + "  " + waybill.allCoDyPaidSat + "元  ✕");
            row.setOnClickListener(v -> {
                // Removes the waybill from the caller's own list, so the caller sees the smaller
                // selection; remove uses equals and takes out the first equal entry.
                selected.remove(waybill);
                rows.removeView(row);
                listener.onWaybillRemoved(waybill);
                if (selected.isEmpty()) {
                    dismiss();
                }
            });
            rows.addView(row);
        }
        // Bottom gravity with a y offset equal to the anchor's height places the popup that far
        // above the bottom of the window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }
}

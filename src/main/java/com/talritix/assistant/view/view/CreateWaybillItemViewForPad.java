/*
 * Extends the form row with a check box added after the unit label, hidden at first. Callers can
 * hide the content field, show the box in its place, and get the box's checked state through a
 * one-method listener.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The pad form's row: as the phone row, plus a "paid" box shown instead of the amount for paid fees. */
public class CreateWaybillItemViewForPad extends CreateWaybillItemView {

    public interface OnCheckChangeListener {
        void onCheckChange(boolean checked);
    }

    private final CheckBox paidView;

    public CreateWaybillItemViewForPad(Context context) {
        this(context, null);
    }

    public CreateWaybillItemViewForPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paidView = new CheckBox(context);
        paidView.setText("已付");
        paidView.setVisibility(GONE);
        // Added last, so the box sits after the unit at the right end of the row.
        addView(paidView);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPaidVisible(boolean visible) {
        paidView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        // The listener must not be null; it is called on every change of the box's checked state,
        // with the new state.
        paidView.setOnCheckedChangeListener((button, checked) -> listener.onCheckChange(checked));
    }
}

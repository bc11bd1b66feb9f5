/*
 * Shows one payment option as a row of a name and a check box. It implements Checkable by passing
 * every call to that check box, so a ListView in a choice mode can check the row through its root
 * view. setEnable greys the name and disables the check box but leaves the row itself enabled.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

public class PaymentItemView extends LinearLayout implements Checkable {
    private TextView paymentNameView;
    /**
     * Public so callers can reach the check box directly; its state is the row's checked state.
     */
    public CheckBox checkBox;

    public PaymentItemView(Context context) {
        super(context);
        initView(context);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View payItem = LayoutInflater.from(context).inflate(R.layout.ass_list_item_payment, this, true);

        paymentNameView = (TextView) payItem.findViewById(R.id.payment_name);
        checkBox = (CheckBox) payItem.findViewById(R.id.checkbox);
    }

    public TextView getPaymentName(){
        return paymentNameView;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Switches the name between the primary and hint text colours; only the check box is disabled,
     * and the row stays clickable.
     */
    public void setEnable(boolean isEnable){

        if (isEnable) {
            this.paymentNameView.setTextColor(getContext().getResources().getColor(R.color.ass_text_primary));
            this.checkBox.setEnabled(true);
        } else {
            this.paymentNameView.setTextColor(getContext().getResources().getColor(R.color.ass_text_hint));
            this.checkBox.setEnabled(false);
        }

    }

    /**
     * Has the same effect as setChecked.
     */
    public void setItemChecked(boolean isChecked){
        checkBox.setChecked(isChecked);
    }

    public void setPaymentName(String paymentName) {
        paymentNameView.setText(paymentName);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}

/*
 * Shows a NumberPicker inside a platform AlertDialog, limited to the from..to range and starting
 * at the given value, with the title taken from a string resource id. The dialog is its own
 * listener for the confirm button and hands the picker's current value to the callback; the cancel
 * button has no listener. The picker value is written to and read back from saved instance state
 * under the "number" key, so it survives recreation.
 */
package com.talritix.library.widget.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.talritix.assistant.R;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener  {
	
    private final NumberPicker picker;
    private final OnNumberSelectedListener callback;
    private static final String KEY_NUMBER = "number";
	private int value ;



    public NumberPickerDialog(Context context,
                              OnNumberSelectedListener callBack,
                              int value,int from,int to,int title) {
        super(context);
        callback = callBack;
        this.value = value ;

        setTitle(title);
        // setButton with a listener fills the positive button and routes it to onClick below;
        // setButton2 fills the negative button with a null listener, so cancel only closes the
        // dialog.
        setButton(context.getText(R.string.library_sure), this);
        setButton2(context.getText(R.string.library_cancel),
                (OnClickListener) null);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_number_picker, null);
        setView(layout);
        
        picker = (NumberPicker) layout.findViewById(R.id.number_picker);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is changed by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Both bounds are set before setValue, so the start value is applied against the final
        // range.
        picker.setMaxValue(to);
        picker.setMinValue(from);
        picker.setValue(value);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
        	picker.clearFocus();//如果有焦点 先把焦点清除
            callback.onNumberSelected(picker.getValue());
        }
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt gives 0 when the key is absent; onSaveInstanceState below writes the same
        // key.
        int value = savedInstanceState.getInt(KEY_NUMBER);
        picker.setValue(value);
    }
    @Override
    public Bundle onSaveInstanceState() {
        Bundle savedInstanceState = super.onSaveInstanceState();
        savedInstanceState.putInt(KEY_NUMBER, picker.getValue());
        return savedInstanceState;
    }

    public interface OnNumberSelectedListener {

        void onNumberSelected(int number);
    }

}

/*
 * Asks for a low and a high amount in two text fields inside an androidx AlertDialog. The accept
 * button reads both fields through RangeInputView and passes them to the listener only when low is
 * strictly less than high; otherwise it shows a centered toast. The cancel button calls the cancel
 * callback. Nothing appears until show() is called.
 */
package com.talritix.library.widget.alert;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talritix.assistant.R;

public class PayAccountRangeDialog {

    private AlertDialog dialog;
    private int counter = 0;



    private RangeInputView rangeInputs;

    public PayAccountRangeDialog(Activity activity, final RangeConfirmListener listener, final CancelCallback cancelCallback){
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_pay_account_range, (ViewGroup)activity.findViewById(R.id.contentDialog));
        rangeInputs = new RangeInputView(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(activity.getResources().getString(R.string.library_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog buttons close the dialog after their handler, so a rejected range
                // still closes it once the toast appears. Example: empty fields give 1 and 1, and
                // 1 < 1 is false, so the toast shows; "10" and "50" reach the listener as 10 and
                // 50.
                if (rangeInputs.getLow() < rangeInputs.getHigh()){
                    listener.onConfirm(rangeInputs.getLow(), rangeInputs.getHigh());
                }else {
                    Toast toast = Toast.makeText(activity, "最高自定义金额必须大于最低自定义金额！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.library_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancelCallback is called without a null check, so the constructor needs a
                // non-null one; the same holds for listener in the accept handler.
                cancelCallback.onCancel();
            }
        });
        builder.setView(view);
        dialog = builder.create();
    }

    public void show(){
        dialog.show();
    }

    /**
     * Holds the two fields and turns their text into ints for the accept handler.
     */
    class RangeInputView{
        int defaultValue =1;

        private EditText lowAccountInput;
        private EditText highAccountInput;

        public RangeInputView(View view) {

            bindViews(view);
        }

        public void bindViews(View view) {
            lowAccountInput = (EditText) view.findViewById(R.id.low_account);
            highAccountInput = (EditText) view.findViewById(R.id.high_account);
        }

        /**
         * Empty text gives 1. Text that Integer.parseInt rejects, such as "abc" or a value above
         * Integer.MAX_VALUE, leaves low at 0. A leading minus sign parses, so "-5" returns -5.
         */
        public int getLow(){

            if (!TextUtils.isEmpty(lowAccountInput.getText().toString())){
                int low = 0;
                try {
                    low = Integer.parseInt(lowAccountInput.getText().toString());
                }catch (Exception e){

                }
                return low;
            }else {
                return 1;
            }

        }
        /**
         * Same rules as getLow: empty text gives 1, and unparseable text gives 0.
         */
        public int getHigh(){
            if (!TextUtils.isEmpty(highAccountInput.getText().toString())){
                int high = 0;
                try {
                    high = Integer.parseInt(highAccountInput.getText().toString());
                }catch (Exception e){

                }
                return high;
            }else {
                return 1;
            }

        }




    }

    public interface CancelCallback{
        public void onCancel();
    }

    public interface RangeConfirmListener{
        public void onConfirm(int low, int high);
    }


}

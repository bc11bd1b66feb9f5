/*
 * Shows a non-cancelable dialog with a progress spinner and an optional message. Every show method
 * stores the message in the arguments under "msg" and then shows the fragment under a fixed tag.
 * onCreateDialog builds the layout from that argument, and onResume sets the window alpha to 0.9.
 */
package com.talritix.assistant.components.print;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Fixed tag used for every show call, so the string passed to show is taken as the message.
     */
    private final String tag=ProgressDialogFragment.class.getSimpleName();
    private Dialog dialog=null;

    /**
     * An empty message means onCreateDialog adds no text view; a null manager shows nothing.
     */
    public void showProgress(FragmentManager fragmentManager) {
        setMessage("");
        if (fragmentManager!=null){
            super.show(fragmentManager, tag);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        dialog=new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both back and outside touches are ignored, so the caller must dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);



        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(dpToPx(12),dpToPx(8),dpToPx(15),dpToPx(8));


        ProgressBar progressBar=new ProgressBar(getActivity());
        linearLayout.addView(progressBar);

        // The text view is added only for a non-empty "msg", otherwise the dialog shows the
        // spinner alone.
        if(bundle != null){

            if(!TextUtils.isEmpty(bundle.getString("msg", ""))){

                TextView textView=new TextView(getActivity());
                textView.setText(bundle.getString("msg", ""));
                textView.setTextColor(0xffffffff);
                textView.setTextSize(18);
                textView.setPadding(dpToPx(12), 8, 6, 0);

                linearLayout.addView(textView);
            }
        }

        dialog.setContentView(linearLayout);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is set in onCreateDialog, which runs before onResume.
        Window dialogWindow = dialog.getWindow();

        if(dialogWindow !=null) {

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // A value of 0.9 leaves the dialog slightly see-through.
            lp.alpha = 0.9f;

            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void show(FragmentManager manager, String message) {
        setMessage(message);
        if (manager!=null){
            super.show(manager,tag);
        }

    }

    /**
     * Same as showProgress but through a transaction, returning the transaction's commit id.
     */
    public int showProgressInTransaction(FragmentTransaction transaction) {
        setMessage("");
        return super.show(transaction, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String message) {
        setMessage(message);
        return super.show(transaction, tag);
    }



    /**
     * Replaces the whole arguments bundle, so only the latest message is kept.
     */
    private void setMessage(String message) {
        Bundle bundle=new Bundle();
        bundle.putString("msg", message);
        setArguments(bundle);
    }

    /**
     * Converts dp to pixels with rounding; at density 2.0, 12 dp gives 24 px.
     */
    private int dpToPx(int dps) {
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }
}

/*
 * Shows a non-cancelable dialog with a spinner and an optional message on a translucent dark bar.
 * Each show variant first stores a message in the arguments bundle under "msg", then registers the
 * fragment under a tag built from the current time in milliseconds. The tag argument of the
 * overridden show methods therefore becomes the message text, not the fragment tag. onCreateDialog
 * reads the message back when it builds the view, and onResume then sets the window opacity.
 */
package com.talritix.library.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 全局加载提示对话框。
 */
public class LoadingDialog extends DialogFragment {

    private final String TAG = LoadingDialog.class.getSimpleName();

    /**
     * Kept so onResume can reach the window; it stays null until onCreateDialog has run.
     */
    private Dialog dialog = null;

    /**
     * An empty message means onCreateDialog adds no text view, so only the spinner shows.
     */
    public void showDefault(FragmentManager manager) {
        setMessage("");
        super.show(manager, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle argues = getArguments();

        // Both the fragment and the dialog are made non-cancelable, so neither back presses nor
        // outside touches close it; it can only be dismissed from code.
        setCancelable(false);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout container = new LinearLayout(getActivity());
        GradientDrawable gd = new GradientDrawable();
        // 0xbb is an alpha of 187 out of 255, so the background is black at about 73 percent
        // opacity.
        gd.setColor(0xbb000000);
        container.setBackgroundDrawable(gd);

        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        // The right padding is wider than the left, which balances the extra padding the message
        // adds on its left.
        container.setPadding(dpToPx(12), dpToPx(8), dpToPx(20), dpToPx(8));

        ProgressBar progressBar = new ProgressBar(getActivity());
        container.addView(progressBar);


        // The text view is added only for a non-empty message; a null bundle, a missing key or an
        // empty string all leave just the spinner.
        if (argues != null && !TextUtils.isEmpty(argues.getString("msg", ""))) {
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(argues.getString("msg", ""));
            textView.setTextColor(0xffffffff);
            textView.setTextSize(16);
            // Only the left padding is converted with dpToPx; the top value 8 and the right value
            // 6 are raw pixels.
            textView.setPadding(dpToPx(12), 8, 6, 0);

            container.addView(textView);
        }


        dialog.setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog field was set in onCreateDialog, which the framework runs before onResume; an
        // alpha of 0.9 makes the whole window, spinner included, 90 percent opaque.
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.alpha = 0.9f;
            win.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The caller's tag is shown as the message, and the fragment is registered under a
        // time-based tag instead.
        setMessage(tag);
        super.show(manager, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    public int showDefaultInTransaction(FragmentTransaction transaction) {
        setMessage("");
        // Returns the value of DialogFragment.show, which is the identifier of the committed
        // transaction.
        return super.show(transaction, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        setMessage(tag);
        return super.show(transaction, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    /**
     * 设置加载提示信息。
     *
     * @param message 信息内容。
     */
    public void setMessage(String message) {
        // The whole arguments bundle is replaced on each call, and it is read only when
        // onCreateDialog builds the dialog, so a later change is not shown until the dialog is
        // built again.
        Bundle arguments = new Bundle();
        arguments.putString("msg", message);
        setArguments(arguments);
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds dp times the screen density; for example, 12 dp at a density of 2.75 gives 33 px.
        return Math.round(dp * (displayMetrics.density));
    }

}

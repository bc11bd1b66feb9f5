/*
 * Dialog built in code with a title, an optional detail text, a check box and three buttons, set
 * up through chained setters. The first button and the optional second one both go to the
 * callback, with a flag saying which was pressed and the state of the box. The callback decides
 * whether the dialog closes. Several setters are other names for the same action: the content,
 * first button, second button and cancel text each have two or three names.
 */
package com.talritix.assistant.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice shown when scanned counts differ from the waybill counts: up to two confirm choices,
 * a cancel button and a box to register the shortage as an abnormal event.
 */
public class ScanVehicleNoticeDialog extends Dialog {

    public interface ConfirmCallback {
        /** Returns true to close the dialog. */
        boolean onConfirm(boolean first, boolean report);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final CheckBox mCbReport;
    private final Button mBtnFirst;
    private final Button mBtnSecond;
    private final Button mBtnCancel;
    private ConfirmCallback mCallback;

    public ScanVehicleNoticeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated to an int; for example, 48 at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        mCbReport = new CheckBox(context);
        mCbReport.setText("登记少货异常");
        mBtnFirst = new Button(context);
        mBtnSecond = new Button(context);
        mBtnCancel = new Button(context);
        // The second choice stays hidden until setStockCountButton or setSure01Button gives it
        // text.
        mBtnSecond.setVisibility(View.GONE);
        for (View v : new View[]{mTitle, mContent, mCbReport, mBtnFirst, mBtnSecond, mBtnCancel}) {
            root.addView(v);
        }
        setContentView(root);
        mBtnFirst.setOnClickListener(v -> confirm(true));
        mBtnSecond.setOnClickListener(v -> confirm(false));
        mBtnCancel.setOnClickListener(v -> dismiss());
    }

    private void confirm(boolean first) {
        // With no callback, either choice just closes the dialog; with one, the dialog stays open
        // when the callback returns false.
        if (mCallback == null || mCallback.onConfirm(first, mCbReport.isChecked())) {
            dismiss();
        }
    }

    public ScanVehicleNoticeDialog setContent(String content, String detail) {
        // The content argument becomes the title, and detail becomes the body.
        return setTitleAndContent(content, detail);
    }

    public ScanVehicleNoticeDialog setTitleAndContent(String title, String content) {
        mTitle.setText(title);
        mContent.setText(content);
        // An empty or null body hides its view, so a notice with only a title shows no blank line.
        mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ScanVehicleNoticeDialog setConfirmText(String text) {
        mBtnFirst.setText(text);
        return this;
    }

    public ScanVehicleNoticeDialog setScanCountButton(String text) {
        // setConfirmText, setScanCountButton and setSure02Button all set the first button's text.
        return setConfirmText(text);
    }

    public ScanVehicleNoticeDialog setSure02Button(String text) {
        return setConfirmText(text);
    }

    public ScanVehicleNoticeDialog setStockCountButton(String text) {
        mBtnSecond.setText(text);
        mBtnSecond.setVisibility(View.VISIBLE);
        return this;
    }

    public ScanVehicleNoticeDialog setSure01Button(String text) {
        // Like setStockCountButton, this also makes the second button visible.
        return setStockCountButton(text);
    }

    public ScanVehicleNoticeDialog setCancelText(String text) {
        mBtnCancel.setText(text);
        return this;
    }

    public ScanVehicleNoticeDialog setCancelButton(String text) {
        // Cancel only dismisses the dialog and never reaches the callback.
        return setCancelText(text);
    }

    public ScanVehicleNoticeDialog setAutoRegister(boolean checked) {
        // Only presets the box; the user can still change it before confirming.
        mCbReport.setChecked(checked);
        return this;
    }

    public ScanVehicleNoticeDialog setCallback(ConfirmCallback callback) {
        mCallback = callback;
        return this;
    }
}

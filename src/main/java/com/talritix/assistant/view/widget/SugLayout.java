/*
 * Horizontal row built in code: a label at its natural width and a value text that takes the rest
 * of the width, aligned to the end. The padding and the gap between the two texts are 15 dp
 * rounded to pixels, and both texts use 15 sp.
 */
package com.talritix.assistant.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a label on the left and the chosen value on the right; tapping the row picks it.
 */
public class SugLayout extends LinearLayout {

    private final TextView leftText;
    private final TextView rightText;

    public SugLayout(Context context) {
        this(context, null);
    }

    public SugLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rounded rather than truncated, so at density 1.5 the pad is 23 px (22.5 rounded up).
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the value fill the space after the label, so a long value
        // wraps within that space instead of pushing the label aside.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = pad;
        addView(rightText, lp);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public String getRightText() {
        // Returns only the value text; a hint set through setHint is not included, so a row with
        // no value yet gives an empty string.
        return rightText.getText().toString();
    }

    public void setHint(CharSequence hint) {
        rightText.setHint(hint);
    }
}

/*
 * Builds a vertical layout in code: a padded horizontal row holding the title and a CheckBox, then
 * a thin divider strip that the createMarginLine attribute turns on. The public methods pass
 * straight through to the CheckBox, so its checked state, enabled state and listener live only
 * there.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

/**
 * A form row: a title on the left and a check box on the right, with an optional divider below.
 */
public class CreateOrderTextCheckBox extends LinearLayout {

    TextView mTvLeft;

    CheckBox mCbRight;

    FrameLayout mFlMarginLine;

    public CreateOrderTextCheckBox(Context context) {
        this(context, null);
    }

    public CreateOrderTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This is 15 dp in pixels. The row gets full horizontal padding and half of it vertically,
        // and the divider is half as tall; at density 2.0 that is 30 px and 15 px.
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        mTvLeft = new TextView(context);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(mTvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCbRight = new CheckBox(context);
        row.addView(mCbRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFlMarginLine = new FrameLayout(context);
        // An ARGB colour with full alpha, so the strip is opaque.
        mFlMarginLine.setBackgroundColor(0xFFF2F2F2);
        addView(mFlMarginLine, new LayoutParams(LayoutParams.MATCH_PARENT, pad / 2));

        boolean marginLine = false;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CreateOrder);
            mTvLeft.setText(ta.getString(R.styleable.CreateOrder_createTitle));
            marginLine = ta.getBoolean(R.styleable.CreateOrder_createMarginLine, false);
            ta.recycle();
        }
        // Hidden by default, and with GONE it takes no height, so rows without the attribute sit
        // flush against each other.
        mFlMarginLine.setVisibility(marginLine ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        mCbRight.setChecked(checked);
    }

    public boolean getChecked() {
        return mCbRight.isChecked();
    }

    /**
     * Whether the user may change the check.
     */
    public void setCheckedEnabled(boolean enabled) {
        mCbRight.setEnabled(enabled);
    }

    /**
     * CompoundButton calls this listener on any change of state, including setChecked from code,
     * so filling the form can trigger it.
     */
    public void setOnCheckedChange(CompoundButton.OnCheckedChangeListener listener) {
        mCbRight.setOnCheckedChangeListener(listener);
    }
}

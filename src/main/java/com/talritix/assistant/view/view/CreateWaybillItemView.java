/*
 * Builds a horizontal form row in code: a red required mark, a title, a stretching EditText and a
 * unit label, in that order. The title comes from the layout's android:text attribute and is
 * hidden when it is empty. Callers read the trimmed text through getContent or as a number through
 * getContentValue. They can also turn the field into a touch or click target for picker rows.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the waybill forms: a required mark, the row's title (its android:text, where the
 * layout gives one), the content field and a unit on the right (kg, yuan per piece...). An empty or
 * unparsable content reads as 0.
 */
public class CreateWaybillItemView extends LinearLayout {

    /**
     * Protected so the pad subclass can show or hide the content field.
     */
    protected final TextView requiredView;
    protected final TextView titleView;
    protected final EditText contentView;
    protected final TextView unitView;

    public CreateWaybillItemView(Context context) {
        this(context, null);
    }

    public CreateWaybillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        requiredView = new TextView(context);
        requiredView.setText("*");
        requiredView.setTextColor(Color.RED);
        requiredView.setVisibility(GONE);
        titleView = new TextView(context);
        // Reads android:text from the XML attributes; with null attrs (the one-argument
        // constructor) the text is null, so the row starts without a title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once its value has been read, and must not be used
        // afterwards.
        a.recycle();
        // The density is truncated to an int, so on a 1.5 density screen dp becomes 1 and the 88
        // minimum width is 88 px rather than 132.
        int dp = (int) getResources().getDisplayMetrics().density;
        titleView.setMinWidth(88 * dp);
        titleView.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
        contentView = new EditText(context);
        unitView = new TextView(context);
        addView(requiredView);
        addView(titleView);
        // Width 0 with weight 1 gives the content field all the space that the mark, title and
        // unit leave free.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(unitView);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString().trim();
    }

    public float getContentValue() {
        try {
            // Works on the trimmed text, so "  " reads as 0 and "12.5" as 12.5, while "abc" throws
            // and the catch below also returns 0.
            return TextUtils.isEmpty(getContent()) ? 0 : Float.parseFloat(getContent());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public EditText getContentView() {
        return contentView;
    }

    public void setConentHint(String hint) {
        contentView.setHint(hint);
    }

    public void setContentInputType(int type) {
        contentView.setInputType(type);
    }

    public void addContentTextWatcher(TextWatcher watcher) {
        contentView.addTextChangedListener(watcher);
    }

    public void focusContent() {
        contentView.requestFocus();
        // Moves the cursor after the last character, so typing appends to the existing content.
        contentView.setSelection(contentView.getText().length());
    }

    /** The unit shown after the content; the name follows the weight row, the first one to have it. */
    public void setWeight(String unit) {
        unitView.setText(unit);
    }

    public String getWeight() {
        return unitView.getText().toString();
    }

    public void setRequired(boolean required) {
        requiredView.setVisibility(required ? VISIBLE : GONE);
    }

    /** A picker row: the content is not typed, a touch opens the choices. */
    public void setOnclickListener(View.OnTouchListener listener) {
        // TYPE_NULL keeps the soft keyboard from opening, so the touch listener alone decides what
        // a touch does.
        contentView.setInputType(InputType.TYPE_NULL);
        contentView.setOnTouchListener(listener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Making the field unfocusable lets the first tap reach the click listener instead of only
        // focusing the field; the same listener also goes on the row, so taps on the title or unit
        // work too.
        contentView.setFocusable(false);
        contentView.setOnClickListener(listener);
        super.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the row does not pass down to its children, so the field is disabled directly.
        contentView.setEnabled(enabled);
    }
}

/*
 * Edits a money amount that is shown with thousands commas: the setText override reformats any
 * text unless raw mode is on. enableRawEditing turns raw mode on and strips the commas so digits
 * can be typed freely. validateMoney turns raw mode off again, checks the amount against zero and
 * the max and min bounds, shows a toast on failure and writes back a formatted value. getMoney
 * returns the text with commas removed, and two input filters cap how much text the field accepts.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talritix.library.widget.ConfirmToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyEditText extends EditText {

    /**
     * Bounds are kept as strings and parsed as Float only in validateMoney; the max is also the
     * value written back whenever validation fails.
     */
    private String maxMoney = "";
    private String minMoney = "";

    // 显示模式：false-格式化显示；true-无逗号显示
    private boolean rawMode = false;

    public MoneyEditText(Context context) {
        super(context);
        initFilters();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilters();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilters();
    }

    /**
     * Commas are stripped before parsing, so text that is already formatted can be formatted
     * again. The pattern has no fraction digits, so the value is rounded to a whole number:
     * 1234567 becomes 1,234,567 and 12.6 becomes 13. Text that does not parse as a float becomes
     * 0.0.
     */
    private String formatMoney(CharSequence text) {

        String moneyString = "";

        if (TextUtils.isEmpty(text.toString())) {
            moneyString = "";
        } else {

            String newString = text.toString().replaceAll(",", "");

            DecimalFormat myformat1 =new DecimalFormat("###,###", new DecimalFormatSymbols(Locale.US));
            Float money = Float.valueOf("0");
            try {
                money = Float.valueOf(newString);
                moneyString = myformat1.format(money);
            } catch (Exception e) {
                e.printStackTrace();
                moneyString = money + "";
            }

        }

        return moneyString;
    }

    private void initFilters() {
        // Both filters also run on text passed to setText, and the length cap of nine fits a
        // formatted seven-digit amount such as 1,234,567.
        this.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Once the field already holds more than six characters, typed input is dropped;
                // deletions still apply because their source is already empty.
                if (dest.length() > 6) {
                    return "";
                }
                return source;
            }
        },
        new InputFilter.LengthFilter(9)});
    }

    public void enableRawEditing() {

        // Raw mode must be set before the setText below, or the override would put the commas
        // straight back.
        rawMode = true;

        String text = getText().toString();
        if (!TextUtils.isEmpty(text) && text.contains(",")) {
            text = text.replaceAll(",", "");
        }
        setText(text);

        setSelection(getText().toString().length());
    }

    public String getMoney() {

        String ret = "";

        if (TextUtils.isEmpty(getText().toString())) {
            ret = "";
        } else {
            ret = getText().toString().replaceAll(",", "");
        }

        return ret;
    }

    public void setMaxMoney(String money) {
        maxMoney = money;
    }

    public void setMinMoney(String money) {
        minMoney = money;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        if (!rawMode) {
            text = formatMoney(text);
        }
        super.setText(text, type);
    }

    public void validateMoney() {

        // Clearing raw mode first makes every setText below format its value.
        rawMode = false;

        String curMoney = getMoney();

        if (TextUtils.isEmpty(curMoney)) {

            ConfirmToast.create(getContext(), "请填写申请额度", 0, 1).show();

            setText(formatMoney(maxMoney));

        } else {

            try {

                Float money = Float.parseFloat(getMoney());

                if (money == 0) {

                    ConfirmToast.create(getContext(), "申请额度不能为0", 0, 1).show();

                    setText(formatMoney(maxMoney));

                } else {

                    // A max that does not parse throws here and lands in the catch.
                    Float oriMoney = Float.parseFloat(maxMoney);

                    // Example with max 5000: an entry of 8000 shows the over-limit toast and is
                    // replaced by 5,000, while 3000 goes on to the min check.
                    if (money > oriMoney) {

                        ConfirmToast.create(getContext(), "填写金额不能超过" + maxMoney, 0, 1).show();

                        setText(formatMoney(maxMoney));

                    } else if (TextUtils.isEmpty(minMoney)) {
                        setText(formatMoney(curMoney));
                    } else {

                        Float min = Float.parseFloat(minMoney);

                        if (money < min) {
                            ConfirmToast.create(getContext(), "填写金额不能小于" + minMoney, 0, 1).show();

                            setText(formatMoney(minMoney));
                        } else {
                            setText(formatMoney(curMoney));
                        }
                    }
                }

            } catch (Exception e) {
                // Any parse failure, of the amount or of either bound, ends here with the
                // formatted max as the value and no toast.
                setText(formatMoney(maxMoney));
            }

        }

        // Puts the cursor after the last character of the rewritten text.
        setSelection(getText().toString().length());
    }
}

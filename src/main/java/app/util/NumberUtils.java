/*
 * Static helpers for rounding, formatting and lenient parsing of numbers, plus an input filter
 * that limits an EditText to two decimals. Rounding goes through a BigDecimal built from the
 * value's decimal string, and formatting through DecimalFormat or String.format. The parse*Safe
 * helpers return 0 instead of throwing, and the methods at the end delegate to format2Decimals or
 * NumberParser.
 */
package app.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字相关工具类
 */
public class NumberUtils {
    public static Float roundFloat(Float value) {
        return roundFloatToScale(value, 2);
    }

    public static Float roundFloatToScale(Float value, int scale) {
        // Builds the BigDecimal from the float's printed form, so 1.005f is rounded from "1.005"
        // to 1.01, not from its binary value. The result is converted back to float, which may not
        // hold it exactly. A null value throws.
        return new BigDecimal(String.valueOf(value.floatValue())).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Double roundDouble(Double value) {
        return roundDoubleToScale(value, 2);
    }

    public static Double roundDoubleToScale(Double value, int scale) {
        // BigDecimal.valueOf also uses the double's string form, so ties round half up on the
        // printed digits.
        return BigDecimal.valueOf(value.doubleValue()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal roundToBigDecimal(Double value, int scale) {
        return BigDecimal.valueOf(value.doubleValue()).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatTwoDecimalsIfNeeded(String value) {
        String result;
        double temp;
        if (TextUtils.isEmpty(value)) {
            return "0";
        } else {
            // Unparseable text reads as 0 and returns "0".
            if ((temp = parseDoubleSafe(value)) == 0) {
                result = "0";
            } else {
                // Compares hundredths with the whole part times 100. "12.50" gives 1250 against
                // 1200, so it is formatted as "12.50"; "12.00" gives 1200 against 1200 and returns
                // "12". A third decimal is ignored, so "12.004" returns "12".
                long tempValue = (long) (temp * 100);
                if (tempValue - (long) (temp) * 100 != 0) {
                    result = format2Decimals(value);
                } else {
                    result = String.valueOf(tempValue / 100);
                }
            }
        }
        return result;
    }

    public static String formatWithThousands(Double num) {
        DecimalFormat df = new DecimalFormat("###,###.##");
        return df.format(num);
    }

    public static String formatFloatWithThousands(Float num) {
        DecimalFormat df = new DecimalFormat("###,###.##");
        return df.format(num);
    }

    public static String format2Decimals(String base) {
        // %.2f rounds half up and uses the default locale's decimal separator.
        return String.format("%.2f", NumberParser.parseNumber(base));
    }

    public static String truncateToTwoDecimals(String origin) {
        String result = origin;
        if (origin.contains(".")) {
            if (origin.length() - 1 - origin.indexOf(".") > 2) {
                // Cuts without rounding, so "3.14159" becomes "3.14". A null origin throws.
                result = origin.substring(0, origin.indexOf(".") + 2 + 1);
            }
        }
        return result;
    }

    public static int parseIntSafe(String text) {
        int result = 0;
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            // Any text Integer.valueOf rejects, such as "12.5" or " 7", gives 0.
            result = Integer.valueOf(text);
        } catch (Exception e) {
            //No-op
        }
        return result;
    }

    public static Float parseFloatSafe(String text) {
        Float result = 0f;
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            result = Float.valueOf(text);
        } catch (Exception e) {
            //No-op
        }
        return result;
    }

    /**
     * There is no empty check: null and blank text throw inside the try and give 0.
     */
    public static double parseDoubleSafe(String text) {
        double result = 0d;
        try {
            result = Double.parseDouble(text);
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatThousands(CharSequence charSequence) {
        // A null sequence throws here; empty text gives "".
        if (TextUtils.isEmpty(charSequence.toString())) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("###,###");
        Double value = 0d;
        try {
            value = Double.valueOf(charSequence.toString());
            return df.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            // value is still 0d here, so unparseable text returns "0.0". Success rounds to whole
            // units, so "1234567.8" gives "1,234,568".
            return value + "";
        }
    }

    /**
     * 向上取整后按两位小数格式化
     */
    public static String ceilFormat(float f) {
        DecimalFormat df = new DecimalFormat("#.00");
        // "#.00" always shows two decimals but no leading zero, so 2.1 gives "3.00" and 0 gives
        // ".00".
        return df.format(Math.ceil(f));
    }

    public static String roundFormat(float f) {
        DecimalFormat df = new DecimalFormat("#.00");
        // rint rounds ties to the even neighbour, so 2.5 gives "2.00" and 3.5 gives "4.00".
        return df.format(Math.rint(f));
    }

    public static void limitDecimalInput(CharSequence charSequence, EditText editText) {

        if (charSequence.toString().contains(".")) {
            // Truncates to two decimals and moves the cursor to the end, so "1.234" becomes
            // "1.23".
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                charSequence = charSequence.toString()
                        .subSequence(0, charSequence.toString().indexOf(".") + 2 + 1);
                editText.setText(charSequence);
                editText.setSelection(charSequence.length());
            }
        }
        // A lone "." becomes "0." with the cursor after it.
        if (charSequence.toString().trim().equals(".")) {
            charSequence = "0" + charSequence;
            editText.setText(charSequence);
            editText.setSelection(2);
        }

        // A leading 0 followed by anything but "." is cut back to "0", so "05" becomes "0".
        if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                editText.setText(charSequence.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    public static String format(String value) {
        return format2Decimals(value);
    }

    /** The number rounded half up to scale decimals. */
    public static String formatDecimal(Number value, int scale) {
        // Rounds the value's printed digits, so (2.345, 2) gives "2.35". toPlainString avoids
        // exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * This method and the ones below pass text straight to NumberParser.
     */
    public static double parse(String text) {
        return NumberParser.parseDouble(text);
    }

    public static double toDouble(String text) {
        return NumberParser.parseDouble(text);
    }

    public static Double parseDouble(String text) {
        return NumberParser.parseDouble(text);
    }

    public static float parseFloat(String text) {
        return NumberParser.parseFloat(text);
    }

    public static Integer parseInteger(String text) {
        return NumberParser.parseInt(text);
    }

    public static int toInt(String text) {
        return NumberParser.parseInt(text);
    }
}

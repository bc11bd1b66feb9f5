package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Lenient number parsing for the texts the server sends: null, blank or malformed input reads as
 * zero. Also a few text helpers that callers reach through this class.
 */
public class NumberParser {

    private NumberParser() {
    }

    /** The value as a decimal, or null when it is not a number. */
    private static BigDecimal decimal(Object value) {
        if (value == null) {
            return null;
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal decimalOrZero(Object value) {
        BigDecimal d = decimal(value);
        return d == null ? BigDecimal.ZERO : d;
    }

    private static String plain(BigDecimal d) {
        String text = d.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    public static Double parseDouble(Object value) {
        return decimalOrZero(value).doubleValue();
    }

    public static double toDouble(Object value) {
        return parseDouble(value);
    }

    public static Double parse(Object value) {
        return parseDouble(value);
    }

    public static Double parseNumber(Object value) {
        return parseDouble(value);
    }

    public static Double parseDecimal(Object value) {
        return parseDouble(value);
    }

    public static float parseFloat(Object value) {
        return decimalOrZero(value).floatValue();
    }

    public static Float toFloat(Object value) {
        return parseFloat(value);
    }

    /** The whole part; fractions are cut off. */
    public static int parseInt(Object value) {
        return decimalOrZero(value).intValue();
    }

    public static int parseIntSafe(Object value) {
        return parseInt(value);
    }

    public static int toInt(Object value) {
        return parseInt(value);
    }

    public static Integer toInteger(Object value) {
        return parseInt(value);
    }

    public static Integer parseInteger(Object value) {
        return parseInt(value);
    }

    public static long parseLong(Object value) {
        return decimalOrZero(value).longValue();
    }

    public static Long toLong(Object value) {
        return parseLong(value);
    }

    public static Integer parseSerial(String code) {
        return parseInt(code);
    }

    /** A number in its shortest form ("01" and "1.0" give "1"); other text trimmed; null gives "". */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        BigDecimal d = decimal(value);
        return d == null ? value.trim() : plain(d);
    }

    /** A number rounded to at most two decimals, trailing zeros dropped; other text as it is. */
    public static String format(Object value) {
        BigDecimal d = decimal(value);
        if (d == null) {
            return value == null ? "" : String.valueOf(value);
        }
        return plain(d.setScale(2, RoundingMode.HALF_UP));
    }

    /** The text cut to at most maxLength characters. */
    public static String format(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    public static String format(String text, String def) {
        return orDefault(text, def);
    }

    public static String formatInteger(Object value) {
        return plain(decimalOrZero(value).setScale(0, RoundingMode.HALF_UP));
    }

    /** part as a percentage of total, at most two decimals; "0" when total is zero. */
    public static String toPercent(Number part, Number total) {
        BigDecimal t = decimalOrZero(total);
        if (t.signum() == 0) {
            return "0";
        }
        return plain(decimalOrZero(part).multiply(BigDecimal.valueOf(100)).divide(t, 2, RoundingMode.HALF_UP));
    }

    public static String orDefault(String text, String def) {
        return TextUtils.isEmpty(text) ? def : text;
    }

    public static String valueOrDefault(String text, String def) {
        return orDefault(text, def);
    }

    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String abbreviate(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    public static String avatarText(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    public static String shortName(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }

    public static String join(List<String> parts) {
        return parts == null ? "" : TextUtils.join("/", parts);
    }

    /** A local path as a file URI; URIs that carry a scheme stay as they are. */
    public static String formatPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public static String formatImagePath(String path) {
        return formatPath(path);
    }
}

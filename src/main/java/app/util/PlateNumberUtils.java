package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks for typed and scanned codes. An order link is a web link whose qr parameter holds the
 * order number; phone checks follow mainland numbering (mobile 1 + 10 digits, or a landline).
 */
public class PlateNumberUtils {

    private static final Pattern URL = Pattern.compile("^(?i)https?://\\S+$");
    private static final Pattern QR = Pattern.compile("\\bqr=([0-9a-zA-Z\\-_]+)");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

    private PlateNumberUtils() {
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text.trim()).matches();
    }

    public static boolean isUrl(String text) {
        return matches(URL, text);
    }

    public static boolean isLink(String text) {
        return isUrl(text);
    }

    public static boolean isOrderLink(String text) {
        return isUrl(text) && QR.matcher(text).find();
    }

    public static boolean isOrderUrl(String text) {
        return isOrderLink(text);
    }

    /** The qr parameter of an order link, or the text unchanged when it has none. */
    public static String parseScanCode(String text) {
        Matcher matcher = QR.matcher(text);
        return matcher.find() ? matcher.group(1) : text;
    }

    public static String parseOrderLink(String text) {
        return parseScanCode(text);
    }

    public static String extractOrderNum(String text) {
        return parseScanCode(text);
    }

    /** True for an order link or a code with surrounding blanks. */
    public static boolean needsFormat(String text) {
        return text != null && (isOrderLink(text) || !text.equals(text.trim()));
    }

    public static boolean needsConvert(String text) {
        return needsFormat(text);
    }

    public static boolean isMatch(String text) {
        return needsFormat(text);
    }

    /** The bare order number of a typed or scanned code. */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        String code = text.trim();
        return isOrderLink(code) ? parseScanCode(code) : code;
    }

    public static String convert(String text) {
        return format(text);
    }

    public static String parse(String text) {
        return format(text);
    }

    public static boolean isMobileNumber(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isPhoneValid(String text) {
        return isMobileNumber(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text) || matches(LANDLINE, text);
    }

    public static boolean isCodeValid(String text) {
        return matches(CODE, text);
    }
}

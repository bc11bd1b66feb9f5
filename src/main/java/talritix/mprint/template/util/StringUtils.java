/*
 * Helpers for receipt layout. They measure and truncate text where printable ASCII counts half a
 * unit and other characters a whole one, split text into a bounded number of lines, and parse
 * numbers to zero instead of throwing. splitIntoLines relies on truncateToWidth stopping at a line
 * break, then drops one break before the next line.
 */
package talritix.mprint.template.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * 截取字串（按指定宽度截取）
     * @param string 字符串
     * @param width 打印位宽
     * @return 截取指定宽度的字符串
     */
    public static String truncateToWidth(String string, int width) {
        // A width of -1 means no limit, while 0 or any other negative width keeps nothing; a null
        // string always gives an empty string.
        if (width == -1) {
            width = Integer.MAX_VALUE;
        }
        int subIndex = 0;
        if (string != null && width > 0) {
            float curlen = 0;
            for (int i=0; i<string.length(); i += Character.charCount(string.codePointAt(i))) {
                // i is a char index and advances by whole code points, so surrogate pairs stay
                // together.
                int codePoint = string.codePointAt(i);

                // Printable ASCII from 33 to 127 counts 0.5 and anything else counts 1. A character
                // is kept only if the total still fits: width 1 with "abc" keeps "ab".
                if ((codePoint > 32) && (codePoint <= 127)) {
                    curlen = (float) (curlen + 0.5);
                } else if ((codePoint == 10) || (codePoint == 13)) {
                    // A carriage return or line feed ends the result, so "ab\ncd" keeps "ab"
                    // whatever the width.
                    break;
                } else {
                    curlen = curlen + 1;
                }
                if (curlen > width) {
                    break;
                }
                subIndex = i + Character.charCount(codePoint);
            }
        }
        final String beprint;
        if (string != null) {
            beprint = string.substring(0, subIndex);
        } else {
            beprint = "";
        }
        return beprint;
    }

    /**
     * Catches every exception, so null, empty or non-numeric text gives 0.0.
     */
    public static Double parseDoubleSafe(String string) {
        Double rtn = 0.0;
        try{
            rtn=Double.valueOf(string);
        }catch(Exception ignored){

        }
        return rtn;
    }

    public static Float parseFloatSafe(String string) {
        Float rtn = 0.0f;
        // Null and empty text skip parsing and give 0.0.
        if (string != null && string.length() > 0) {
            try {
                rtn = Float.valueOf(string);
            } catch (Exception ignored) {
            }
        }
        return rtn;
    }

    /**
     * Non-integers such as "1.5", null, and values outside int range give 0.
     */
    public static Integer parseIntegerSafe(String string) {
        Integer rtn = 0;
        try{
            rtn=Integer.valueOf(string);
        }catch(Exception ignored){

        }
        return rtn;
    }

    public static Long parseLongSafe(String string) {
        Long rtn = 0L;
        try{
            rtn=Long.valueOf(string);
        }catch(Exception ignored){

        }
        return rtn;
    }

    public static String toLowerOrEmpty (String string) {
        return TextUtils.isEmpty(string) ? "" : string.toLowerCase();
    }

    public static int countWidth(String string) {
        int asc = 0;
        int chi = 0;
        if(!TextUtils.isEmpty(string)) {
            for (int i=0; i<string.length(); i += Character.charCount(string.codePointAt(i))) {
                int codePoint = string.codePointAt(i);
                if ((codePoint > 32) && (codePoint <= 127)) {
                    asc = asc + 1;
                } else {
                    chi = chi + 1;
                }
            }
        }
        // Printable ASCII is counted in asc and every other code point in chi, and the result is
        // chi + ceil(chi + asc/2). So "ab中" gives 1 + 2 = 3 and "abc" gives 0 + 2 = 2.
        return (int) (chi + Math.ceil(chi + asc * 0.5f));
    }

    /**
     * 按行宽切分为多行，超过一行时末行追加"."
     */
    public static String[] splitIntoLines(String raw, int linenumber, int lineWidth) {
        int i;

        // 原文衍生,注意原始数据不要变
        String derivation = raw;

        // 切分
        List<String> linelist = new ArrayList<>();
        String parts;
        // Produces at most linenumber lines and stops early once the text runs out, so "abcdef"
        // with 3 lines of width 1 gives ab, cd, ef.; zero or fewer lines give an empty array.
        for (i = 0; i < linenumber; i++) {
            parts = truncateToWidth(derivation, lineWidth);
            // The dot goes on the last allowed line whenever that line is reached, even if the
            // rest of the text fit, and never when only one line is requested.
            if ((i == (linenumber - 1)) && (i > 0)) {
                parts = parts + ".";
            }
            // After the line is stored, the rest of the text is cut after the characters just
            // taken; the min keeps the appended dot from reaching past the end of the text.
            linelist.add(parts);
            //截断源始数据衍生
            parts = derivation.substring(Math.min(derivation.length(), parts.length()), derivation.length());
            //去除换行 空行
            if (parts.startsWith("\r\n")) {
                parts = parts.substring(2, parts.length());
            } else if (parts.startsWith("\r")) {
                parts = parts.substring(1, parts.length());
            } else if (parts.startsWith("\n")) {
                parts = parts.substring(1, parts.length());
            }
            // Only one leading break is dropped, so a blank line in the text becomes an empty
            // output line; an empty remainder ends the loop.
            if (parts.length() == 0) {
                break;
            }
            derivation = parts;
        }

        // 输出
        String[] stringRtn = new String[linelist.size()];
        for (i = 0; i < stringRtn.length; i++) {
            stringRtn[i] = linelist.get(i);
        }
        return stringRtn;
    }

}

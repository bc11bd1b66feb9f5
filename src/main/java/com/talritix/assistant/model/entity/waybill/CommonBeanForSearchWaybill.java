/*
 * Describes one waybill search field by type, title, content, inputType and an int drawable, and
 * checks the text a user enters for it. checkInputValid returns a Chinese error message on bad
 * input and an empty string when the input passes.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

public class CommonBeanForSearchWaybill {

    public String type;
    public String content;
    public String title;
    public String inputType;
    public int drawable;

    /**
     * Null or empty input always fails first. After that, inputType picks a parser, and a null or
     * unknown inputType accepts any non-empty text. Example: "40000" passes "integer" but fails
     * "short", since it exceeds 32767.
     */
    public String checkInputValid(String inputString) {

        if (TextUtils.isEmpty(inputString)) {
            return "搜索内容不能为空";
        }

        if (TextUtils.equals(inputType, "integer")) {

            try {
                Integer.parseInt(inputString);
            } catch (Exception e) {
                return "输入格式不合法，需要输入整数";
            }

        } else if (TextUtils.equals(inputType, "short")) {

            try {
                Short.parseShort(inputString);
            } catch (Exception e) {
                return "输入格式不合法，需要输入整数";
            }

        } else if (TextUtils.equals(inputType, "long")) {

            try {
                Long.parseLong(inputString);
            } catch (Exception e) {
                return "输入格式不合法，需要输入整数";
            }

        } else if (TextUtils.equals(inputType, "double")) {

            // Double and float parsing trim surrounding spaces and accept forms such as "1e3" or
            // "NaN", so they are looser than the integer checks, which reject " 5" and "1.5".
            try {
                Double.parseDouble(inputString);
            } catch (Exception e) {
                return "输入格式不合法，需要输入数字";
            }

        } else if (TextUtils.equals(inputType, "float")) {

            try {
                Float.parseFloat(inputString);
            } catch (Exception e) {
                return "输入格式不合法，需要输入数字";
            }

        }

        return "";
    }

}

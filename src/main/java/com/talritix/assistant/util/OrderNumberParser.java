/*
 * Splits a waybill number on "-" and treats the last piece as a suffix only when isSuffixValid
 * accepts it. That check compares the piece before the suffix with the group id that
 * UserSessionStore.saveLoginInfo stores. extractSuffix returns the accepted piece and stripSuffix
 * returns the number without it. A number with no "-" splits into a single piece, so both methods
 * agree that it has no suffix.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运单号解析
 * 提供运单号解析功能，包括提取运单号后缀、移除运单号后缀。
 *
 */
public class OrderNumberParser {

    private static OrderNumberParser instance;

    private OrderNumberParser() {
    }

    /**
     * 获取 OrderNumberParser 单例实例（双重校验锁）
     *
     * @return OrderNumberParser 的单例对象
     */
    public static OrderNumberParser getInstance() {
        if (instance == null) {
            synchronized (OrderNumberParser.class) {
                if (instance == null) {
                    instance = new OrderNumberParser();
                }
            }
        }
        return instance;
    }

    /**
     * 提取运单号末尾的纯数字后缀。
     *
     * @param code 原始运单号
     * @return 末尾纯数字后缀字符串，无后缀或格式不符合时返回空字符串
     */
    public String extractSuffix(String code) {
        // For example, "A-12-3" splits into "A", "12" and "3". "3" is all digits and "12" is
        // numeric but differs from the stored group id, so "3" is returned.
        if (!TextUtils.isEmpty(code) && code.contains("-")) {
            String[] split = code.split("-");
            if (isSuffixValid(split)) {
                return split[split.length - 1];
            }
        }
        return "";
    }

    /**
     * 移除运单号末尾的数字后缀。
     *
     * @param code 原始运单号
     * @return 移除数字后缀后的运单号字符串，无后缀或格式不符合时返回原字符串（或空字符串）
     */
    public String stripSuffix(String code) {
        String result = "";
        if (!TextUtils.isEmpty(code)) {
            result = code;
            String[] split = code.split("-");
            // For example, with stored group id "88", "88_5-7" has the piece "88_5" before the
            // suffix. Its part before "_" equals the group id, so the result is "88_5".
            if (isSuffixValid(split)) {
                List<String> strings = new ArrayList<>(Arrays.asList(split));
                strings.remove(strings.size() - 1);
                result = TextUtils.join("-", strings);
            }
        }
        return result;
    }

    /**
     * 判断运单号分片数组的结尾部分是否构成有效的数字后缀结构。
     * 满足条件：末尾为纯数字，且其前一段为纯数字时不等于当前集团 ID，
     * 否则以 "_" 分隔的首段等于当前集团 ID。
     *
     * @param split 以 "-" 分割后的运单号片段数组
     * @return 末尾存在有效数字后缀时返回 true，否则返回 false
     */
    private boolean isSuffixValid(String[] split) {
        if (split == null || split.length <= 1) {
            return false;
        }
        int index = split.length;
        if (!TextUtils.isDigitsOnly(split[index - 1])) {
            return false;
        }
        String group = split[index - 2];
        if (group == null) {
            return false;
        }
        // The stored group id defaults to "" when it has never been saved.
        String storedGroupId = PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);

        // A numeric piece before the suffix must differ from the group id. With group "88", "88-7"
        // has no suffix, while "12-7" yields "7".
        if (TextUtils.isDigitsOnly(group)) {
            return !TextUtils.equals(storedGroupId, group);
        }
        return group.contains("_") && TextUtils.equals(group.split("_")[0], storedGroupId);
    }
}

/*
 * Prefixes a relative path with the financeURL root from the current AppSession's global info by
 * plain string concatenation.
 */
package com.talritix.assistant.api;

import com.talritix.assistant.util.AppSession;

/**
 * 财务 URL 构建工具类
 * <p>
 * 用于拼接财务模块的完整请求地址。
 */
public class FinanceUrlBuilder {
    public static String financeUrl(String url) {
        return AppSession.getInstance().getGlobalInfo().financeURL + url;
    }
}

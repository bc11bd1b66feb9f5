package com.talritix.assistant.api;

import com.talritix.assistant.util.AppSession;

/**
 * URL 构建工具类
 * <p>
 * 支持 financeURL 和 cmm4cloudURL 根地址的拼接。
 */
public class ApiUrlBuilder {
    /**
     * 拼接财务模块完整请求 URL
     */
    public static String financeUrl(String url) {
        // This joins the session's financeURL and the path with no separator, the same as
        // FinanceUrlBuilder.
        return AppSession.getInstance().getGlobalInfo().financeURL + url;
    }

    /**
     * 拼接 cmm4cloudURL 完整请求 URL
     */
    public static String cmm4cloudUrl(String url) {
        // This is plain concatenation with cmm4cloudURL. The path must bring its own leading slash
        // if the base lacks one.
        return AppSession.getInstance().getGlobalInfo().cmm4cloudURL + url;
    }
}

package com.talritix.assistant.api;

/**
 * 财务模块相关 API 路径常量
 */
public interface ContactApiPaths {
    /**
     * This is used as the path part after a base URL.
     */
    String contactSavePath = "/api/finance/mobile/contact/save";
}

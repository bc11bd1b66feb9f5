/*
 * Three consecutive int ids, 10000001 to 10000003, each distinct from the others.
 */
package com.talritix.assistant.config;

/**
 * 通知 ID 常量
 */
public class NoticeIds {
    public static final int noticeIdFirst = 10000001;
    public static final int noticeIdSecond = 10000002;
    public static final int noticeIdThird = 10000003;
}

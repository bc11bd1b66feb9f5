/*
 * Integer result codes; okCode is 0, and 401, 201 and 202 equal the numbers of the HTTP statuses
 * Unauthorized, Created and Accepted.
 */
package com.talritix.assistant.config;

/**
 * 结果码常量
 */
public class ResultCodes {
    public static final int okCode = 0;
    public static final int errorCode401 = 401;
    public static final int createdCode = 201;
    public static final int acceptedCode = 202;
    /**
     * The 34xx codes run consecutively from 3401 to 3405, and the remaining codes are round
     * thousands from 4000 to 7000.
     */
    public static final int errorCode3401 = 3401;
    public static final int errorCode3402 = 3402;
    public static final int errorCode3403 = 3403;
    public static final int errorCode3404 = 3404;
    public static final int errorCode3405 = 3405;
    public static final int errorCode4000 = 4000;
    public static final int errorCode5000 = 5000;
    public static final int errorCode6000 = 6000;
    public static final int errorCode7000 = 7000;
}
